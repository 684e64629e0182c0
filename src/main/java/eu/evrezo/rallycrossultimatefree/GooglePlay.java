/*
 * Wraps Play Games sign-in, achievements and leaderboards in static calls that share one activity
 * and one sign-in client. Init must run first to store the activity and initialise the SDK. Each
 * later call checks sign-in first. Unlock, increment and submit calls are then either performed or
 * dropped, while the two screen calls fall back to Init to try sign-in again. The sign-in result
 * reaches DGRenderer as -251 for success or -252 for failure.
 */
package eu.evrezo.rallycrossultimatefree;

import android.content.Intent;

import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.tasks.OnSuccessListener;

public class GooglePlay
{
	private static GamesSignInClient gamesSignInClient;
	private static ActivityPlay  m_MainActivity;

	/**
	 * Refreshes the shared client, then reads the authentication result only if that task has
	 * already finished successfully; a task still pending counts as not signed in.
	 */
	private static boolean isSignedIn()
	{
		gamesSignInClient = PlayGames.getGamesSignInClient( m_MainActivity );
		if ( !gamesSignInClient.isAuthenticated().isSuccessful() )
			return false;
		AuthenticationResult result = gamesSignInClient.isAuthenticated().getResult();
		return result.isAuthenticated();
	}

	/**
	 * Uses the client stored by the preceding isSignedIn call, so it must not run before one.
	 */
	private static void signInSilently()
	{
		gamesSignInClient
				.signIn()
				.addOnCompleteListener(
						task ->
						{
							if ( task.isSuccessful() && task.getResult().isAuthenticated() )
								DGRenderer.BackFromJava( -251 ); // login success
							else
							{
								DGRenderer.BackFromJava( -252 ); // login failed
							}
						}
				);
	}

	public static void Init( ActivityPlay main , boolean gotodashboard )
	{
		m_MainActivity = main;

		PlayGamesSdk.initialize( main ) ;

		if( m_MainActivity != null )
		{
			// test si on est connecté ...
			if ( !isSignedIn() )
				signInSilently();
			else
				DGRenderer.BackFromJava(-251); // already authentication success
		}
	}

	/**
	 * When not signed in, the unlock is dropped with no retry or sign-in attempt, as are
	 * increments and score submissions.
	 */
	public static void CompleteAchievement( String achieve_id )
	{
		if ( isSignedIn() )
			PlayGames.getAchievementsClient(m_MainActivity).unlock( achieve_id );

	}

	public static void IncrementAchievement( String achieve_id , int steps )
	{
		if ( isSignedIn() )
			PlayGames.getAchievementsClient(m_MainActivity).increment( achieve_id , steps );

	}

	public static void showAchievements()
	{
		if ( isSignedIn() )
		{
			PlayGames.getAchievementsClient(m_MainActivity)
					.getAchievementsIntent()
					.addOnSuccessListener(
							new OnSuccessListener<Intent>()
							{
								@Override
								public void onSuccess( Intent intent )
								{
									// The screen is opened through the activity's result launcher
									// rather than started directly.
									m_MainActivity.GooglePlayGamesLauncher.launch( intent );
								}
							});
		}
		else
			Init( m_MainActivity , true);
	}

	public static void LeaderboardSubmitScore(String leaderboard_id , int score)
	{
		if ( isSignedIn() )
		{
			PlayGames.getLeaderboardsClient(m_MainActivity).submitScore( leaderboard_id, score);
		}
	}

	public static void LeaderboardShow( String leaderboard_id )
	{
		if ( isSignedIn() )
		{
			PlayGames.getLeaderboardsClient( m_MainActivity )
					.getLeaderboardIntent( leaderboard_id )
					.addOnSuccessListener(
							new OnSuccessListener<Intent>()
							{
								@Override
								public void onSuccess(Intent intent){m_MainActivity.GooglePlayGamesLauncher.launch(intent);
								}
							});
		}
		else
			Init( m_MainActivity , true  );
	}
}
