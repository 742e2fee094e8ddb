/*
 * Holds the load-more progress bar of item_progress, found by id on the row's root once, in the
 * constructor. An id absent from the layout leaves the field null.
 */
package com.ds.dsgame.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;

import com.ds.dsgame.R;

/**
 * Binding of item_progress.xml, as the data-binding compiler would generate it.
 */
public class ItemProgressBinding extends LayoutBinding {
    public final ProgressBar loadMoreProgress;

    public ItemProgressBinding(DataBindingComponent component, View root) {
        super(component, root);
        loadMoreProgress = root.findViewById(R.id.load_more_progress);
    }
}
