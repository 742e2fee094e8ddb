/*
 * Collects a request to withdraw points and sends it to the server. The radio group switches
 * between one phone-number field, shared by Paytm, Google Pay and PhonePe with a matching hint,
 * and a block of bank fields. The button runs checks in a fixed order, first the amount and then
 * the fields of the chosen option, and calls request with a payment-mode label. request sends
 * every input field at once; on resStatus 1 it opens the history screen, opens a WhatsApp message
 * and closes this screen.
 */
package com.ds.dsgame.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.ds.dsgame.R;
import com.ds.dsgame.custom.BaseActivity;
import com.ds.dsgame.rest.ApiClient;
import com.ds.dsgame.rest.Config;
import com.ds.dsgame.rest.pojo.DModel;
import com.ds.dsgame.utils.Utility;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RefundRequestActivity extends BaseActivity {
    Button btn;
    TextInputLayout pointWrapper, paytmNoWrapper, bankNameWrapper,
            accNoWrapper,
            ifscCodeWrapper;

    TextInputEditText ed_point, ed_paytm_no, ed_bank_name,
            ed_account_no,
            ed_ifsc_code;

    RadioGroup rgOption;
    /**
     * Three of the four options share paytmLayout and ed_paytm_no; only radioBank leads to
     * bankLayout.
     */
    RadioButton radioPaytm,radioGooglePay,radioPhonePay, radioBank;
    LinearLayout paytmLayout, bankLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_request);
        initToolbar(R.id.toolbar, true, R.id.toolbarTitle, "Withdraw Funds");
        btn = findViewById(R.id.btn);
        pointWrapper = findViewById(R.id.pointWrapper);
        paytmNoWrapper = findViewById(R.id.paytmNoWrapper);
        bankNameWrapper = findViewById(R.id.bankNameWrapper);
        accNoWrapper = findViewById(R.id.accNoWrapper);
        ifscCodeWrapper = findViewById(R.id.ifscCodeWrapper);

        ed_point = findViewById(R.id.ed_point);
        ed_paytm_no = findViewById(R.id.ed_paytm_no);
        ed_bank_name = findViewById(R.id.ed_bank_name);
        ed_account_no = findViewById(R.id.ed_account_no);
        ed_ifsc_code = findViewById(R.id.ed_ifsc_code);

        rgOption = findViewById(R.id.rgOption);
        radioPaytm = findViewById(R.id.radioPaytm);
        radioBank = findViewById(R.id.radioBank);
        radioGooglePay = findViewById(R.id.radioGooglePay);
        radioPhonePay = findViewById(R.id.radioPhonePay);
        paytmLayout = findViewById(R.id.paytmLayout);
        bankLayout = findViewById(R.id.bankLayout);

        rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each wallet option shows the same phone-number layout and only changes its hint,
                // so text typed under one wallet stays in the field after switching to another.
                if (checkedId == radioPaytm.getId()) {
                    paytmLayout.setVisibility(View.VISIBLE);
                    bankLayout.setVisibility(View.GONE);
                    ed_paytm_no.setHint("Paytm Number");

                } else if (checkedId == radioGooglePay.getId()) {
                    paytmLayout.setVisibility(View.VISIBLE);
                    bankLayout.setVisibility(View.GONE);
                    ed_paytm_no.setHint("Google Pay Number");

                }  else if (checkedId == radioPhonePay.getId()) {
                    paytmLayout.setVisibility(View.VISIBLE);
                    bankLayout.setVisibility(View.GONE);
                    ed_paytm_no.setHint("PhonePe Number");

                }else {
                    // This branch covers every id other than the three wallet buttons, so any
                    // other choice shows the bank fields.
                    paytmLayout.setVisibility(View.GONE);
                    bankLayout.setVisibility(View.VISIBLE);

                }
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks stop at the first toast, in this order: empty amount, amount below
                // 1000, amount too large for the balance, then the fields of the selected option.
                if (ed_point.getText().toString().isEmpty()) {
                    Toast.makeText(RefundRequestActivity.this, "Please enter point to be refund", Toast.LENGTH_SHORT).show();
                } else if (Integer.parseInt(ed_point.getText().toString()) < 1000) {
                    Toast.makeText(RefundRequestActivity.this, "Minimum point should be 1000", Toast.LENGTH_SHORT).show();
                } else if (Integer.parseInt(ed_point.getText().toString()) + 200 > Config.userPoint) {
                    Toast.makeText(RefundRequestActivity.this, "you don't have point in your account to redeem", Toast.LENGTH_SHORT).show();
                } else if ( radioPaytm.isChecked() || radioGooglePay.isChecked() || radioPhonePay.isChecked()) {
                    // Only the length of the phone number is checked, so any ten characters pass.
                    if ( ed_paytm_no.getText().toString().length() != 10) {
                        Toast.makeText(RefundRequestActivity.this, "Please enter 10 digit  number", Toast.LENGTH_SHORT).show();
                    } else {

                        // The label sent as paymentMode is "Paytm", "G Pay" or "PhonePe",
                        // depending on which wallet button is checked.
                        if (radioPaytm.isChecked())
                            request("Paytm");
                        else if (radioGooglePay.isChecked())
                            request("G Pay");
                        else if (radioPhonePay.isChecked())
                            request("PhonePe");
                    }
                } else if (radioBank.isChecked()) {
                    // The bank fields are checked in the order account number, bank name, IFSC
                    // code, and each only for being non-empty.
                    if (ed_account_no.getText().toString().isEmpty()) {
                        Toast.makeText(RefundRequestActivity.this, "Please enter your bank account number", Toast.LENGTH_SHORT).show();
                    } else if (ed_bank_name.getText().toString().isEmpty()) {
                        Toast.makeText(RefundRequestActivity.this, "Please enter your bank name", Toast.LENGTH_SHORT).show();
                    } else if (ed_ifsc_code.getText().toString().isEmpty()) {
                        Toast.makeText(RefundRequestActivity.this, "Please enter your bank ifsc code", Toast.LENGTH_SHORT).show();
                    } else {
                        // The bank path sends an empty paymentMode; the bank details go in the
                        // account, IFSC and bank-name parameters.
                        request("");
                    }
                }
            }
        });
    }

    private void request(String paymentMode) {
        showProgress();
        // All eight values are sent whatever the chosen option, so a wallet request also carries
        // the text in the hidden bank fields, and a bank request carries the phone field's text.
        Call<DModel> call = ApiClient.getApiService().pointRefundRequest(
                "YOUR_APP_SECRET_KEY",
                Config.userMobile,
                ed_point.getText().toString(),
                ed_paytm_no.getText().toString(),
                paymentMode,
                ed_account_no.getText().toString(),
                ed_ifsc_code.getText().toString(),
                ed_bank_name.getText().toString()

        );
        call.enqueue(new Callback<DModel>() {
            @Override
            public void onResponse(Call<DModel> call, Response<DModel> response) {
                // closeProgress runs first in both callbacks, so the indicator hides on every
                // outcome.
                closeProgress();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // On resStatus 1 the server's message is shown, the history screen is
                        // started, WhatsApp opens with a message quoting ed_point's current text,
                        // and finish then closes this screen.
                        if (response.body().getResStatus() == 1) {
                            Toast.makeText(RefundRequestActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(RefundRequestActivity.this, RefundRequestHistory.class);
                            startActivity(intent);
                            Utility.openWhatsApp(RefundRequestActivity.this, "+910000000000",
                                    "Hi sir please refund "+ed_point.getText().toString()+" point");
                            finish();
                        } else {
                            // Any other resStatus shows a generic error toast, while a non-2xx
                            // reply or an empty body shows nothing.
                            Toast.makeText(RefundRequestActivity.this, "error", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DModel> call, Throwable t) {
                closeProgress();
                Toast.makeText(RefundRequestActivity.this, "error", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
