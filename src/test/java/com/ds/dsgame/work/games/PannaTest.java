/*
 * Runs one add, delete and post scenario on the single, double and triple panna screens, types 3
 * to 5, each offering its own pannas, and checks that all three refuse bad amounts.
 */
package com.ds.dsgame.work.games;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ds.dsgame.R;

import org.junit.Test;

/** Single, double and triple panna: each screen offers its own pannas. */
public class PannaTest extends BetScreenTest {

    private void addsDeletesAndPostsBids(int type, String first, String second) throws Exception {
        Activity screen = open(type);
        select(screen, R.id.spnPanna, 1);
        type(screen, R.id.ed_amount, "100");
        click(screen, R.id.btn_add);
        // Index 1 of the bid type spinner is what makes the second bid, the one finally posted, a
        // Close bid.
        select(screen, R.id.spnBidType, 1);
        select(screen, R.id.spnPanna, 0);
        type(screen, R.id.ed_amount, "20");
        click(screen, R.id.btn_add);
        assertEquals(first, text(row(screen, 0).findViewById(R.id.digit)));
        // 100 + 20 = 120 staked, 4880 left of 5000; deleting row 0, the 100 bid, leaves 20 and
        // 4980.
        assertPoints(screen, 4880, 120);
        deleteBid(screen, 0);
        assertPoints(screen, 4980, 20);
        postAndAssertPlaced(screen, 4980, second + ":20:Close");
    }

    @Test
    public void singlePanna() throws Exception {
        addsDeletesAndPostsBids(3, "123", "120");
    }

    @Test
    public void doublePanna() throws Exception {
        addsDeletesAndPostsBids(4, "110", "100");
    }

    @Test
    public void triplePanna() throws Exception {
        addsDeletesAndPostsBids(5, "111", "000");
    }

    @Test
    public void refuseBadAmounts() throws Exception {
        for (int type = 3; type <= 5; type++) {
            setPoints(20000);
            assertAmountChecks(open(type), R.id.btn_add);
        }
    }
}
