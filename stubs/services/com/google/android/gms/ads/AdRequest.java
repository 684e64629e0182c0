package com.google.android.gms.ads;

/**
 * Stand-in for the Play services ad request (not served here): the stand-in ad service fills every
 * request, so a request carries nothing.
 */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
