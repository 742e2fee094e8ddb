/*
 * Holds the four text views of one item_admin_guessing row: name, gameName, description and time.
 * Each is looked up by id on the row's root once, in the constructor. An id absent from the layout
 * leaves its field null.
 */
package com.ds.dsgame.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.ds.dsgame.R;

/**
 * Binding of item_admin_guessing.xml, as the data-binding compiler would generate it.
 */
public class ItemAdminGuessingBinding extends LayoutBinding {
    public final TextView name;
    public final TextView gameName;
    public final TextView description;
    public final TextView time;

    public ItemAdminGuessingBinding(DataBindingComponent component, View root) {
        super(component, root);
        name = root.findViewById(R.id.name);
        gameName = root.findViewById(R.id.game_name);
        description = root.findViewById(R.id.description);
        time = root.findViewById(R.id.time);
    }
}
