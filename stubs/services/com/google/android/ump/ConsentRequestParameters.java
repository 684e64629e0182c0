package com.google.android.ump;

/**
 * Stand-in for the User Messaging Platform's request parameters (not served here).
 */
public class ConsentRequestParameters {
    public static class Builder {
        public Builder setTagForUnderAgeOfConsent(boolean underAge) {
            // The flag is dropped here.
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
