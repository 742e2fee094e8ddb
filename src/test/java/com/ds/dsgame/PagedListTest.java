/*
 * Checks the two paged lists, notifications and admin guesses, against the server's seeded data.
 * The first page shows ten items plus a footer row with a progress view. Scrolling to the end
 * fetches the remaining two items, and a further scroll finds nothing more and hides the footer.
 * The last test empties the seeded arrays to check each screen's empty state.
 */
package com.ds.dsgame;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ds.dsgame.act.dsNew.GuessingFormActivity;
import com.ds.dsgame.testing.AppTest;
import com.google.gson.JsonArray;

import org.junit.Test;

/** Notifications and admin guesses, ten a page, the next page loaded on scroll. */
public class PagedListTest extends AppTest {

    /** Scrolls from the top to the end, as a finger does. */
    private static void scrollToEnd(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.result_recycler);
        // Returning to the top first means each call produces a fresh scroll down, even if the
        // list already sits at its end.
        list.scrollToPosition(0);
        idle();
        // 100000 pixels is far past any list length here, so the scroll stops at the last row.
        list.scrollBy(0, 100000);
        idle();
    }

    private static int footerVisibility(Activity screen) {
        // Reads the progress view in the last adapter row, where the footer sits; rows(screen)
        // must be at least 1.
        return row(screen, rows(screen) - 1).findViewById(R.id.load_more_progress).getVisibility();
    }

    private void empty(String list) {
        JsonArray items = server.seed.getAsJsonArray(list);
        // Items are removed from the seeded array itself, so the change reaches what the server
        // returns later in the same test.
        while (items.size() > 0) {
            items.remove(0);
        }
    }

    @Test
    public void notificationsLoadTheNextPageOnScroll() {
        logIn();
        NotificationActivity notices = start(NotificationActivity.class);
        // Ten items plus the footer make 11 rows. After the next page, 13 rows means two more
        // items with the footer kept.
        assertEquals(11, rows(notices));
        assertEquals("Notice 1", text(row(notices, 0).findViewById(R.id.subject)));
        assertEquals("Result of game 1 is declared", text(row(notices, 0).findViewById(R.id.description)));
        assertEquals("01 Dec 2026", text(row(notices, 0).findViewById(R.id.post_time)));
        assertEquals(View.VISIBLE, footerVisibility(notices));
        scrollToEnd(notices);
        assertEquals(13, rows(notices));
        assertEquals("Notice 12", text(row(notices, 11).findViewById(R.id.subject)));
        scrollToEnd(notices);
        // A second scroll adds nothing, so the row count holds and the footer hides.
        assertEquals(13, rows(notices));
        assertEquals(View.GONE, footerVisibility(notices));
    }

    @Test
    public void guessesLoadTheNextPageOnScroll() {
        logIn();
        GuessingFormActivity guesses = start(GuessingFormActivity.class);
        assertEquals(11, rows(guesses));
        assertEquals("SUNRISE", text(row(guesses, 0).findViewById(R.id.game_name)));
        assertEquals("Guess 1: 13", text(row(guesses, 0).findViewById(R.id.description)));
        assertEquals("01 Dec 2026 10:01 AM", text(row(guesses, 0).findViewById(R.id.time)));
        scrollToEnd(guesses);
        assertEquals(13, rows(guesses));
        scrollToEnd(guesses);
        assertEquals(View.GONE, footerVisibility(guesses));
    }

    @Test
    public void emptyListsShowTheirEmptyStates() {
        empty("notifications");
        empty("guesses");
        logIn();
        NotificationActivity notices = start(NotificationActivity.class);
        assertEquals(View.VISIBLE, notices.findViewById(R.id.err_layout).getVisibility());
        assertEquals("No notification found", text(notices, R.id.error_message));
        GuessingFormActivity guesses = start(GuessingFormActivity.class);
        // With no guesses only the hidden footer row remains, while notifications instead show an
        // error layout.
        assertEquals(1, rows(guesses));
        assertEquals(View.GONE, footerVisibility(guesses));
    }
}
