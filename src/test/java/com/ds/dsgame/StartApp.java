/*
 * Runs the app's launcher activity under Robolectric and prints its visible text to standard
 * output. The launch intent comes from the package manager, the activity class is loaded by name,
 * and print walks the view tree down from the decor view.
 */
package com.ds.dsgame;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ds.dsgame.testing.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start (README): Robolectric is the host, so this launches the manifest's launcher
 * activity against the stand-in server and prints what its screen shows. Not part of the tests.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws ClassNotFoundException {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Loads whichever class the launch intent names, so this follows any change of launcher.
        // asSubclass throws if that class is not an Activity.
        Activity screen = start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        System.out.println("Started " + screen.getClass().getSimpleName() + " against " + server.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is not visible skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text view prints its hint in brackets instead, and prints nothing if it has
            // no hint. Views that are neither text nor groups also print nothing.
            if (text.length() > 0) {
                System.out.println("  " + text.getText());
            } else if (text.getHint() != null) {
                System.out.println("  [" + text.getHint() + "]");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
