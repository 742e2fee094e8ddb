/*
 * Drives the sign-up, forgot-password and change-password screens end to end under Robolectric.
 * The inherited AppTest helpers open screens, type into views, click, follow to the screen just
 * started and read the latest toast. Each test then checks the result in the users map of the
 * shared server object. The one-time codes are read back from log entries, so a test must trigger
 * a send before calling smsCode.
 */
package com.ds.dsgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ds.dsgame.act.ForgotPasswordActivity;
import com.ds.dsgame.forgotPassword.FPMobileNumberActivity;
import com.ds.dsgame.forgotPassword.FPOtpActivity;
import com.ds.dsgame.forgotPassword.FPUpdatePasswordActivity;
import com.ds.dsgame.rest.Config;
import com.ds.dsgame.service.MyFirebaseInstanceIDService;
import com.ds.dsgame.testing.AppTest;
import com.ds.dsgame.utils.UserPrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** Sign up, forgot password, change password. */
public class AccountTest extends AppTest {
    /**
     * No test seeds this number as a user, so sign-up accepts it and forgot-password refuses it.
     */
    private static final String NEW_PLAYER = "9123456789";

    /** The code in the last SMS of the phone sign-in stand-in. */
    private static String smsCode() {
        // Takes the newest entry under the tag. With no entries, get(-1) throws, so a code must
        // have been sent first.
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("SmsStandIn");
        // The regex keeps the six digits that follow ": " and come before a space; for example,
        // "Code: 482913 sent" gives "482913". If the message does not match, replaceAll returns it
        // unchanged.
        return sms.get(sms.size() - 1).msg.replaceAll(".*: (\\d{6}) .*", "$1");
    }

    private String password(String mobile) {
        // Reads the stored password straight from the server's user record. This throws a
        // NullPointerException if the mobile number has no record.
        return server.users.get(mobile).get("password").getAsString();
    }

    @Test
    public void newPlayerSignsUpWithTheSmsCode() throws Exception {
        // A push token is delivered before sign-up so the test can later check that it landed in
        // the new user's fcm field.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onNewToken("fcm-token-1");

        SignUpActivity signUp = start(SignUpActivity.class);
        type(signUp, R.id.ed_user_name, PLAYER);
        click(signUp, R.id.btn_submit);
        // PLAYER is already registered, so the first attempt must be refused and the test stays on
        // the same screen.
        assertEquals("User already exists", toast());
        type(signUp, R.id.ed_user_name, NEW_PLAYER);
        click(signUp, R.id.btn_submit);

        OtpActivity otp = next(signUp);
        String code = smsCode();
        // Picks a six-digit code that is sure to differ from the real one: 111111 if the real code
        // is 000000, otherwise 000000.
        type(otp, R.id.ed_otp, code.equals("000000") ? "111111" : "000000");
        click(otp, R.id.btn_submit);
        assertEquals("Invalid code entered...", toast());
        type(otp, R.id.ed_otp, code);
        click(otp, R.id.btn_submit);

        SetPasswordActivity details = next(otp);
        type(details, R.id.ed_user_name, "Asha");
        type(details, R.id.ed_password, "abc123");
        click(details, R.id.btn_submit);
        assertTrue(next(details) instanceof MainActivity);
        // After the details screen, Config.userMobile must name the new player, and the new record
        // must hold the name, the password and the earlier token.
        assertEquals(NEW_PLAYER, Config.userMobile);
        assertEquals("Asha", server.users.get(NEW_PLAYER).get("name").getAsString());
        assertEquals("abc123", password(NEW_PLAYER));
        assertEquals("fcm-token-1", server.users.get(NEW_PLAYER).get("fcm").getAsString());
    }

