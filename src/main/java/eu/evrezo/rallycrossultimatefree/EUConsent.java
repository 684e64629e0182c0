/*
 * Runs the user messaging consent flow at start-up and records whether ads may be requested.
 * InitConsent asks for updated consent information and shows the form if one is required. After a
 * successful update and form step, it stores canRequestAds in m_PersonalizedAds. Every callback
 * outcome, success or either error, then calls ContinueActivityPlayInit so start-up goes on.
 */
package eu.evrezo.rallycrossultimatefree;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

public class EUConsent {
    static ConsentInformation consentInformation;
    /**
     * Stays true when consent gathering fails, since only the success path overwrites it.
     */
    public static boolean     m_PersonalizedAds = true;

    /**
     * Returns false once the request has been started, leaving the callbacks to resume start-up.
     * It returns true only if something threw before that.
     */
    public static boolean InitConsent(final ActivityPlay main_activity)
    {
        try
        {
            // The false tag declares the user is not under the age of consent.
            ConsentRequestParameters params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
            consentInformation = UserMessagingPlatform.getConsentInformation( main_activity );
            consentInformation.requestConsentInfoUpdate(
                    main_activity,
                    params,
                    () -> {
                                UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                                    main_activity,
                                    loadAndShowError -> {
                                         // Consent gathering failed.
                                         if ( loadAndShowError != null )
                                         {
                                             main_activity.ContinueActivityPlayInit();
                                             return;
                                         }

                                         // Consent has been gathered.
                                         m_PersonalizedAds = consentInformation.canRequestAds();
                                         main_activity.ContinueActivityPlayInit();
                                     }
                                );
                            },
                    requestConsentError -> {
                                                // Consent gathering failed.
                                                main_activity.ContinueActivityPlayInit();
                                            } );
            return false;
        }
        catch( Throwable e )
        {
            return true;
        }
    }

    public static void showPrivacyOptionsForm( final ActivityPlay main_activity )
    {
        // Errors from the privacy options form are ignored.
        UserMessagingPlatform.showPrivacyOptionsForm(
                main_activity,
                formError -> {
                });
    }
}
