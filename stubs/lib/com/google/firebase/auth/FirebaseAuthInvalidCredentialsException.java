/* Stand-in for Firebase phone sign-in: see PhoneAuthProvider. */
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthInvalidCredentialsException extends FirebaseException {
    /**
     * Takes no error code, unlike Firebase's constructor (code, message).
     */
    public FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
