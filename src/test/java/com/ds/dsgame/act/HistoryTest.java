/*
 * Checks that bets placed through the API show in the bet history screen, narrowed by its game,
 * type and date filters, and that the winning bets show in the winning history with their payouts.
 * placeBets posts four bets for today before either screen opens, so both screens read the same
 * four bets from the server.
 */
package com.ds.dsgame.act;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.Spinner;

import com.ds.dsgame.R;
import com.ds.dsgame.javaclasses.BetItem;
import com.ds.dsgame.rest.ApiClient;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/** Bet history with its filters, and winning history. */
public class HistoryTest extends DrawerScreenTest {

    /** Places four bets as the bet screens post them: three match the seed's declared results. */
    private void placeBets() throws Exception {
        // Bets carry today's date in the same yyyy-MM-dd form the server stores, so the history's
        // default and today's date filters match them.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String bets = new Gson().toJson(Arrays.asList(
                new BetItem("1", "6", "Open", "1", "100", today, "10:00:00", ""),
                new BetItem("1", "458", "Close", "6", "50", today, "10:00:00", ""),
                new BetItem("2", "02", "Jodi_Digit", "2", "10", today, "10:00:00", ""),
                new BetItem("1", "5", "Open", "1", "20", today, "10:00:00", "")));
        // A resStatus of 1 means the server took all four bets; without it the row counts below
        // would test nothing.
        assertEquals(1, ApiClient.getApiService().placeBet("key", PLAYER, bets).execute().body().getResStatus());
    }

    /**
     * Both spinners are set before the filter button is tapped, since the filter reads them only
     * on the tap.
     */
    private static void filter(BetHistoryActivity history, int game, int type) {
        ((Spinner) history.findViewById(R.id.spnGame)).setSelection(game);
        ((Spinner) history.findViewById(R.id.spnGameType)).setSelection(type);
        click(history, R.id.btn_filter);
    }

    private static void pickDate(BetHistoryActivity history, Calendar day) {
        click(history, R.id.tv_date);
        // The tap on the date field opens a DatePickerDialog, which the shadow hands back as the
        // latest dialog shown.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Only the positive button writes the picked day into the date field; updating the picker
        // alone changes nothing on screen.
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void betHistoryListsPlacedBetsNarrowedByGameTypeAndDate() throws Exception {
        placeBets();
        BetHistoryActivity history = fromDrawer(R.id.nav_bet_history);
        // With no filter applied all four placed bets are listed, in the order they were posted.
        assertEquals(4, rows(history));
        assertEquals("SUNRISE ( Single Digit )", text(row(history, 0).findViewById(R.id.game_name)));
        assertEquals("6", text(row(history, 0).findViewById(R.id.digit)));
        assertEquals("100", text(row(history, 0).findViewById(R.id.amount)));
        assertEquals("Open", text(row(history, 0).findViewById(R.id.game_type)));

        // Game position 2 with type position 0 leaves only the bet on game "2", the jodi "02".
        filter(history, 2, 0);
        assertEquals(1, rows(history));
        assertEquals("02", text(row(history, 0).findViewById(R.id.digit)));
        // Game position 1 with type position 1 leaves two of game 1's three bets, which matches
        // the two Open bets and not the single Close one.
        filter(history, 1, 1);
        assertEquals(2, rows(history));

        Calendar day = Calendar.getInstance();
        pickDate(history, day);
        // The field shows the day as d-M-yyyy with no zero padding, and the month is one-based,
        // hence the +1.
        assertEquals(day.get(Calendar.DAY_OF_MONTH) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.YEAR),
                text(history, R.id.tv_date));
        filter(history, 0, 0);
        assertEquals(4, rows(history));
        // Every bet is dated today, so filtering on yesterday empties the list.
        day.add(Calendar.DAY_OF_MONTH, -1);
        pickDate(history, day);
        filter(history, 0, 0);
        assertEquals(0, rows(history));
    }

    @Test
    public void winningHistoryListsWinningBetsWithPointsTimesRate() throws Exception {
        placeBets();
        WinningHistoryActivity wins = fromDrawer(R.id.nav_winning_history);
        // Three of the four bets win; the Open bet on "5" for 20 points does not.
        assertEquals(3, rows(wins));
        // 100 points on single digit at the 9.5 rate gives 950.0.
        assertEquals("950.0", text(row(wins, 0).findViewById(R.id.amount)));
        assertEquals("SUNRISE ( Single Panna )", text(row(wins, 1).findViewById(R.id.game_name)));
        // 50 points on the single panna "458" gives 7000.0, a rate of 140.
        assertEquals("7000.0", text(row(wins, 1).findViewById(R.id.amount)));
        assertEquals("02", text(row(wins, 2).findViewById(R.id.digit)));
        // 10 points on the jodi "02" gives 950.0, a rate of 95.
        assertEquals("950.0", text(row(wins, 2).findViewById(R.id.amount)));
    }
}
