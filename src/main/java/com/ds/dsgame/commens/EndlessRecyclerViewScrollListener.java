/*
 * Drives paged loading from scroll events. Subclasses supply the first page number and the loader,
 * and onScrolled decides when to call the loader. loading starts true and clears only once the
 * item count has grown past the count recorded at the last load. This blocks repeat requests while
 * a page is still arriving.
 */
package com.ds.dsgame.commens;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page once the list is scrolled to within visibleThreshold rows of its end.
 * Pages count up from getStartPage(); no page is asked for again until the list has grown.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    private final int visibleThreshold = 5;
    private final LinearLayoutManager layoutManager;
    private int currentPage;
    private int previousTotalItemCount = 0;
    private boolean loading = true;

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        // This runs inside the superclass constructor, before any subclass field is assigned, so
        // getStartPage should return a value that needs no subclass state.
        currentPage = getStartPage();
    }

    public abstract int getStartPage();

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        // Ignores upward scrolls and scroll events with no vertical movement.
        if (dy <= 0) {
            return;
        }
        int totalItemCount = layoutManager.getItemCount();
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        // With 20 items, a last visible position of 15 gives 20, which is not above 20, so nothing
        // loads. At position 16 the sum is 21, and the next page loads with totalItemsCount 20.
        if (!loading && layoutManager.findLastVisibleItemPosition() + visibleThreshold > totalItemCount) {
            currentPage++;
            loading = true;
            onLoadMore(currentPage, totalItemCount, view);
        }
    }
}
