/*
 * Loads one app-open ad when constructed and shows it when asked, pausing rendering while it
 * covers the screen. m_IsLoading and m_AppOpenAd together turn RequestNewOpenAd into a no-op while
 * a load is under way or an ad is held. m_IsShowing blocks a second show. Readiness reaches
 * DGRenderer as -100100, both when a load finishes and from IsReady. After the ad closes or fails
 * to show, the held ad is cleared and no new load is started here.
 */
package eu.evrezo.rallycrossultimatefree;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class OpenAd 
{
    private boolean m_IsLoading = false;
    private boolean m_IsShowing = false;
    private AppOpenAd m_AppOpenAd = null;

    public OpenAd( ActivityPlay activity )
    {
        RequestNewOpenAd( activity );
    }

    /**
     * Sends the code only when an ad is held; otherwise it reports nothing and starts no load.
     */
    public void IsReady( )
    {
        if( m_AppOpenAd != null )
            DGRenderer.BackFromJava( -100100 );
    }

    private void RequestNewOpenAd( Context context )
    {
        if( m_IsLoading )
            return;

        if( m_AppOpenAd != null )
            return;

        m_IsLoading = true;

        String adPath = "ca-app-pub-0000000000000000/0000000002";
        // On success the ad is kept and the renderer is told at once; on failure only the loading
        // flag is cleared and nothing is reported.
        AppOpenAd.AppOpenAdLoadCallback AOAlc = new AppOpenAd.AppOpenAdLoadCallback()
        {
            @Override
            public void onAdLoaded( AppOpenAd ad )
            {
                m_AppOpenAd = ad;
                m_IsLoading = false;
                DGRenderer.BackFromJava( -100100 );
            }

            @Override
            public void onAdFailedToLoad( LoadAdError e )
            {
            	// error
                m_IsLoading = false;
            }
        };
        AppOpenAd.load( context , adPath , new AdRequest.Builder().build() , AOAlc );
    }

    public void showAdIfAvailable( Activity activity )
    {
        if( m_IsShowing )
            return;
        if( m_AppOpenAd == null )
            return;

        // The callback is attached just before each show, and both closing paths clear the ad and
        // the flag, so later calls stop at the null check.
        m_AppOpenAd.setFullScreenContentCallback( new FullScreenContentCallback()
                                                  {
                                                      @Override
                                                      public void onAdDismissedFullScreenContent()
                                                      {
                                                          m_AppOpenAd = null;
                                                          m_IsShowing = false;
                                                          DGRenderer.ResumeRender();
                                                      }

                                                      @Override
                                                      public void onAdFailedToShowFullScreenContent( AdError adError )
                                                      {
                                                          m_AppOpenAd = null;
                                                          m_IsShowing = false;
                                                          DGRenderer.ResumeRender();
                                                      }

                                                      @Override
                                                      public void onAdShowedFullScreenContent()
                                                      {
                                                          DGRenderer.PauseRender();
                                                      }
                                                  }
                                                );

        // The flag is set before show, so a repeat call while the ad is up returns early.
        m_IsShowing = true;
        m_AppOpenAd.show( activity );
    }
}
