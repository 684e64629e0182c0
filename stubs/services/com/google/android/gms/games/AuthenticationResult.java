package com.google.android.gms.games;

/**
 * Stand-in for the Play Games sign-in result (not served here).
 */
public class AuthenticationResult {
    private final boolean m_Authenticated;

    AuthenticationResult(boolean authenticated) {
        m_Authenticated = authenticated;
    }

    public boolean isAuthenticated() {
        return m_Authenticated;
    }
}
