package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Play Games leaderboards (not served here): each board keeps the best score
 * submitted in this process, and the board screen is one of the stand-in's own.
 */
public class LeaderboardsClient {
    public static final String ACTION_SHOW = "com.google.android.gms.games.stub.LEADERBOARD";
    public static final Map<String, Long> m_Best = new HashMap<>();

    public void submitScore(String leaderboardId, long score) {
        // The highest score is kept for every board, though Play Games also has boards where lower
        // is better.
        m_Best.merge(leaderboardId, score, Math::max);
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return new Task<>(new Intent(ACTION_SHOW).putExtra("leaderboard", leaderboardId));
    }
}
