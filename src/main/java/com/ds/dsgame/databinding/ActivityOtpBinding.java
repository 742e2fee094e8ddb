/*
 * Holds the submit button and the edOtp input of activity_otp. Each is looked up once by id in the
 * constructor and kept in a final field for the screen to read.
 */
package com.ds.dsgame.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;

import com.ds.dsgame.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding of activity_otp.xml, as the data-binding compiler would generate it.
 */
public class ActivityOtpBinding extends LayoutBinding {
    public final Button btnSubmit;
    public final TextInputEditText edOtp;

    public ActivityOtpBinding(DataBindingComponent component, View root) {
        // LayoutBinding's constructor must run before any view lookup.
        super(component, root);
        btnSubmit = root.findViewById(R.id.btn_submit);
        edOtp = root.findViewById(R.id.ed_otp);
    }
}
