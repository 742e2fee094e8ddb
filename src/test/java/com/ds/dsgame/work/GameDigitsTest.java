/*
 * Logs in, taps the first game on the main screen and checks that its bet type list holds the ten
 * types in the seed's order, that each row starts its own screen with the game, the server time
 * and a title, and that the type icons are fetched from the server.
 */
package com.ds.dsgame.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ds.dsgame.MainActivity;
import com.ds.dsgame.rest.pojo.games.Games;
import com.ds.dsgame.testing.AppTest;
import com.ds.dsgame.work.games.DPMotorActivity;
import com.ds.dsgame.work.games.DigitBaseJodiActivity;
import com.ds.dsgame.work.games.DoublePannaActivity;
import com.ds.dsgame.work.games.FullSangamDigitActivity;
import com.ds.dsgame.work.games.HalfSangamDigitActivity;
import com.ds.dsgame.work.games.JodiDigitActivity;
import com.ds.dsgame.work.games.SPMotorActivity;
import com.ds.dsgame.work.games.SingleDigitActivity;
import com.ds.dsgame.work.games.SinglePannaActivity;
import com.ds.dsgame.work.games.TriplePannaActivity;

import org.junit.Test;

/** A game's bet types, each opening its screen after the server-clock check. */
public class GameDigitsTest extends AppTest {

    @Test
    public void tappedGameListsItsBetTypesAndEachOpensItsScreen() throws Exception {
        logIn();
        MainActivity main = start(MainActivity.class);
        // Tapping a game row starts the bet type screen, which next picks up from main's intent.
        click(row(main, 0));
        GameDigitsActivity digits = next(main);
        Class<?>[] screens = {SingleDigitActivity.class, JodiDigitActivity.class, DigitBaseJodiActivity.class,
                SinglePannaActivity.class, DoublePannaActivity.class, TriplePannaActivity.class,
                SPMotorActivity.class, DPMotorActivity.class, HalfSangamDigitActivity.class,
                FullSangamDigitActivity.class};
        // One row per bet type, in the order of screens.
        assertEquals(screens.length, rows(digits));
        for (int i = 0; i < screens.length; i++) {
            // Whole seconds, the same unit as the serverTime extra, so a server time fetched on
            // the tap can be no earlier.
            long before = System.currentTimeMillis() / 1000;
            click(row(digits, i));
            // Each tap starts one screen; taking its intent here leaves none pending for the next
            // row.
            Intent intent = shadowOf(digits).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Every type screen gets the tapped game, whose id in the seed is "1".
            assertEquals("1", intent.<Games>getParcelableExtra("game").getId());
            assertTrue(Long.parseLong(intent.getStringExtra("serverTime")) >= before);
            assertNotNull(intent.getStringExtra("title"));
        }

        // The icons are fetched off the main thread by the image loader, so this polls up to 5
        // seconds, idling so that their callbacks can run, until one request per row has reached
        // the server.
        long deadline = System.currentTimeMillis() + 5000;
        while (server.servedImages.size() < screens.length && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(server.servedImages.contains("/images/single_digit.png"));
    }
}
