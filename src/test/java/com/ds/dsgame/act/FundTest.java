/*
 * Tests adding funds and withdrawing, each opened from the drawer. Add fund enforces a 500-point
 * minimum, records the request on the server, opens a chat link with the amount and lists the
 * request in its history. Withdraw changes the number hint for each wallet choice, records and
 * lists the request and lets it be cancelled. It also refuses bad amounts and missing bank fields
 * in a fixed order.
 */
package com.ds.dsgame.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ds.dsgame.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Add fund and withdraw, with their histories. */
public class FundTest extends DrawerScreenTest {

    @Test
    public void fundRequestIsRecordedSentOnWhatsAppAndListed() throws Exception {
        PointPurchaseActivity fund = fromDrawer(R.id.nav_point_purchase_detail);
        type(fund, R.id.ed_point, "499");
        click(fund, R.id.btn_add);
        // 499 is one below the minimum, so no request is recorded.
        assertEquals("Please enter minimum 500 point", toast());
        assertTrue(server.fundRequests.isEmpty());

        type(fund, R.id.ed_point, "600");
        click(fund, R.id.btn_add);
        assertEquals("Request sent successfully", toast());
        // The chat intent carries the message and phone as query parameters, which
        // getQueryParameter returns decoded.
        Intent whatsApp = shadowOf(fund).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, whatsApp.getAction());
        assertEquals("Hi sir please add 600 point", whatsApp.getData().getQueryParameter("text"));
        assertEquals("+910000000000", whatsApp.getData().getQueryParameter("phone"));
        assertEquals(1, server.fundRequests.size());

        // The history screen is opened through the options menu handler.
        fund.onOptionsItemSelected(new RoboMenuItem(R.id.action_history));
        PointPurchaseHistoryActivity history = next(fund);
        assertEquals(1, rows(history));
        assertEquals("600", text(row(history, 0).findViewById(R.id.amount)));

        // Eleven digits are typed but the recorded point_add holds nine, so at most nine digits
        // reach the server. This is the second request, hence index 1.
        type(fund, R.id.ed_point, "99999999999");
        click(fund, R.id.btn_add);
        assertEquals("999999999", server.fundRequests.get(1).get("point_add").getAsString());
    }

    @Test
    public void withdrawalIsRecordedListedAndCancelled() throws Exception {
        RefundRequestActivity withdraw = fromDrawer(R.id.nav_point_refund);
        TextInputLayout wrapper = withdraw.findViewById(R.id.paytmNoWrapper);
        TextInputEditText number = withdraw.findViewById(R.id.ed_paytm_no);
        // Each pair is a wallet radio button and the hint its number field must then show. The
        // wrapper's own hint stays null, so only the field carries the hint.
        Object[][] wallets = {{R.id.radioGooglePay, "Google Pay Number"}, {R.id.radioPhonePay, "PhonePe Number"},
                {R.id.radioPaytm, "Paytm Number"}};
        for (Object[] wallet : wallets) {
            click(withdraw, (Integer) wallet[0]);
            assertNull(wrapper.getHint());
            assertEquals(wallet[1], number.getHint().toString());
        }
        // The loop ends on the third wallet, so the request is recorded with that wallet's type.
        type(withdraw, R.id.ed_point, "1500");
        type(withdraw, R.id.ed_paytm_no, PLAYER);
        click(withdraw, R.id.btn);
        assertEquals("Withdraw request sent successfully", toast());
        assertTrue(withdraw.isFinishing());
        assertEquals("Paytm", server.refunds.get(0).get("type").getAsString());
        // The first started activity is the chat view intent; next then yields the history screen.
        assertEquals(Intent.ACTION_VIEW, shadowOf(withdraw).getNextStartedActivity().getAction());
        RefundRequestHistory history = next(withdraw);

        assertEquals(1, rows(history));
        assertEquals("1500", text(row(history, 0).findViewById(R.id.point)));
        // The row date is today formatted as dd MMM yyyy, so the expected value is built the same
        // way.
        assertEquals(new SimpleDateFormat("dd MMM yyyy").format(new Date()), text(row(history, 0).findViewById(R.id.date)));
        click(row(history, 0).findViewById(R.id.btn_cancel));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming sets the record's status to "2" and removes the row from the list.
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Request cancelled", toast());
        assertEquals("2", server.refunds.get(0).get("status").getAsString());
        assertEquals(0, rows(history));
    }

    @Test
    public void withdrawalRefusesWhatItChecks() throws Exception {
        RefundRequestActivity withdraw = fromDrawer(R.id.nav_point_refund);
        // Each case is an amount, a number and the expected message. Amount checks come first:
        // empty, below 1000, then above the balance, where 4800 passes and both 4801 and an
        // eleven-digit amount fail. Last comes a number that is not ten digits.
        String[][] cases = {{"", "", "Please enter point to be refund"},
                {"999", "", "Minimum point should be 1000"},
                {"4801", "", "you don't have point in your account to redeem"},
                {"99999999999", "", "you don't have point in your account to redeem"},
                {"4800", "98765", "Please enter 10 digit  number"}};
        for (String[] refused : cases) {
            type(withdraw, R.id.ed_point, refused[0]);
            type(withdraw, R.id.ed_paytm_no, refused[1]);
            click(withdraw, R.id.btn);
            assertEquals(refused[2], toast());
        }
        // Choosing bank replaces the number field with the bank fields. These are then required in
        // order: account number, bank name, IFSC code. Nothing is recorded until all three are
        // filled in.
        click(withdraw, R.id.radioBank);
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.bankLayout).getVisibility());
        assertEquals(View.GONE, withdraw.findViewById(R.id.paytmLayout).getVisibility());
        click(withdraw, R.id.btn);
        assertEquals("Please enter your bank account number", toast());
        type(withdraw, R.id.ed_account_no, "123456789");
        click(withdraw, R.id.btn);
        assertEquals("Please enter your bank name", toast());
        type(withdraw, R.id.ed_bank_name, "State Bank");
        click(withdraw, R.id.btn);
        assertEquals("Please enter your bank ifsc code", toast());
        assertTrue(server.refunds.isEmpty());
        type(withdraw, R.id.ed_ifsc_code, "IFSC0001");
        click(withdraw, R.id.btn);
        assertEquals("", server.refunds.get(0).get("type").getAsString());
    }
}
