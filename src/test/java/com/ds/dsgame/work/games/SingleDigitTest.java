/*
 * Adds, deletes and posts single digit bids on the type 0 screen, and checks that a missing digit,
 * bad amounts and a post with no bids are refused.
 */
package com.ds.dsgame.work.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ds.dsgame.R;

import org.junit.Test;

/** Single digit. */
public class SingleDigitTest extends BetScreenTest {

    @Test
    public void addsDeletesAndPostsBids() throws Exception {
        SingleDigitActivity screen = open(0);
        assertPoints(screen, 5000, 0);
        type(screen, R.id.ed_digit, "6");
        type(screen, R.id.ed_amount, "100");
        click(screen, R.id.btn_add);
        select(screen, R.id.spnBidType, 1);
        type(screen, R.id.ed_digit, "3");
        type(screen, R.id.ed_amount, "50");
        click(screen, R.id.btn_add);
        // 100 + 50 = 150 staked from the opening 5000, leaving 4850.
        assertPoints(screen, 4850, 150);
        deleteBid(screen, 0);
        assertPoints(screen, 4950, 50);
        // No bet may reach the server before the post, so adding and deleting bids must not send
        // anything.
        assertTrue(server.bets.isEmpty());
        postAndAssertPlaced(screen, 4950, "3:50:Close");
    }

    @Test
    public void refusesBadBids() throws Exception {
        setPoints(20000);
        SingleDigitActivity screen = open(0);
        type(screen, R.id.ed_amount, "100");
        click(screen, R.id.btn_add);
        assertEquals("Please enter digit", toast());
        type(screen, R.id.ed_digit, "6");
        assertAmountChecks(screen, R.id.btn_add);
        // The amount checks are expected to leave no bid behind, so this post is refused.
        click(screen, R.id.btn_post);
        assertEquals("Please add a bid", toast());
    }
}
