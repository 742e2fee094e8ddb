/*
 * Adds two bids on the half sangam (type 8) and full sangam (type 9) screens, deletes the first
 * and posts the second as a pair joined by " - "; a third test checks that a missing digit and bad
 * amounts are refused.
 */
package com.ds.dsgame.work.games;

import static org.junit.Assert.assertEquals;

import com.ds.dsgame.R;

import org.junit.Test;

/** Half and full sangam. */
public class SangamTest extends BetScreenTest {

    @Test
    public void halfSangamAddsDeletesAndPostsBids() throws Exception {
        HalfSangamDigitActivity screen = open(8);
        type(screen, R.id.ed_digit, "7");
        type(screen, R.id.ed_amount, "100");
        click(screen, R.id.btn_add);
        select(screen, R.id.spnPanna, 1);
        type(screen, R.id.ed_digit, "2");
        type(screen, R.id.ed_amount, "30");
        click(screen, R.id.btn_add);
        // 100 + 30 = 130 staked, 4870 left; the kept bid posts as 111 - 2, the panna at spinner
        // index 1 with the typed digit.
        assertPoints(screen, 4870, 130);
        deleteBid(screen, 0);
        assertPoints(screen, 4970, 30);
        postAndAssertPlaced(screen, 4970, "111 - 2:30:Open");
    }

    @Test
    public void fullSangamAddsDeletesAndPostsBids() throws Exception {
        FullSangamDigitActivity screen = open(9);
        type(screen, R.id.ed_amount, "100");
        click(screen, R.id.btn_add);
        select(screen, R.id.spnPanna_2, 1);
        type(screen, R.id.ed_amount, "60");
        click(screen, R.id.btn_add);
        // 100 + 60 = 160 staked, 4840 left; moving the second spinner to index 1 gives the 111
        // half of the posted pair.
        assertPoints(screen, 4840, 160);
        deleteBid(screen, 0);
        assertPoints(screen, 4940, 60);
        postAndAssertPlaced(screen, 4940, "100 - 111:60:FULL_SUNGAM");
    }

    @Test
    public void refuseBadBids() throws Exception {
        setPoints(20000);
        HalfSangamDigitActivity half = open(8);
        type(half, R.id.ed_amount, "100");
        click(half, R.id.btn_add);
        assertEquals("Please enter digit", toast());
        type(half, R.id.ed_digit, "7");
        assertAmountChecks(half, R.id.btn_add);
        setPoints(20000);
        assertAmountChecks(open(9), R.id.btn_add);
    }
}
