/*
 * Shows HTML-formatted help text with a banner ad along the bottom; the Close button and Back both
 * go to adDisplay.ShowExitOptions, and onDestroy releases the ad objects.
 */
package com.LanveVo.sCalc;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Help extends Activity{

	private AdDisplay adDisplay;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);

		ShowAds();
		
		TextView tvHelp = (TextView) findViewById(R.id.tvhelp);
		// Html.fromHtml renders the tags in the HelpMsg string resource as styled text.
		tvHelp.setText(Html.fromHtml(getResources().getString(R.string.HelpMsg)));
		
		Button btnClose = (Button) findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new View.OnClickListener(){
			@Override 	
			public void onClick(View v) {
				adDisplay.ShowExitOptions();
			}
		});
		
	}
	
	
	
	@Override
	protected void onDestroy() {
		// Ad objects are released before super.onDestroy completes teardown.
		adDisplay.DestroyObjects();
		super.onDestroy();
	}
	
	
	@Override
	public void onBackPressed() {
		adDisplay.ShowExitOptions();  
	}
	
	
	//Show Ads
    public void ShowAds(){
    	adDisplay = new  AdDisplay(this);
		// Banner goes into the LinearLayoutBottom layout using the Linear layout type.
		adDisplay.ShowBannerAd(AdDisplay.BannerAdLayoutType.Linear, R.id.LinearLayoutBottom, 0); // create and load banner ad
		adDisplay.LoadAdMobFullscreenAd(); // create and load AdMob full screen ad
	}
	
}
