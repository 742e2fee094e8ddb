/*
 * Callback for a click on a list item, given the item and its position.
 */
package com.ds.dsgame.commens;

public interface RecyclerItemClickListener<T> {
    void onClick(T item, int index);
}
