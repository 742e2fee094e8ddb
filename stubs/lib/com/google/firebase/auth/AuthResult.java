/* Stand-in for Firebase phone sign-in: see PhoneAuthProvider. */
package com.google.firebase.auth;

/**
 * Declares nothing, unlike Firebase's AuthResult, which offers getUser().
 */
public interface AuthResult {
}
