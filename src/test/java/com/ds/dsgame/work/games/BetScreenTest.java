/*
 * Helpers shared by the bet screen tests: open reaches a bet screen through the main and bet type
 * screens after logging in, and the rest add and remove bids, read balances, post, and drive the
 * motor combination sheet. Tests must call open or start a screen before using the other helpers,
 * and setPoints before the screen loads the player's points.
 */
package com.ds.dsgame.work.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ds.dsgame.MainActivity;
import com.ds.dsgame.R;
import com.ds.dsgame.testing.AppTest;
import com.ds.dsgame.work.botomList.SheetMotorCombination;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/** What the bet screen tests share: reaching a screen as a player does, and reading it. */
public abstract class BetScreenTest extends AppTest {

    /** Logs in and opens bet type number type (in the seed's order) of the first game. */
    protected <T extends Activity> T open(int type) throws Exception {
        // The screen chain is main, then the game's bet type list, then the chosen type's bet
        // screen, each found from the intent the one before started.
        logIn();
        MainActivity main = start(MainActivity.class);
        click(row(main, 0));
        Activity digits = next(main);
        click(row(digits, type));
        return next(digits);
    }

    protected static void select(Activity screen, int spinnerId, int position) {
        ((Spinner) screen.findViewById(spinnerId)).setSelection(position);
        idle();
    }

    /** Taps twice, the second time while the first tap's row is on its way out. */
    private static void tapTwice(View view) {
        // The first tap is not followed by idle, so the second lands before the first removal has
        // settled, and only one row may go.
        view.performClick();
        click(view);
    }

    protected static void deleteBid(Activity screen, int position) {
        tapTwice(row(screen, position).findViewById(R.id.delete));
    }

    /** Balance and total on screen. */
    protected static void assertPoints(Activity screen, int balance, int total) {
        // Both are compared as plain integer strings.
        assertEquals(String.valueOf(balance), text(screen, R.id.userPoints));
        assertEquals(String.valueOf(total), text(screen, R.id.t_amount));
    }

    /** Posts the bids and checks that the stand-in holds exactly these, as "digit:points:type". */
    protected void postAndAssertPlaced(Activity screen, int balanceLeft, String... bids) {
        // After posting, a dialog must be showing, the screen's list must be empty, and the server
        // must hold exactly the given bids in order.
        click(screen, R.id.btn_post);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, rows(screen));
        assertEquals(bids.length, server.bets.size());
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (int i = 0; i < bids.length; i++) {
            JsonObject bet = server.bets.get(i);
            assertEquals(bids[i], bet.get("game_digit").getAsString() + ":" + bet.get("points").getAsString()
                    + ":" + bet.get("game_type").getAsString());
            assertEquals("1", bet.get("game_id").getAsString());
            assertEquals(today, bet.get("date").getAsString());
        }
        // The server's stored balance must have dropped by the posted total.
        assertEquals(String.valueOf(balanceLeft), server.users.get(PLAYER).get("total_point").getAsString());
    }

    /**
     * Amounts under 10, over 10000 and past the balance less 10 are refused, and nothing is added;
     * the field keeps five digits of a longer number. The screen's other fields must be filled and
     * the player must have 20000 points.
     */
    protected static void assertAmountChecks(Activity screen, int addId) {
        // With 20000 points the limit is 20000 - 10 = 19990, so 19991 is refused; 99999999999 is
        // cut to 99999, which is refused for the balance and not for the 10000 cap, so the balance
        // check comes first.
        String[][] cases = {{"9", "Please enter minimum 10 amount"}, {"10001", "Bet point below to 10000"},
                {"19991", "insufficient Point"}, {"99999999999", "insufficient Point"}};
        for (String[] refused : cases) {
            type(screen, R.id.ed_amount, refused[0]);
            click(screen, addId);
            assertEquals(refused[1], toast());
        }
        assertEquals(0, rows(screen));
    }

    /** The list of the motor sheet that generate opened. */
    protected static RecyclerView sheet(AppCompatActivity screen) {
        // The sheet is taken to be the screen's first fragment, which holds only after generate
        // has opened it.
        SheetMotorCombination sheet = (SheetMotorCombination) screen.getSupportFragmentManager().getFragments().get(0);
        return sheet.getView().findViewById(R.id.result_recycler);
    }

    /** Removes the sheet's first rows until count are left, tapping each remove twice. */
    protected static void keepInSheet(AppCompatActivity screen, int count) {
        RecyclerView list = sheet(screen);
        // Always removes row 0 and re-reads the count, since each removal shifts the rows up.
        while (list.getAdapter().getItemCount() > count) {
            tapTwice(row(list, 0).findViewById(R.id.btn_remove));
        }
    }

    protected static void editSheetAmount(AppCompatActivity screen, int position, String amount) {
        // Tapping a row's amount opens a dialog with its own amount field; the positive button
        // applies the new value.
        click(row(sheet(screen), position).findViewById(R.id.amount));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.ed_amount_dialog)).setText(amount);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    protected static void addFromSheet(AppCompatActivity screen) {
        // The add button sits in the sheet's layout, so it is found from the sheet's root view and
        // not the activity.
        click(sheet(screen).getRootView().findViewById(R.id.btn_add));
    }

    /** Sets the seeded player's points on the server before a screen reads them. */
    protected void setPoints(int points) {
        // The server keeps points as a string, the same form the assertion on total_point in
        // postAndAssertPlaced reads back.
        server.users.get(PLAYER).addProperty("total_point", String.valueOf(points));
    }
}