    @Test
    public void signUpScreensRefuseWhatTheyCheck() {
        SignUpActivity signUp = start(SignUpActivity.class);
        // Nine digits, one short of the required ten, so no next screen may start.
        type(signUp, R.id.ed_user_name, "912345678");
        click(signUp, R.id.btn_submit);
        assertEquals("Enter 10 digit mobile number", toast());
        assertNull(shadowOf(signUp).getNextStartedActivity());

        // A five-digit number makes the code send fail on start, so a well-formed code submitted
        // later is refused because no code was sent.
        OtpActivity badNumber = start(OtpActivity.class, new Intent().putExtra("mobile", "12345"));
        assertEquals("The format of the phone number provided is incorrect.", toast());
        type(badNumber, R.id.ed_otp, "12345");
        click(badNumber, R.id.btn_submit);
        // A five-digit code is refused before the unsent-code check is reached.
        assertEquals("Please enter 6 digit OTP", toast());
        type(badNumber, R.id.ed_otp, "123456");
        click(badNumber, R.id.btn_submit);
        assertEquals("OTP not sent yet", toast());
        // The forgot-password code screen applies the same unsent-code rule.
        FPOtpActivity fpBadNumber = start(FPOtpActivity.class, new Intent().putExtra("mobile", "12345"));
        type(fpBadNumber, R.id.ed_otp, "123456");
        click(fpBadNumber, R.id.btn_submit);
        assertEquals("OTP not sent yet", toast());

        // The name is checked before password length: the first submit has a password but no name,
        // and the second has a name and a five-character password.
        SetPasswordActivity details = start(SetPasswordActivity.class, new Intent().putExtra("mobile", NEW_PLAYER));
        type(details, R.id.ed_password, "abc123");
        click(details, R.id.btn_submit);
        assertEquals("Enter your name", toast());
        type(details, R.id.ed_user_name, "Asha");
        type(details, R.id.ed_password, "abc12");
        click(details, R.id.btn_submit);
        assertEquals("Enter 6 character long password", toast());
        assertNull(shadowOf(details).getNextStartedActivity());
        // Neither refusal may create a user record.
        assertNull(server.users.get(NEW_PLAYER));
    }

    @Test
    public void forgottenPasswordIsResetThroughTheSmsCode() throws Exception {
        FPMobileNumberActivity number = start(FPMobileNumberActivity.class);
        type(number, R.id.ed_user_name, NEW_PLAYER);
        click(number, R.id.btn_submit);
        // An unknown number cannot reset a password; only a registered one moves on to the code
        // screen.
        assertEquals("User not exists. you have to sign up", toast());
        type(number, R.id.ed_user_name, PLAYER);
        click(number, R.id.btn_submit);

        FPOtpActivity otp = next(number);
        type(otp, R.id.ed_otp, smsCode());
        click(otp, R.id.btn_submit);

        FPUpdatePasswordActivity update = next(otp);
        type(update, R.id.ed_password, "newpw1");
        // Mismatched password fields are refused before any update is made.
        type(update, R.id.ed_conf_password, "newpw2");
        click(update, R.id.btn_login);
        assertEquals("Password & Confirm Password should be same", toast());
        type(update, R.id.ed_conf_password, "newpw1");
        click(update, R.id.btn_login);
        assertTrue(next(update) instanceof MainActivity);

        // Deleting the saved user stops LoginActivity from forwarding to the home screen, so the
        // old and new passwords can both be tried.
        UserPrefsUtil.deleteUser(RuntimeEnvironment.getApplication());
        LoginActivity login = start(LoginActivity.class);
        // The password from before the reset must now be refused.
        type(login, R.id.ed_password, "123456");
        click(login, R.id.btn_login);
        assertEquals("Invalid mobile number or password", toast());
        type(login, R.id.ed_password, "newpw1");
        click(login, R.id.btn_login);
        assertTrue(next(login) instanceof MainActivity);
    }

    @Test
    public void loggedInPlayerChangesPassword() {
        logIn();
        ForgotPasswordActivity change = start(ForgotPasswordActivity.class);
        // An empty password, then an empty confirmation, then a mismatch are each refused in turn.
        // The stored password stays 123456 throughout.
        click(change, R.id.btn_login);
        assertEquals("Enter Password", toast());
        type(change, R.id.ed_password, "pass99");
        click(change, R.id.btn_login);
        assertEquals("Enter confirm password", toast());
        type(change, R.id.ed_conf_password, "pass98");
        click(change, R.id.btn_login);
        assertEquals("Password & Confirm Password should be same", toast());
        assertEquals("123456", password(PLAYER));

        type(change, R.id.ed_conf_password, "pass99");
        click(change, R.id.btn_login);
        assertEquals("Password updated successfully", toast());
        // A successful change closes the screen and replaces the stored password.
        assertTrue(change.isFinishing());
        assertEquals("pass99", password(PLAYER));
    }
}
