/*
 * Drives the Firebase messaging service directly: a new token must reach the server on the next
 * log-in, and a data message with a title and body must become one notification that opens the
 * log-in screen. Notifications are read back through Robolectric's shadow of the notification
 * manager.
 */
package com.ds.dsgame.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ds.dsgame.LoginActivity;
import com.ds.dsgame.R;
import com.ds.dsgame.testing.AppTest;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The messaging service keeps the token and shows data messages. */
public class PushTest extends AppTest {

    /**
     * All notifications posted so far in this test, in the order they were posted.
     */
    private static List<Notification> shown() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void newTokenIsSentWithTheNextLogIn() throws Exception {
        // The service is created and handed a token the way Firebase would after a refresh;
        // nothing is sent until the player logs in.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onNewToken("fcm-token-2");
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.ed_mobile, PLAYER);
        type(login, R.id.ed_password, "123456");
        click(login, R.id.btn_login);
        // The server stores the token from the log-in request under the player's mobile number, in
        // the fcm field.
        assertEquals("fcm-token-2", server.users.get(PLAYER).get("fcm").getAsString());
    }

    @Test
    public void dataMessageBecomesANotificationThatOpensLogin() {
        MyFirebaseInstanceIDService service = Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get();
        // The date field is sent as well, but only the title and body are checked on the
        // notification.
        service.onMessageReceived(new RemoteMessage.Builder("app").addData("title", "Result").addData("body", "SUNRISE 123-67-458")
                .addData("date", "2026-12-15").build());
        assertEquals(1, shown().size());
        Notification notification = shown().get(0);
        // The notification uses the app's custom small layout through RemoteViews, not the
        // standard template.
        assertEquals(R.layout.custom_notification_small, notification.contentView.getLayoutId());
        // The RemoteViews are inflated here so that the texts they set can be read back.
        View view = notification.contentView.apply(RuntimeEnvironment.getApplication(), null);
        assertEquals("Result", ((TextView) view.findViewById(R.id.title)).getText().toString());
        assertEquals("SUNRISE 123-67-458", ((TextView) view.findViewById(R.id.message)).getText().toString());
        // Tapping the notification starts LoginActivity.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        service.onMessageReceived(new RemoteMessage.Builder("app").addData("title", "Result").build());
        service.onMessageReceived(new RemoteMessage.Builder("app").build());
        // A message without a body, and one with no data at all, post nothing, so the count stays
        // at one.
        assertEquals(1, shown().size());
    }
}
