package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for the Play Games sign-in (not served here): sign-in succeeds for the local player,
 * who stays signed in for the rest of the process.
 */
public class GamesSignInClient {
    private static boolean m_SignedIn = false;

    public Task<AuthenticationResult> isAuthenticated() {
        return new Task<>(new AuthenticationResult(m_SignedIn));
    }

    public Task<AuthenticationResult> signIn() {
        // This signs in with no prompt, unlike Play Games.
        m_SignedIn = true;
        return isAuthenticated();
    }
}
