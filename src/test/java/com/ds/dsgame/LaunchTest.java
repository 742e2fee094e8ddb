/*
 * Checks that the package's launch intent resolves to LoginActivity, that the login screen shows
 * its mobile and password fields, and that its sign-up and forgot-password links each start their
 * own screen.
 */
package com.ds.dsgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.ds.dsgame.forgotPassword.FPMobileNumberActivity;
import com.ds.dsgame.testing.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends AppTest {

    @Test
    public void launcherOpensLoginWithItsFieldsAndLinks() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.ds.dsgame");
        // The launcher comes from the package manager, so changing which activity is the launcher
        // makes this fail first.
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());

        LoginActivity login = start(LoginActivity.class, launch);
        assertEquals(View.VISIBLE, login.findViewById(R.id.ed_mobile).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.ed_password).getVisibility());

        // Each link is clicked and its started screen checked before the next link is tried.
        click(login, R.id.tv_sign_up);
        assertTrue(next(login) instanceof SignUpActivity);
        click(login, R.id.tv_forgot_password);
        assertTrue(next(login) instanceof FPMobileNumberActivity);
    }
}
