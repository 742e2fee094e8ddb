/*
 * Drives the Jodi digit screen through the BetScreenTest helpers: one test adds two bids, deletes
 * the first and posts the other, and the other test checks that a one-digit entry and bad amounts
 * are refused.
 */
package com.ds.dsgame.work.games;

import static org.junit.Assert.assertEquals;

import com.ds.dsgame.R;

import org.junit.Test;

/** Jodi digit. */
public class JodiDigitTest extends BetScreenTest {

    @Test
    public void addsDeletesAndPostsBids() throws Exception {
        JodiDigitActivity screen = open(1);
        type(screen, R.id.ed_digit, "67");
        type(screen, R.id.ed_amount, "100");
        click(screen, R.id.btn_add);
        type(screen, R.id.ed_digit, "12");
        type(screen, R.id.ed_amount, "40");
        click(screen, R.id.btn_add);
        // 100 + 40 = 140 staked, leaving 4860 of the 5000 the screen opens with; deleting row 0,
        // the 100 bid, gives back 4960 and 40.
        assertPoints(screen, 4860, 140);
        deleteBid(screen, 0);
        assertPoints(screen, 4960, 40);
        postAndAssertPlaced(screen, 4960, "12:40:Jodi_Digit");
    }

    @Test
    public void refusesBadBids() throws Exception {
        setPoints(20000);
        JodiDigitActivity screen = open(1);
        type(screen, R.id.ed_digit, "6");
        type(screen, R.id.ed_amount, "100");
        click(screen, R.id.btn_add);
        assertEquals("Please enter 2 digit", toast());
        type(screen, R.id.ed_digit, "67");
        assertAmountChecks(screen, R.id.btn_add);
    }
}
