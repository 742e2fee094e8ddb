/*
 * Starts bet screens with a game whose open and close times are set relative to the device clock,
 * and checks which bid types the screen offers, when it closes itself, and that posting is refused
 * when the server's time is ahead of the device's.
 */
package com.ds.dsgame.work.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.ds.dsgame.R;
import com.ds.dsgame.rest.pojo.games.Games;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Which dates and bid types a game's times offer, and when a bid may be posted. */
public class BidWindowTest extends BetScreenTest {

    /**
     * Builds the game from JSON with no open_game entries and passes the server time in seconds as
     * a string, the same extras the bet type screen sends.
     */
    private <T extends Activity> T screen(Class<T> screen, String open, String close, long serverTime) {
        logIn();
        Games game = new Gson().fromJson("{\"id\":\"1\",\"name\":\"SUNRISE\",\"time_open\":\"" + open
                + "\",\"time_close\":\"" + close + "\",\"open_game\":[]}", Games.class);
        return start(screen, new Intent().putExtra("game", game).putExtra("gameDId", "1")
                .putExtra("serverTime", String.valueOf(serverTime)));
    }

    private static String offered(Activity screen) {
        Spinner types = screen.findViewById(R.id.spnBidType);
        StringBuilder offered = new StringBuilder();
        // A screen that set no adapter yields an empty string, which none of the expected values
        // match.
        for (int i = 0; types.getAdapter() != null && i < types.getAdapter().getCount(); i++) {
            offered.append(types.getAdapter().getItem(i)).append(' ');
        }
        return offered.toString().trim();
    }

    private static void assertClosed(Activity screen) {
        // A closed screen hides the post button and shows a dialog whose close button finishes the
        // activity.
        assertEquals(View.GONE, screen.findViewById(R.id.btn_post).getVisibility());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.close_btn) != null) {
                click(dialog.findViewById(R.id.close_btn));
            }
        }
        assertTrue(screen.isFinishing());
    }

    @Test
    public void openAndCloseAreOfferedByTheTimeOfDay() {
        long now = System.currentTimeMillis() / 1000;
        // Open at 23:59:58 has not passed, so both types are offered; open at midnight has passed,
        // so only Close is left while the close time is still ahead.
        assertEquals("Open Close", offered(screen(SingleDigitActivity.class, "23:59:58", "23:59:59", now)));
        assertEquals("Close", offered(screen(SingleDigitActivity.class, "00:00:00", "23:59:59", now)));
        // Open not yet passed offers both types even though the close time lies earlier in the
        // day; these cases rest on the test not running in the first or last seconds of the day.
        assertEquals("Open Close", offered(screen(SingleDigitActivity.class, "23:59:59", "00:00:01", now)));
        assertEquals("Close", offered(screen(SingleDigitActivity.class, "00:00:00", "00:00:00", now)));
        // Open and close both passed, a second after midnight, closes the screen; the jodi screen
        // closes once open has passed even with close far off.
        assertClosed(screen(SingleDigitActivity.class, "00:00:00", "00:00:01", now));
        assertClosed(screen(JodiDigitActivity.class, "00:00:00", "23:59:59", now));
    }

    @Test
    public void postingWaitsForTheServersTime() {
        SingleDigitActivity screen = screen(SingleDigitActivity.class, "23:59:58", "23:59:59",
                System.currentTimeMillis() / 1000 + 3600);
        type(screen, R.id.ed_digit, "6");
        type(screen, R.id.ed_amount, "100");
        click(screen, R.id.btn_add);
        click(screen, R.id.btn_post);
        // Posting is refused with a toast about the device time, nothing reaches the server, and
        // the added bid stays in the list.
        assertEquals("Your device time is not correct.", toast());
        assertTrue(server.bets.isEmpty());
        assertEquals(1, rows(screen));
    }
}
