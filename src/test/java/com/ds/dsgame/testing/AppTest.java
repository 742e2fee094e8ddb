/*
 * Base for the app's Robolectric tests: each test gets its own in-process server with the Config
 * static fields reset, and the helpers start screens, tap, type and read views, calling idle after
 * each action so that the screen's server exchange and redraw have finished before the test reads
 * anything.
 */
package com.ds.dsgame.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ds.dsgame.rest.Config;
import com.ds.dsgame.utils.UserPrefsUtil;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

import standin.ServerStandIn;

/**
 * Each test runs the app under Robolectric against a fresh stand-in server in this process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Mobile number of the seeded player; it also keys the player's record in server.users.
     */
    protected static final String PLAYER = "9876543210";
    /**
     * Created afresh before each test and stopped after it, so bets and points never carry over
     * between tests.
     */
    protected ServerStandIn server;

    @Before
    public void startServer() throws IOException {
        server = new ServerStandIn();
        // The app's API calls go to whatever address start returns.
        Config.baseUrl = server.start();
        // Config's static fields are set again here so each test starts logged out with empty game
        // lists, whatever an earlier test left in them.
        Config.userMobile = "";
        Config.userPoint = 0;
        Config.gameList = new ArrayList<>();
        Config.gameDigitList = new ArrayList<>();
        // What Android does for the manifest's providers at start; Robolectric leaves it to tests.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.ds.dsgame.com.squareup.picasso");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets the main looper run what is due, screen frames included. */
    protected static void idle() {
        // Runs the main looper's tasks due within the next 100 ms of its clock, which covers
        // posted callbacks and layout passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start, resume and becoming visible before the
        // looper is idled.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Starts the screen that from asked for last, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        // The next started intent is taken from the shadow, so a second call returns a later one;
        // it must follow a tap that started a screen, since the intent is dereferenced unchecked.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    protected static void logIn() {
        // Saves the player in the app's preferences and in Config, which covers both places a
        // screen may read the log-in from.
        UserPrefsUtil.setUserPrefData(RuntimeEnvironment.getApplication(), PLAYER);
        Config.userMobile = PLAYER;
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void click(View view) {
        // The tap runs on the spot, and idling afterwards lets the server reply and its redraw
        // land.
        view.performClick();
        idle();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The view of row position in the screen's list, scrolled into sight. */
    protected static View row(Activity activity, int position) {
        return row((RecyclerView) activity.findViewById(com.ds.dsgame.R.id.result_recycler), position);
    }

    protected static View row(RecyclerView list, int position) {
        // Scrolling first makes the list bind a view for that position; off-screen rows have no
        // holder and findViewHolderForAdapterPosition would return null.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static int rows(Activity activity) {
        RecyclerView list = activity.findViewById(com.ds.dsgame.R.id.result_recycler);
        // A screen that has not yet set an adapter on its list counts as zero rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
