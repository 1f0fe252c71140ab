/*
 * Shows user notes in a WebView with a progress dialog that stays up until a page finishes
 * loading. With a network connection it loads a remote notes page whose query carries the session
 * language. Without one, it picks a bundled HTML asset by that language code. The web client keeps
 * link navigation inside the same view and shows and hides the shared progress dialog around each
 * load. The back image closes the activity.
 */
package com.lanbelor.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lanbelor.globaldata.AppGlobalMethod;
import com.android.lanbelor.globaldata.SessionManager;
import com.android.lanbelor.utility.ConnectivityDetector;
import com.lanbelor.R;

public class UserNotesActivity extends Activity implements View.OnClickListener{
	
	private ImageView imgBack;
	private TextView txtHeader,txt_content;
	private WebView webView1;
	/**
	 * The progress dialog is shared with MyWebViewClient, which shows it again on each link and
	 * dismisses it when a page finishes.
	 */
	private ProgressDialog pd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_notes);
		// getIDs must run first, because setTypeface and setOnregListener use the txtHeader and
		// imgBack views it assigns.
		getIDs();
		setTypeface();
		setOnregListener();
	}
	
	private void getIDs() {
		try {
		txtHeader 			= (TextView) findViewById(R.id.txt_header);
		imgBack				= (ImageView) findViewById(R.id.img_back);
		webView1			= (WebView) findViewById(R.id.webView1);
		// The dialog is shown before any load starts, and only onPageFinished dismisses it.
		pd 					= new ProgressDialog(this);
		pd.setMessage(getString(R.string.msg_please_wait));
		pd.show();
		
		// The connectivity check decides between the remote page and a local asset; the choice is
		// made once, when the activity is created.
		if(ConnectivityDetector.isConnectingToInternet(this))
		{
		// The session language is appended as the DefaultLanguage query parameter, so each
		// language gets its own server version of the page.
		String URL ="https://app-qa.example/Home/UserNotes?DefaultLanguage="+SessionManager.getLanguage(this);
		      webView1.loadUrl(URL);
		      webView1.clearCache(true);
		      webView1.clearHistory();
		      webView1.getSettings().setJavaScriptEnabled(true);
		      webView1.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		      webView1.setWebViewClient(new MyWebViewClient());
		}
		else
		{
			// The language code is compared without regard to case, so "de" selects
			// DE_UserNotes.html just as "DE" does.
			if (SessionManager.getLanguage(this).equalsIgnoreCase("GB")) {
				webView1.loadUrl("file:///android_asset/GB_UserNotes.html");
			} else if (SessionManager.getLanguage(this).equalsIgnoreCase("US")) {
				webView1.loadUrl("file:///android_asset/US_UserNotes.html");
			} else if (SessionManager.getLanguage(this).equalsIgnoreCase("CN")) {
				webView1.loadUrl("file:///android_asset/CN_UserNotes.html");
			} else if (SessionManager.getLanguage(this).equalsIgnoreCase("DE")) {
				webView1.loadUrl("file:///android_asset/DE_UserNotes.html");
			} else if (SessionManager.getLanguage(this).equalsIgnoreCase("ES")) {
				webView1.loadUrl("file:///android_asset/ES_UserNotes.html");
			} else if (SessionManager.getLanguage(this).equalsIgnoreCase("IT")) {
				webView1.loadUrl("file:///android_asset/IT_UserNotes.html");
			} else if (SessionManager.getLanguage(this).equalsIgnoreCase("KR")) {
				webView1.loadUrl("file:///android_asset/KR_UserNotes.html");
			} else {
				// Any code not listed falls back to the GB asset; for example, "FR" loads
				// GB_UserNotes.html.
				webView1.loadUrl("file:///android_asset/GB_UserNotes.html");
			}
		      webView1.clearCache(true);
		      webView1.clearHistory();
		      webView1.getSettings().setJavaScriptEnabled(true);
		      webView1.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		      webView1.setWebViewClient(new MyWebViewClient());
		}		
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * This assumes getIDs has already set txtHeader; if the view lookup returned null, this call
	 * throws.
	 */
	public void setTypeface() {
		txtHeader.setTypeface(AppGlobalMethod.getHelveticaBold(this));
	}
	private void setOnregListener() {
		try {
			imgBack.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		// Only the back image is registered, so this is the single case handled; finish closes
		// this screen and returns to the previous one.
		case R.id.img_back:
			try {
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
	/**
	 * Used by both branches, so remote and asset pages get the same link and progress behaviour.
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Loading the URL here and returning true keeps every clicked link inside this WebView
			// instead of passing it to another app.
			view.loadUrl(url);
			if (!pd.isShowing())
				pd.show();
			// The dialog is shown again only if it is hidden, so repeated link clicks do not stack
			// dialogs.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			try {
				// The isShowing check makes a second onPageFinished, for example after a redirect,
				// do nothing rather than dismiss twice.
				if (pd.isShowing())
					pd.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
