/*
 * Opens the profile and game rates screens from the drawer and checks that they show the seeded
 * player and the ten bet types with their payout rates.
 */
package com.ds.dsgame.act;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.ds.dsgame.R;

import org.junit.Test;

/** The profile and the game rates. */
public class ProfileAndRatesTest extends DrawerScreenTest {

    @Test
    public void profileShowsThePlayer() throws Exception {
        MyProfileActivity profile = fromDrawer(R.id.nav_profile);
        // The main layout shows only once the profile has loaded, so its visibility shows the
        // server reply arrived.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.main).getVisibility());
        assertEquals("Ravi Kumar", text(profile, R.id.name));
        assertEquals("ravi@example.com", text(profile, R.id.email));
        assertEquals(PLAYER, text(profile, R.id.mobile));
        // Points are shown as a plain integer string, with no currency sign or decimals.
        assertEquals("5000", text(profile, R.id.total_point));
    }

    @Test
    public void gameRatesListEachBetTypeWithItsRate() throws Exception {
        AboutGamesActivity rates = fromDrawer(R.id.nav_game_rates);
        // Ten rows, one per bet type, from Single Digit first to Full Sangam last.
        assertEquals(10, rows(rates));
        assertEquals("Single Digit", text(row(rates, 0).findViewById(R.id.game_name)));
        // The rate reads as the payout for one point, so 1 point on a single digit pays 9.5.
        assertEquals("₹ 1/9.5", text(row(rates, 0).findViewById(R.id.amount)));
        assertEquals("Full Sangam", text(row(rates, 9).findViewById(R.id.game_name)));
        assertEquals("₹ 1/10000", text(row(rates, 9).findViewById(R.id.amount)));
    }
}
