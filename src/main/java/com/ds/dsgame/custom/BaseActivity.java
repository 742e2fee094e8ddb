/*
 * Supplies the helpers every screen extends: a toolbar whose title sits in its own TextView, one
 * reusable progress dialog per activity, short toasts, and Back handling for the toolbar's up
 * arrow.
 */
package com.ds.dsgame.custom;

import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Every screen's base: its toolbar, the progress dialog around server calls, and toasts.
 */
public class BaseActivity extends AppCompatActivity {
    private MyProgressDialog progressDialog;

    public void initToolbar(int toolbarId, boolean showBack, int titleViewId, String title) {
        Toolbar toolbar = findViewById(toolbarId);
        setSupportActionBar(toolbar);
        // setSupportActionBar has to run first so there is an action bar to configure. The
        // built-in title is hidden because the text goes to titleViewId instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(showBack);
        ((TextView) findViewById(titleViewId)).setText(title);
    }

    public void showProgress() {
        // Created on first use and then reused, so repeated calls share one dialog. closeProgress
        // before any showProgress does nothing.
        if (progressDialog == null) {
            progressDialog = new MyProgressDialog(this);
        }
        progressDialog.show();
    }

    public void closeProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow that initToolbar enables with showBack simply finishes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
