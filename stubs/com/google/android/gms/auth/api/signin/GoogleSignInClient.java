/*
 * Stand-in for Google sign-in (a sign-in service, not rebuilt here): it signs in the device's one
 * local account at once and signs it out again, and keeps which is the case for this process.
 */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInClient {

    public static final String LOCAL_ACCOUNT = "wearer@localhost";

    private static final GoogleSignInClient INSTANCE = new GoogleSignInClient();

    private String signedInAccount;

    private GoogleSignInClient() {
    }

    public static GoogleSignInClient get() {
        return INSTANCE;
    }

    /**
     * Signs in and gives the account's e-mail address.
     */
    public synchronized String signIn() {
        signedInAccount = LOCAL_ACCOUNT;
        return signedInAccount;
    }

    public synchronized void signOut() {
        signedInAccount = null;
    }

    /**
     * The signed-in account's e-mail address, or null.
     */
    public synchronized String getSignedInAccount() {
        return signedInAccount;
    }
}
