/*
 * Confirms a mobile number with an SMS one-time code through Firebase phone authentication before
 * the user moves on to SetPasswordActivity. onCreate starts verification for the number from the
 * intent, with +91 in front, a 60-second timeout and this activity as host. The callbacks either
 * store the verification id when a code is sent, or sign in at once when verification completes on
 * its own. Submitting checks the six-character entry and builds a credential from the stored id
 * and the code. A successful sign-in passes the number on and closes this screen.
 */
package com.ds.dsgame;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ds.dsgame.custom.BaseActivity;
import com.ds.dsgame.databinding.ActivityOtpBinding;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.concurrent.TimeUnit;

public class OtpActivity extends BaseActivity {

    ActivityOtpBinding binding;
    String mobile = "";
    private FirebaseAuth mAuth;

    /**
     * Null until onCodeSent runs. submitOtp refuses manual entry while it is null.
     */
    String mVerificationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_otp);
        mobile = getIntent().getStringExtra("mobile");
        initToolbar(R.id.toolbar, true, R.id.toolbarTitle, "Enter Otp");

        mAuth = FirebaseAuth.getInstance();
        // The activity argument ties the verification callbacks to this screen. The 60-second
        // value is the timeout for this verification attempt.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                "+91" + mobile,
                60,
                TimeUnit.SECONDS,
                this,
                mCallbacks);

        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitOtp();
            }
        });
    }

    /**
     * Both manual entry and the automatic callbacks end here, so the result handling is the same
     * for both.
     */
    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        showProgress();
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        closeProgress();
                        if (task.isSuccessful()) {
                            goNext();
                        } else {
                            String message = "Something is wrong, we will fix it soon...";
                            // A wrong code gets its own message. Any other sign-in failure keeps
                            // the generic one.
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                message = "Invalid code entered...";
                            }
                            Toast.makeText(OtpActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void goNext() {
        Intent i = new Intent(this, SetPasswordActivity.class);
        i.putExtra("mobile", mobile);
        startActivity(i);
        // Finishing removes this screen from the back stack, so Back from SetPasswordActivity does
        // not return to code entry.
        finish();
    }

    private void verifyVerificationCode(String otp) {
        //creating the credential
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(mVerificationId, otp);
        //signing the user
        signInWithPhoneAuthCredential(credential);
    }


    private void submitOtp() {
        // Only the length is checked. For example, 5 or 7 characters are rejected, and the content
        // itself is not inspected.
        if (binding.edOtp.getText().length() != 6) {
            Toast.makeText(this, "Please enter 6 digit OTP",
                    Toast.LENGTH_SHORT).show();
        } else if (mVerificationId == null) {
            Toast.makeText(this, "OTP not sent yet", Toast.LENGTH_SHORT).show();
        } else {
            verifyVerificationCode(binding.edOtp.getText().toString());
        }
    }

    //the callback to detect the verification status
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks =
            new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                @Override
                public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
                    Log.e("onVerificationCompleted", phoneAuthCredential + "");
                    //Getting the code sent by SMS
                    String code = phoneAuthCredential.getSmsCode();

                    //the code is null when no SMS code was detected;
                    //the credential is then used directly
                    if (code != null) {
                        // Filling the field shows the user the detected code before it is checked
                        // through the same path as manual entry.
                        binding.edOtp.setText(code);
                        //verifying the code
                        verifyVerificationCode(code);
                    } else {
                        // No SMS code is available, so the credential Firebase supplied is used
                        // directly.
                        signInWithPhoneAuthCredential(phoneAuthCredential);
                    }
                }

                @Override
                public void onVerificationFailed(FirebaseException e) {
                    Log.e("Exception: ", e.getMessage() + "");
                    // Only reports the error. No new verification is started here.
                    Toast.makeText(OtpActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCodeSent(String s, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
                    super.onCodeSent(s, forceResendingToken);
                    Log.e("onCodeSent: ", s + "");
                    //storing the verification id that is sent to the user
                    mVerificationId = s;
                }
            };

}
