/*
 * Checks the three screens that build bids from a generated combination sheet rather than one
 * typed entry: each is filled, generated, cut to two rows, re-priced and posted, and the refusal
 * test walks each screen's input checks and then a sheet that costs more than the balance.
 */
package com.ds.dsgame.work.games;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import com.ds.dsgame.R;

import org.junit.Test;

/** SP motor, DP motor and digit-base jodi: bids come from the combination sheet. */
public class MotorTest extends BetScreenTest {

    /** Generates from digits at 10 a number, keeps the last two, makes the first of them 25. */
    private AppCompatActivity generateAndAdd(int type, int digitsId, String digits, int combinations) throws Exception {
        AppCompatActivity screen = open(type);
        type(screen, digitsId, digits);
        type(screen, R.id.ed_amount, "10");
        click(screen, R.id.btn_generate);
        // combinations is the row count the digits must generate: 4 for SP with 1234, 12 for DP
        // with 1234 and 10 for a jodi on 5.
        assertEquals(combinations, sheet(screen).getAdapter().getItemCount());
        keepInSheet(screen, 2);
        editSheetAmount(screen, 0, "25");
        addFromSheet(screen);
        // 10 + 25 = 35 staked, 5000 - 35 = 4965; deleting row 1, the 10, leaves 25 and 4975.
        assertPoints(screen, 4965, 35);
        deleteBid(screen, 1);
        assertPoints(screen, 4975, 25);
        return screen;
    }

    @Test
    public void spMotor() throws Exception {
        postAndAssertPlaced(generateAndAdd(6, R.id.ed_digit, "1234", 4), 4975, "134:25:Open");
    }

    @Test
    public void dpMotor() throws Exception {
        postAndAssertPlaced(generateAndAdd(7, R.id.ed_digit, "1234", 12), 4975, "334:25:Open");
    }

    @Test
    public void digitBaseJodi() throws Exception {
        postAndAssertPlaced(generateAndAdd(2, R.id.ed_digit_left, "5", 10), 4975, "58:25:LEFT");
    }

    @Test
    public void refuseBadDigitsAmountsAndSheetsPastTheBalance() throws Exception {
        // Types 6 and 7 share the digit checks: fewer than four digits and a repeated digit are
        // each refused before the amount checks run.
        for (int type : new int[]{6, 7}) {
            setPoints(20000);
            AppCompatActivity screen = open(type);
            type(screen, R.id.ed_digit, "123");
            type(screen, R.id.ed_amount, "10");
            click(screen, R.id.btn_generate);
            assertEquals("Please Enter 4 to 9 digits number", toast());
            type(screen, R.id.ed_digit, "1123");
            click(screen, R.id.btn_generate);
            assertEquals("Please do not enter repeated digit number", toast());
            type(screen, R.id.ed_digit, "1234");
            assertAmountChecks(screen, R.id.btn_generate);
        }
        setPoints(20000);
        AppCompatActivity jodi = open(2);
        type(jodi, R.id.ed_amount, "10");
        click(jodi, R.id.btn_generate);
        assertEquals("Please enter left or right digit.", toast());
        type(jodi, R.id.ed_digit_right, "5");
        assertAmountChecks(jodi, R.id.btn_generate);

        setPoints(100);
        AppCompatActivity sp = open(6);
        type(sp, R.id.ed_digit, "12345");
        type(sp, R.id.ed_amount, "20");
        click(sp, R.id.btn_generate);
        // With only 100 points, one row is raised to 99999999999, more than an int can hold, and
        // adding the sheet must be refused with no rows added.
        editSheetAmount(sp, 0, "99999999999");
        addFromSheet(sp);
        assertEquals("User point is less to make a bid on selected numbers", toast());
        assertEquals(0, rows(sp));
    }
}
