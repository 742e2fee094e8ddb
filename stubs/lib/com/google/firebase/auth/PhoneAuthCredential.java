/* Stand-in for Firebase phone sign-in: see PhoneAuthProvider. */
package com.google.firebase.auth;

/**
 * Does not extend AuthCredential, unlike Firebase's class.
 */
public class PhoneAuthCredential {
    final String verificationId;
    private final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    public String getSmsCode() {
        return smsCode;
    }
}
