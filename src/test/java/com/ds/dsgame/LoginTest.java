/*
 * Covers the login session. A correct login saves the player and opens the home screen. Opening
 * the login screen again skips straight to the home screen, logging out clears the saved state,
 * and a wrong password keeps the player on the login screen with the server's message.
 */
package com.ds.dsgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ds.dsgame.rest.Config;
import com.ds.dsgame.testing.AppTest;
import com.ds.dsgame.utils.UserPrefsUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** Log in, stay logged in, log out. */
public class LoginTest extends AppTest {

    @Test
    public void playerLogsInStaysLoggedInAndLogsOut() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.ed_mobile, PLAYER);
        type(login, R.id.ed_password, "123456");
        click(login, R.id.btn_login);
        MainActivity main = next(login);
        assertEquals(PLAYER, Config.userMobile);
        // Login finishes its own screen once the home screen starts.
        assertTrue(login.isFinishing());

        LoginActivity again = start(LoginActivity.class);
        // With a saved login, a fresh login screen finishes at once and forwards to MainActivity.
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        // Logout is triggered through the options menu handler directly, using a RoboMenuItem that
        // carries the logout id.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_logout));
        assertFalse(UserPrefsUtil.isUserLogin(RuntimeEnvironment.getApplication()));
        assertTrue(next(main) instanceof LoginActivity);
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.ed_mobile, PLAYER);
        type(login, R.id.ed_password, "654321");
        click(login, R.id.btn_login);
        assertEquals("Invalid mobile number or password", toast());
        // No screen may start after a refused login.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
