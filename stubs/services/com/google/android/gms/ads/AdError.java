package com.google.android.gms.ads;

/**
 * Stand-in for the Play services ad error (not served here). The stand-in ad service never fails,
 * so no error is ever made.
 */
public class AdError {
}
