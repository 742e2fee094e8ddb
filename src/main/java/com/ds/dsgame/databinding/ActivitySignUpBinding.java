/*
 * Holds the submit button and the edUserName input of activity_sign_up. Both are found by id on
 * the given root once, in the constructor, and the screen reads them through these final fields.
 */
package com.ds.dsgame.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;

import com.ds.dsgame.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding of activity_sign_up.xml, as the data-binding compiler would generate it.
 */
public class ActivitySignUpBinding extends LayoutBinding {
    public final Button btnSubmit;
    public final TextInputEditText edUserName;

    public ActivitySignUpBinding(DataBindingComponent component, View root) {
        super(component, root);
        btnSubmit = root.findViewById(R.id.btn_submit);
        edUserName = root.findViewById(R.id.ed_user_name);
    }
}
