/*
 * Exercises the home screen against the seeded server data. It checks that three games are listed
 * with their result numbers and the player's points, and that a tapped game opens the digit screen
 * with that game's id and title. It also checks that every drawer item routes to its own screen
 * and that a newer server version shows the update dialog. logIn runs before MainActivity starts
 * in each test, because the screen loads the logged-in player's data.
 */
package com.ds.dsgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.TextView;

import com.ds.dsgame.act.AboutGamesActivity;
import com.ds.dsgame.act.BetHistoryActivity;
import com.ds.dsgame.act.ForgotPasswordActivity;
import com.ds.dsgame.act.GameRulesActivity;
import com.ds.dsgame.act.MyProfileActivity;
import com.ds.dsgame.act.PointPurchaseActivity;
import com.ds.dsgame.act.PrivacyPolicyActivity;
import com.ds.dsgame.act.RefundRequestActivity;
import com.ds.dsgame.act.RefundRequestHistory;
import com.ds.dsgame.act.TermsConditionActivity;
import com.ds.dsgame.act.WinningHistoryActivity;
import com.ds.dsgame.rest.pojo.games.Games;
import com.ds.dsgame.testing.AppTest;
import com.ds.dsgame.work.GameDigitsActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The home screen. */
public class MainActivityTest extends AppTest {

    @Test
    public void listsTodaysGamesWithResultsAndPointsAndOpensATappedGame() {
        logIn();
        MainActivity main = start(MainActivity.class);
        // There is one row per seeded game. Row 0 is SUNRISE, and each result shows three groups
        // joined by " - ".
        assertEquals(3, rows(main));
        assertEquals("SUNRISE", ((TextView) row(main, 0).findViewById(R.id.name)).getText().toString());
        assertEquals("123 - 67 - 458", ((TextView) row(main, 0).findViewById(R.id.number)).getText().toString());
        assertEquals("370 - 02 - 589", ((TextView) row(main, 1).findViewById(R.id.number)).getText().toString());
        assertEquals("Points : 5000", text(main, R.id.total_point));
        // With the default server version, no AppCompat alert dialog may be the latest dialog;
        // this check rules out only that dialog type.
        assertFalse(ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);

        // Row 1 is tapped, so the intent must carry the second game: id "2" as a parcelable Games
        // extra and MIDDAY as the title.
        click(row(main, 1));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GameDigitsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.<Games>getParcelableExtra("game").getId());
        assertEquals("MIDDAY", intent.getStringExtra("title"));
    }

    @Test
    public void eachDrawerItemOpensItsScreen() {
        logIn();
        MainActivity main = start(MainActivity.class);
        NavigationView drawer = main.findViewById(R.id.nav_view);
        // The order must match the drawer menu exactly, because item i is paired with screens[i].
        // A menu item added without a matching entry here fails the size check.
        Class<?>[] screens = {MyProfileActivity.class, AboutGamesActivity.class, BetHistoryActivity.class,
                WinningHistoryActivity.class, ForgotPasswordActivity.class, PointPurchaseActivity.class,
                RefundRequestActivity.class, RefundRequestHistory.class, TermsConditionActivity.class,
                PrivacyPolicyActivity.class, GameRulesActivity.class};
        assertEquals(screens.length, drawer.getMenu().size());
        for (int i = 0; i < screens.length; i++) {
            MenuItem item = drawer.getMenu().getItem(i);
            // performIdentifierAction returns true only when the item was handled. The item's
            // title labels the failure message, so a mismatch names the menu entry.
            assertTrue(drawer.getMenu().performIdentifierAction(item.getItemId(), 0));
            assertEquals(item.getTitle().toString(), screens[i].getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void newerServerVersionShowsTheUpdateDialog() {
        // This is set before logIn and start, so the version check on start sees "2" and shows the
        // dialog.
        server.version = "2";
        logIn();
        start(MainActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("A new version of the app is available. Please update.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
