package com.google.android.ump;

/**
 * Stand-in for the User Messaging Platform's error (not served here). The stand-in never fails.
 */
public class FormError {
}
