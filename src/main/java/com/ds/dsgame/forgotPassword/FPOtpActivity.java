/*
 * Confirms the user controls the mobile number through Firebase phone authentication before the
 * password may change. onCreate starts verification for "+91" plus the number passed in, and the
 * callbacks either deliver a credential directly or store a verification id for a code the user
 * types. Every path, including the submit button, ends in signInWithPhoneAuthCredential. Its
 * success opens FPUpdatePasswordActivity with the same number and closes this screen.
 * mVerificationId is the state shared between onCodeSent and manual submission.
 */
package com.ds.dsgame.forgotPassword;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ds.dsgame.R;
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

public class FPOtpActivity extends BaseActivity {

    ActivityOtpBinding binding;
    private FirebaseAuth mAuth;
    /**
     * Set only in onCodeSent, and submitOtp refuses to build a credential while it is still null.
     */
    String mVerificationId ;
    /**
     * Replaced in onCreate by the extra. getStringExtra returns null when the extra is absent, and
     * the phone string would then become "+91null".
     */
    String mobile ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_otp);
        mobile = getIntent().getStringExtra("mobile");

        initToolbar(R.id.toolbar, true, R.id.toolbarTitle, "Enter Otp");

        mAuth = FirebaseAuth.getInstance();
        // mCallbacks is a field initializer, so it already exists here. Passing this activity
        // scopes the callbacks to its lifecycle, and 60 seconds is the timeout for automatic code
        // retrieval.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                "+91"+mobile,
                60,
                TimeUnit.SECONDS,
                this,
                mCallbacks);

        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                submitOtp();



            }
        });


    }

    /**
     * The progress indicator covers the sign-in. On failure,
     * FirebaseAuthInvalidCredentialsException (a wrong code) gets its own message, and any other
     * exception gets the generic one.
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
                            // Sign in failed, display a message
                            String message = "Something is wrong, we will fix it soon...";
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                message = "Invalid code entered...";
                            }

                            Toast.makeText(FPOtpActivity.this,message,Toast.LENGTH_SHORT).show();

                        }
                    }
                });
    }

    /**
     * finish() removes the OTP screen, so pressing back on the update screen does not return to
     * it.
     */
    private void goNext() {
        Intent intent = new Intent(FPOtpActivity.this, FPUpdatePasswordActivity.class);
        intent.putExtra("mobile",mobile);
        startActivity(intent);
        finish();
    }

    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

        @Override
        public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
            Log.e("onVerificationCompleted",""+phoneAuthCredential);


            // getSmsCode is null when the number was verified without an SMS. In that case the
            // credential is used as it stands.
            String code = phoneAuthCredential.getSmsCode();
            if(code!=null){
                // The retrieved code is shown in the field. verifyVerificationCode then builds a
                // new credential from the stored mVerificationId and this code.
                binding.edOtp.setText(code);
                //verifying the code
                verifyVerificationCode(code);
            }
            else {
                signInWithPhoneAuthCredential(phoneAuthCredential);
            }
        }

        @Override
        public void onVerificationFailed(FirebaseException e) {

            Log.e("Exception: ",""+e.getMessage());
            Toast.makeText(FPOtpActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCodeSent(String s, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
            super.onCodeSent(s, forceResendingToken);
            Log.e("onCodeSent: ",""+s);

            // This id and a six-digit code together are needed to build a credential in
            // verifyVerificationCode.
            mVerificationId = s;

        }
    };

    private void verifyVerificationCode(String code) {
        //creating the credential
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(mVerificationId, code);

        //signing the user
        signInWithPhoneAuthCredential(credential);


    }

    private void submitOtp(){

        // For example, "12345" gets the six-digit toast. "123456" typed before onCodeSent has run
        // gets "OTP not sent yet", and any other six-character entry goes on to verification.
        if(binding.edOtp.getText().length() !=6)
            Toast.makeText(this,"Please enter 6 digit OTP",Toast.LENGTH_SHORT).show();
        else if(mVerificationId == null)
            Toast.makeText(this,"OTP not sent yet",Toast.LENGTH_SHORT).show();
        else
            verifyVerificationCode(binding.edOtp.getText().toString());

    }
}
