/*
 * Builds a five-tab screen in which each tab starts its own container activity, and keeps the tab
 * backgrounds and label colours in step with the selected tab. It also reloads the tab labels when
 * a local "ChangeLanguage" broadcast arrives. On creation it may download logbook data for the
 * current member and hand it to LogbookDao to store. setupTab must run first, because the
 * tab-change listener, the broadcast receiver and the colour methods all use mTabHost and the tv_
 * label fields it fills.
 */
package com.android.lanbelor.activity;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.android.diveraid.dao.LogbookDao;
import com.android.lanbelor.globaldata.GetJsonWithCalback;
import com.android.lanbelor.globaldata.GlobalField;
import com.android.lanbelor.globaldata.OnUpdateListener;
import com.android.lanbelor.globaldata.Webfield;
import com.android.lanbelor.utility.Applog;
import com.android.lanbelor.utility.ConnectivityDetector;
import com.android.lanbelor.utility.DialogManager;
import com.lanbelor.R;

import org.json.JSONObject;

public class DashboardActivity extends TabActivity {
	/**
	 * Static flag that is written only inside the tab-change listener: true for the tab whose id
	 * ends in "1", false for the others. Until the first tab change it keeps its default of false.
	 */
	public static boolean IsHome;
	private TextView tv_home,tv_ecard,tv_documents,tv_logbook,tv_profile;
	View tabIndicatorhome, tabIndicatordocument,tabIndicatorlogbook, tabIndicatorecard,
			tabIndicatorProfile;
	/**
	 * Width in pixels given to each tab indicator. It is one fifth of the screen width using
	 * integer division, so a 1080 px wide screen gives 216 px per tab.
	 */
	private int tabsize;
	private Typeface helvetica;
	private TabHost mTabHost;
	private TabWidget tw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dashboard);
		
		// The order matters here: setTabChanged needs the mTabHost created in setupTab. An
		// exception thrown past this point skips every later step, including registering the
		// receiver.
		try {
					
			setupTab();
			setTabChanged();
			GetLogBookData();
			LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
				      new IntentFilter("ChangeLanguage"));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate, so the receiver is not kept after the activity
		// is gone.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}
	// Reloads the tab labels after the language has been changed
	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		  @Override
		  public void onReceive(Context context, Intent intent) {
		    Log.d("receiver", "Got message: ");
		    tv_home.setText(getResources().getString(
					R.string.lbl_home));
			tv_ecard.setText(getResources().getString(
					R.string.lbl_eCard));
			tv_documents.setText(getResources().getString(
					R.string.lbl_document));
			tv_logbook.setText(getResources().getString(
					R.string.lbl_logbook));
			tv_profile.setText(getResources().getString(
					R.string.lbl_profile));
		  }
		};
	/**
	 * Sends a request only when LogbookDao.checkForLogbookStatus returns true and a connection is
	 * available. If either check fails, nothing is sent and no message is shown.
	 */
	private void GetLogBookData() {
		try
		{
		LogbookDao obj = new LogbookDao();
		Boolean key = obj.checkForLogbookStatus(this);
		if(key){
			if(ConnectivityDetector.isConnectingToInternet(this))
			{
				JSONObject senddata = new JSONObject();
				// The request body carries a single field, the member id held in GlobalField.
				senddata.put(Webfield.Res_MembersId, GlobalField.MEMBER_ID);
				Applog.e("", "json is"+senddata);
				GetJsonWithCalback object = new GetJsonWithCalback(this, Webfield.GetLogbookKey, senddata, new OnUpdateListener() {
					
					@Override
					public void onUpdateComplete(JSONObject result, boolean truestatus, String msg) {
					  // On success the result JSON is stored through a fresh LogbookDao. On
					  // failure the message from the callback is shown in a dialog.
					  if(truestatus){
						 
						LogbookDao obj = new LogbookDao();
						obj.storeLogbookData(result,DashboardActivity.this);
						
					  }else{
						DialogManager.showDialogue(DashboardActivity.this, msg);
					}
				}
				});
				// Starts the request; the listener above runs later with its result.
				object.execute("");
			
			}
			
		}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void setTabChanged() {
		// Tab ids are "tid1" to "tid5" from setupTab, so the last character maps 1 to home, 2 to
		// logbook, 3 to documents, 4 to eCard and 5 to profile.
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				InputMethodManager imm = (InputMethodManager) getSystemService(
						Context.INPUT_METHOD_SERVICE);
				// Hides the soft keyboard so that input opened on the previous tab does not stay
				// over the new one.
				imm.hideSoftInputFromWindow(mTabHost.getApplicationWindowToken(), 0);
				Applog.e("","tab change call");
				// Backgrounds are recoloured before the label colours are set for the matched tab.
				setTabColor(mTabHost);
				
				if(tabId.endsWith("1")){
					IsHome=true;
					changeHomeText();
				}else if(tabId.endsWith("2")){
					IsHome=false;
					changeLogbookText();
				}else if(tabId.endsWith("3")){
					IsHome=false;
					changeDocumentsText();
				}else if(tabId.endsWith("4")){
					IsHome=false;
					changeEcardText();
				}else if(tabId.endsWith("5")){
					IsHome=false;
					changeProfileText();
				}

			}
		});

	}
	/**
	 * First resets every tab to the white drawable, then marks only the current one blue. Swapping
	 * these two steps would wipe out the selection. For example, with current tab 2, child 2 is
	 * blue and children 0, 1, 3 and 4 are white.
	 */
	public static void setTabColor(TabHost tabhost) {
		for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
			tabhost.getTabWidget().getChildAt(i)
			.setBackgroundResource(R.drawable.white); 
			 // unselected
		}
		tabhost.getTabWidget().getChildAt(tabhost.getCurrentTab())
		.setBackgroundResource(R.drawable.blue); 
		// current tab selected
	}

	private void setupTab() {
		try {
			tabsize = getResources().getDisplayMetrics().widthPixels / 5;
			mTabHost = (TabHost) findViewById(android.R.id.tabhost);
			// setup() is required before tabs are added to a TabHost that was found with
			// findViewById.
			mTabHost.setup();

			// Create the tab specs.
			TabHost.TabSpec tab1 = mTabHost.newTabSpec("tid1");
			TabHost.TabSpec tab2 = mTabHost.newTabSpec("tid2");
			TabHost.TabSpec tab3 = mTabHost.newTabSpec("tid3");
			TabHost.TabSpec tab4 = mTabHost.newTabSpec("tid4");
			TabHost.TabSpec tab5 = mTabHost.newTabSpec("tid5");

			// Inflating indicator view for each tab
			LayoutInflater in = LayoutInflater.from(this);
			// The view is inflated with no parent, so it gets no layout params from one. Explicit
			// params are set to give each indicator its one-fifth width.
			this.tabIndicatorlogbook = in.inflate(R.layout.logbooktab_indicater,null);
			this.tabIndicatorlogbook.setLayoutParams(new ViewGroup.LayoutParams(tabsize, ViewGroup.LayoutParams.WRAP_CONTENT));
			this.tabIndicatorhome = in.inflate(R.layout.hometab_indicater, null);
			this.tabIndicatorhome.setLayoutParams(new ViewGroup.LayoutParams(tabsize, ViewGroup.LayoutParams.WRAP_CONTENT));

			this.tabIndicatordocument = in.inflate(R.layout.documenttab_indicater, null);
			this.tabIndicatordocument.setLayoutParams(new ViewGroup.LayoutParams(tabsize, ViewGroup.LayoutParams.WRAP_CONTENT));
			this.tabIndicatorecard = in.inflate(R.layout.ecardtab_indicater, null);
			this.tabIndicatorecard.setLayoutParams(new ViewGroup.LayoutParams(tabsize, ViewGroup.LayoutParams.WRAP_CONTENT));
			this.tabIndicatorProfile = in.inflate(R.layout.profiletab_indicater, null);
			this.tabIndicatorProfile.setLayoutParams(new ViewGroup.LayoutParams(tabsize, ViewGroup.LayoutParams.WRAP_CONTENT));
			// setting indicator and content
			
			tab1.setIndicator(tabIndicatorhome).setContent(
					new Intent(this, Homecontainer.class));
			tab2.setIndicator(tabIndicatorlogbook).setContent(
					new Intent(this, LogbookContainer.class));
			tab3.setIndicator(tabIndicatordocument).setContent(
					new Intent(this, DocumentContainer.class));
			tab4.setIndicator(tabIndicatorecard).setContent(
					new Intent(this, ECardContainer.class));
			tab5.setIndicator(tabIndicatorProfile).setContent(
					new Intent(this, ProfileContainer.class));
			// Set the Tab view
			mTabHost.addTab(tab1);		
			mTabHost.addTab(tab2);
			mTabHost.addTab(tab3);
			mTabHost.addTab(tab4);
			mTabHost.addTab(tab5);
			// The labels are looked up inside the inflated indicator views. The receiver and the
			// colour methods use these fields, so they must be set before either runs.
			tv_home=(TextView)tabIndicatorhome.findViewById(R.id.tv_home);
			tv_ecard=(TextView)tabIndicatorecard.findViewById(R.id.tv_ecard);
			tv_documents=(TextView)tabIndicatordocument.findViewById(R.id.tv_documents);
			tv_logbook=(TextView)tabIndicatorlogbook.findViewById(R.id.tv_logbook);
			tv_profile=(TextView)tabIndicatorProfile.findViewById(R.id.tv_profile);
			// Colours the first selection here, because the change listener is not attached until
			// setTabChanged runs.
			setTabColor(mTabHost);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Sets the selected tab's label to near-white #fefefe and the other four to #0092D4. The four
	 * methods below follow the same pattern for their own tab.
	 */
	private void changeHomeText(){
		try{
			tv_home.setTextColor(Color.parseColor("#fefefe"));
			tv_ecard.setTextColor(Color.parseColor("#0092D4"));
			tv_documents.setTextColor(Color.parseColor("#0092D4"));
			tv_logbook.setTextColor(Color.parseColor("#0092D4"));
			tv_profile.setTextColor(Color.parseColor("#0092D4"));
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void changeLogbookText(){
		try {
			tv_home.setTextColor(Color.parseColor("#0092D4"));
			tv_ecard.setTextColor(Color.parseColor("#0092D4"));
			tv_documents.setTextColor(Color.parseColor("#0092D4"));
			tv_logbook.setTextColor(Color.parseColor("#fefefe"));
			tv_profile.setTextColor(Color.parseColor("#0092D4"));

		}catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	private void changeDocumentsText(){
		try{
			tv_home.setTextColor(Color.parseColor("#0092D4"));
			tv_ecard.setTextColor(Color.parseColor("#0092D4"));
			tv_documents.setTextColor(Color.parseColor("#fefefe"));
			tv_logbook.setTextColor(Color.parseColor("#0092D4"));
			tv_profile.setTextColor(Color.parseColor("#0092D4"));
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	private void changeEcardText(){
		try {
			tv_home.setTextColor(Color.parseColor("#0092D4"));
			tv_ecard.setTextColor(Color.parseColor("#fefefe"));
			tv_documents.setTextColor(Color.parseColor("#0092D4"));
			tv_logbook.setTextColor(Color.parseColor("#0092D4"));
			tv_profile.setTextColor(Color.parseColor("#0092D4"));
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	private void changeProfileText(){
		try{
			tv_home.setTextColor(Color.parseColor("#0092D4"));
			tv_ecard.setTextColor(Color.parseColor("#0092D4"));
			tv_documents.setTextColor(Color.parseColor("#0092D4"));
			tv_logbook.setTextColor(Color.parseColor("#0092D4"));
			tv_profile.setTextColor(Color.parseColor("#fefefe"));
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

}
