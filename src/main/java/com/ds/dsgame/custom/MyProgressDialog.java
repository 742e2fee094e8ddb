/*
 * Shows a modal loading indicator: a plain Dialog whose title-less, transparent window holds only
 * a spinner centred in a full-size RelativeLayout. The constructor builds the whole view once. The
 * public methods then forward to the held Dialog or tint the spinner.
 */
package com.ds.dsgame.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class MyProgressDialog {

    Dialog dialog;

    private ProgressBar progressBar;

    public MyProgressDialog(Context context) {
        dialog = new Dialog(context);
        // requestFeature has to run before any content is set on the window, which is why it comes
        // ahead of setContentView further down.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Starts non-cancelable, so Back does not close it until setCancelable(true) is called.
        dialog.setCancelable(false);

        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(relParams);

        progressBar = new ProgressBar(context);
        RelativeLayout.LayoutParams progressBarParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        progressBarParam.addRule(RelativeLayout.CENTER_IN_PARENT);

        LinearLayout.LayoutParams progressparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        progressparams.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(progressBarParam);
        relativeLayout.addView(progressBar);


        dialog.getWindow().setContentView(relativeLayout, relParams);
        // The transparent background removes the dialog's default frame, leaving only the spinner
        // visible over the screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    public void show() {
        // Only calls show when the dialog is not already visible, so repeated calls do nothing
        // extra.
        if (!dialog.isShowing()) {
            if (dialog != null)
                dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            if (dialog != null)
                dialog.dismiss();
        }
    }

    public void setCancelable(boolean isCancelable) {
        dialog.setCancelable(isCancelable);
    }


    public void setCanceledOnTouchOutside(boolean isCancelable) {
        dialog.setCanceledOnTouchOutside(isCancelable);
    }


    public void setColor(int color) {
        // MULTIPLY blends the given color with the indeterminate drawable's own pixels rather than
        // painting over them.
        progressBar.getIndeterminateDrawable().setColorFilter(color, android.graphics.PorterDuff.Mode.MULTIPLY);
    }

    public boolean isShowing() {

        return dialog.isShowing();
    }

}
