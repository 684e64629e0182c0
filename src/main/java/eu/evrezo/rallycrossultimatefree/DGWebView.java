/*
 * Shows a web page inside the activity's root layout at a given pixel rectangle, with an optional
 * close button along its bottom edge. Init builds the WebView and button, loads or posts the URL
 * and adds both views; Destroy removes and releases them. Each stage sends a code to DGRenderer,
 * through BackFromJava when no game UI reference was given or to that UI element otherwise.
 */
package eu.evrezo.rallycrossultimatefree;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

public class DGWebView
{
	private RelativeLayout.LayoutParams	m_LayoutWebView;
	private RelativeLayout.LayoutParams	m_LayoutClose;
	private WebView						m_WebView;
	private WebViewClient				m_WebViewClient;
	private ImageButton					m_ButClose;
	private ActivityPlay				m_MainActivity;
	/**
	 * A value of -1 means no UI target, so codes go through BackFromJava instead of
	 * AndroidSendTriggerToGameUI.
	 */
	private int							m_GameUIRef;
	
	// constructeur
	public DGWebView()
	{
		m_LayoutWebView		= null;
		m_LayoutClose		= null;
		
		m_WebView			= null;
		m_WebViewClient		= null;
		m_ButClose			= null;
		
		m_GameUIRef			= -1;
	}
	
	/**
	 * The opening code is sent before any view is built, so it fires even if a later step throws.
	 */
	public void Init( ActivityPlay main_activity , String url , String data_post , int left , int top , int width , int height , int closebut , int gameuiref , int bk_color )
	{
		m_MainActivity = main_activity;
		m_GameUIRef = gameuiref;
		if( m_GameUIRef == -1 )
			DGRenderer.BackFromJava( -700000 );
		else
			DGRenderer.AndroidSendTriggerToGameUI(-700000,gameuiref);
		
		// The view is placed with left and top margins, so left and top are offsets from the
		// layout's corner.
		m_LayoutWebView = new RelativeLayout.LayoutParams( width , height );
        m_LayoutWebView.setMargins( left , top , 0 , 0 );

		m_WebView = new WebView( m_MainActivity );
		m_WebViewClient = new WebViewClient();
		
        m_WebView.setLayoutParams( m_LayoutWebView );
        m_WebView.setWebViewClient( m_WebViewClient );
		m_WebView.getSettings().setJavaScriptEnabled(true);
		m_WebView.getSettings().setDomStorageEnabled(true);
		m_WebView.getSettings().setMediaPlaybackRequiresUserGesture( false );
		m_WebView.setBackgroundColor(bk_color);
		
		// Zero or below means no button, and IsCloseBut then returns false.
		if( closebut > 0 )
		{
			m_ButClose = new ImageButton( m_MainActivity );
			m_ButClose.setImageResource(R.drawable.webview_close);
			m_ButClose.setBackgroundColor( Color.argb( 0 , 0 , 0 , 0 ) );
			Drawable myBut;
			myBut = m_ButClose.getDrawable();
			if( myBut != null )
			{
				int tmpW = myBut.getIntrinsicWidth();
				// Clamping the width keeps the centring offset below from going negative; the
				// height is not clamped.
				if( tmpW > width )
					tmpW = width;
				int tmpH = myBut.getIntrinsicHeight();
				// Example: left 100, width 400, top 50, height 600 and a 64x64 icon give margins
				// 268 and 586, so the button's bottom meets the web view's bottom.
				int tmpL = left + ( ( width - tmpW ) / 2 );
				int tmpT = top + height - tmpH;
				m_LayoutClose = new RelativeLayout.LayoutParams( tmpW , tmpH );
				m_LayoutClose.setMargins( tmpL,tmpT, 0, 0);
			}
			else
			{
				// Without a drawable size, the button is pinned to the parent's bottom centre
				// instead of the web view's rectangle.
				m_LayoutClose = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				m_LayoutClose.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				m_LayoutClose.addRule(RelativeLayout.CENTER_HORIZONTAL);
				m_LayoutClose.setMargins( 0, 0, 0, 0);
			}
			
			m_ButClose.setLayoutParams( m_LayoutClose );
			m_ButClose.setOnClickListener
			(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Destroy();
					}
				}
			);
		}
		// on surcharge les fonctions de webview
		m_WebView.setWebViewClient(new WebViewClient()
		{
		@Override
		public void onPageFinished(WebView view, String url)
		{
			// ici on peut mettre une progress bar... si y'a des probleme de reseau
		}
		
		@Override
		public void onReceivedError( WebView view , WebResourceRequest request , WebResourceError rerror)
		{
			if( m_GameUIRef == -1 )
				DGRenderer.BackFromJava( -760000 );
			else
				DGRenderer.AndroidSendTriggerToGameUI(-760000,m_GameUIRef);
		}});
		
		// A non-null body is sent as a POST using getBytes with the default charset; null gives a
		// plain GET.
		if( data_post != null )
			m_WebView.postUrl(url, data_post.getBytes());
		else
			m_WebView.loadUrl(url);
		
        m_MainActivity.m_Layout.addView(m_WebView);
		if( closebut > 0 )
			m_MainActivity.m_Layout.addView(m_ButClose);		 
	}
	
	/**
	 * Only the first call after Init sends -750000; later calls find m_WebView null and do
	 * nothing. Any exception is caught and ignored.
	 */
	public void Destroy(  )
	{
		try
		{
			if( m_ButClose != null )
			{
				m_MainActivity.m_Layout.removeView(  m_ButClose );		
				m_ButClose = null;
			}
			if( m_WebView != null )
			{
				m_MainActivity.m_Layout.removeView(  m_WebView );		
				m_WebView.destroy();
				m_WebView = null;
				m_WebViewClient = null;		
				m_LayoutWebView = null;
				m_LayoutClose = null;
				m_MainActivity.m_WebView = null;
				if( m_GameUIRef == -1 )
					DGRenderer.BackFromJava( -750000 );
				else
					DGRenderer.AndroidSendTriggerToGameUI(-750000,m_GameUIRef);
			}
		}
		catch( Throwable e )
		{
		}
	}
	
	public int GetGameUIRef()
	{
		return	m_GameUIRef;
	}
	
	public boolean IsCloseBut()
	{
		if( m_ButClose != null )
			return true;
		return false;
	}
}
