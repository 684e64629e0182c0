/*
 * Keeps one rewarded ad loaded, shows it on request and reports to DGRenderer with codes: -100001
 * when an ad is ready, -100002 when the reward is earned, -100003 when a load fails. Init stores
 * the activity and starts loading. A successful load keeps the ad and calls IsReady. Dismissal
 * clears the ad, resumes rendering and calls IsReady again, which starts the next load. m_Loading
 * stays set from the request until dismissal or a failure, so overlapping requests are ignored.
 */
package eu.evrezo.rallycrossultimatefree;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardAd
{
	private ActivityPlay	m_MainActivity;
    private boolean 		m_Loading;
	private RewardedAd 		m_RewardAd;

	// constructeur
	public RewardAd()
	{
		m_Loading	= false;
		m_RewardAd	= null;
	}

    public void Init( ActivityPlay main_activity )
    {
        m_MainActivity = main_activity;

        RequestNewReward();
    }

    public void RequestNewReward()
    {
        if( m_Loading == false )
        {
            m_Loading = true;

			AdRequest adRequest = new AdRequest.Builder().build();

			RewardedAd.load( m_MainActivity, "ca-app-pub-0000000000000000/0000000003", adRequest, m_LoadCallBack );
        }
    }

    /*
    * Le callback pour le chargement de la pub récompensée
    */
    public class DGRewardAdLoadCallBack extends RewardedAdLoadCallback
    {
        public void onAdLoaded( RewardedAd RewardAD )
        {
            m_RewardAd = RewardAD;
            m_RewardAd.setFullScreenContentCallback( m_CallBack );
            // Since m_RewardAd was just set, this sends the ready code immediately.
            IsReady();
        }

        public void onAdFailedToLoad( LoadAdError js_error )
        {
            m_Loading = false;
            m_RewardAd = null;
            DGRenderer.BackFromJava( -100003 );
        }
    };

    /**
     * The reward code comes only from the earned listener, so closing the ad without earning sends
     * no -100002.
     */
    public void Show()
    {
        if( m_RewardAd != null )
        {
            m_RewardAd.show( m_MainActivity , m_EarnedCallBack );
            DGRenderer.PauseRender();
        }
        else
            RequestNewReward();
    }

    /**
     * Also works as a poll: with no ad held it starts a load, ignored if one is pending, and stays
     * silent until onAdLoaded calls back here.
     */
    public void IsReady()
    {
        if( m_RewardAd != null )
        {
            DGRenderer.BackFromJava( -100001 );
        }
        else
            RequestNewReward();
    }

    /*
     * Le callback pour la possibilité de gagner une récompense regarder la pub
     */
    public class DGEarnedRewardAdCallBack implements OnUserEarnedRewardListener
    {
        public void onUserEarnedReward( RewardItem js_rewardItem )
        {
            DGRenderer.BackFromJava( -100002 );
        }
    }

    /*
     * Le callback pour l affichage de la publicité
     */
    public class DGRewardAdCallBack extends FullScreenContentCallback
    {
        public void onAdShowedFullScreenContent()
        {
            DGRenderer.PauseRender();
        }

        public void onAdDismissedFullScreenContent()
        {
            m_Loading = false;
            m_RewardAd = null;
            DGRenderer.ResumeRender();
            IsReady();
        }

        /**
         * A failed show clears the ad without reloading or sending a code; the next Show or
         * IsReady starts a new load.
         */
        public void onAdFailedToShowFullScreenContent( AdError js_error )
        {
            m_Loading = false;
            m_RewardAd = null;
            DGRenderer.ResumeRender();
        }
    }
    
	final DGRewardAdLoadCallBack		m_LoadCallBack = new DGRewardAdLoadCallBack();
	final DGRewardAdCallBack			m_CallBack = new DGRewardAdCallBack();
	final DGEarnedRewardAdCallBack		m_EarnedCallBack = new DGEarnedRewardAdCallBack();
}
