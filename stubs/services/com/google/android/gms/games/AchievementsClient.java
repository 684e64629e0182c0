package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Play Games achievements (not served here): unlocked achievements and the steps
 * of each are kept in this process, and the achievements screen is one of the stand-in's own.
 */
public class AchievementsClient {
    public static final String ACTION_SHOW = "com.google.android.gms.games.stub.ACHIEVEMENTS";
    public static final Set<String> m_Unlocked = new HashSet<>();
    public static final Map<String, Integer> m_Steps = new HashMap<>();

    public void unlock(String id) {
        m_Unlocked.add(id);
    }

    public void increment(String id, int numSteps) {
        // Steps add up without limit here; Play services caps them at the achievement's total and
        // unlocks it.
        m_Steps.merge(id, numSteps, Integer::sum);
    }

    public Task<Intent> getAchievementsIntent() {
        return new Task<>(new Intent(ACTION_SHOW));
    }
}
