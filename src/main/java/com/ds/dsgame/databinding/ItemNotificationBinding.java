/*
 * Holds the subject, description and postTime text views of one item_notification row. Each is
 * found by id on the row's root once, in the constructor, so binding a row only needs to set their
 * text.
 */
package com.ds.dsgame.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.ds.dsgame.R;

/**
 * Binding of item_notification.xml, as the data-binding compiler would generate it.
 */
public class ItemNotificationBinding extends LayoutBinding {
    public final TextView subject;
    public final TextView description;
    public final TextView postTime;

    public ItemNotificationBinding(DataBindingComponent component, View root) {
        super(component, root);
        subject = root.findViewById(R.id.subject);
        description = root.findViewById(R.id.description);
        postTime = root.findViewById(R.id.post_time);
    }
}
