package com.google.android.gms.games;

import android.content.Context;

/**
 * Stand-in for the Play Games SDK (not served here): the stand-in needs no set-up.
 */
public class PlayGamesSdk {
    /**
     * This does nothing here, unlike Play Games, which sets the SDK up.
     */
    public static void initialize(Context context) {
    }
}
