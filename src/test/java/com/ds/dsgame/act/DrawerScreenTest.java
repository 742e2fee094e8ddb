/*
 * Base for the drawer screen tests. fromDrawer logs in, opens the home screen, fires a drawer menu
 * item by id and returns the screen that item started, typed as whatever the caller assigns it to.
 */
package com.ds.dsgame.act;

import android.app.Activity;

import com.ds.dsgame.MainActivity;
import com.ds.dsgame.R;
import com.ds.dsgame.testing.AppTest;
import com.google.android.material.navigation.NavigationView;

/** Opens the drawer screens from the home screen, as a player does. */
public abstract class DrawerScreenTest extends AppTest {

    protected <T extends Activity> T fromDrawer(int item) throws Exception {
        logIn();
        MainActivity main = start(MainActivity.class);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return next(main);
    }
}
