/*
 * Keeps one interstitial ad loaded and shows it on request, pausing rendering while it is on
 * screen. Init stores the activity and starts the first load. The load callback keeps the ad, and
 * the full-screen callback clears it on dismissal or failure and resumes rendering. After a
 * dismissal it also loads the next ad. m_Loading stays set from the request until dismissal or a
 * failure, so RequestNewInterstitial does nothing while an ad is loading or waiting to be shown.
 */
package eu.evrezo.rallycrossultimatefree;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterAd
{
	private ActivityPlay	m_MainActivity;
    private boolean			m_Loading;
	private InterstitialAd	m_InterAD;

	// constructeur
	public InterAd()
	{
		m_Loading		= false;
	    m_InterAD		= null;
	}
	
    public void Init( ActivityPlay main_activity )
    {
        m_MainActivity = main_activity;

        RequestNewInterstitial();
    }

    public void RequestNewInterstitial()
    {
        if( m_Loading == false )
        {
            m_Loading = true;

			AdRequest adRequest = new AdRequest.Builder().build();
			// The callback fields at the end of the class are set when the instance is created, so
			// they exist before Init can call this.
			InterstitialAd.load( m_MainActivity , "ca-app-pub-0000000000000000/0000000001" , adRequest , m_LoadCallBack );
        }
    }

    /*
     * Le callback pour le chargement de l'interstitiel
     */
    public class DGInterAdLoadCallBack extends InterstitialAdLoadCallback
    {
        public void onAdLoaded( InterstitialAd InterAD )
        {
            m_InterAD = InterAD;
            m_InterAD.setFullScreenContentCallback( m_CallBack );
        }

        public void onAdFailedToLoad( LoadAdError js_error )
        {
            m_Loading = false;
            m_InterAD = null;
        }
    };

    /**
     * With no ad ready, the call only starts a load, and nothing is shown until a later Show.
     * Rendering is paused here as well as in onAdShowedFullScreenContent.
     */
    public void Show()
    {
        if( m_InterAD != null )
        {
            m_InterAD.show( m_MainActivity );
            DGRenderer.PauseRender();
        }
        else
            RequestNewInterstitial();
    }

    /*
     * Le callback pour l affichage de la publicité
     */
    public class DGInterAdCallBack extends FullScreenContentCallback
    {
        public void onAdShowedFullScreenContent()
        {
            DGRenderer.PauseRender();
        }

        public void onAdDismissedFullScreenContent()
        {
            m_Loading = false;
            m_InterAD = null;
            DGRenderer.ResumeRender();
            RequestNewInterstitial();
        }

        /**
         * Unlike dismissal, a failed show requests no new ad; the next Show starts one.
         */
        public void onAdFailedToShowFullScreenContent( AdError js_error )
        {
            m_Loading = false;
            m_InterAD = null;
            DGRenderer.ResumeRender();
        }
    }

	final DGInterAdLoadCallBack	m_LoadCallBack = new DGInterAdLoadCallBack();
	final DGInterAdCallBack		m_CallBack = new DGInterAdCallBack();
}
