/*
 * Stand-in for Firebase phone sign-in (firebase-auth is not served here, and a sign-in service is
 * not rebuilt). No SMS is sent: verifyPhoneNumber makes a random 6-digit code and writes it to the
 * log, tag "SmsStandIn", text "SMS to <number>: <code> is your verification code", then hands a
 * verification id to onCodeSent. Only "+91" and ten digits is a number it can text.
 */
package com.google.firebase.auth;

import android.app.Activity;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {
    private static final PhoneAuthProvider instance = new PhoneAuthProvider();
    private static final SecureRandom random = new SecureRandom();
    /** verification id -> the code sent for it */
    static final Map<String, String> sentCodes = new HashMap<>();

    public static PhoneAuthProvider getInstance() {
        return instance;
    }

    /**
     * Ignores timeout, unit and activity and never calls onVerificationCompleted, which Firebase
     * may call after instant verification or auto-retrieval.
     */
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        // Refuses any number but +91 with ten digits, unlike Firebase, which takes numbers of
        // other countries too.
        if (!phoneNumber.matches("\\+91[0-9]{10}")) {
            callbacks.onVerificationFailed(new FirebaseException("The format of the phone number provided is incorrect."));
            return;
        }
        String code = String.format("%06d", random.nextInt(1000000));
        String verificationId = UUID.randomUUID().toString();
        sentCodes.put(verificationId, code);
        Log.i("SmsStandIn", "SMS to " + phoneNumber + ": " + code + " is your verification code");
        callbacks.onCodeSent(verificationId, new ForceResendingToken());
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public static class ForceResendingToken {
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }
}
