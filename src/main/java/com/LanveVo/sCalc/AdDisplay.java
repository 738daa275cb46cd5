package com.LanveVo.sCalc;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.appcoins.billing.AppcoinsBilling;
import com.appcoins.sdk.billing.helpers.AppcoinsBillingStubHelper;
import com.appcoins.sdk.billing.helpers.IBinderWalletNotInstalled;
import com.appcoins.sdk.billing.helpers.WalletUtils;
import com.appcoins.util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AdDisplay {
	private Activity activity;
	private static final String DATA_STORE = "sCalcData_Ads";
	private String strShowAds;
	private AdView adView;
	private boolean AdMobFullscreenAdCached = false;
	private InterstitialAd AdMobFullscreenAd;
	private String inappid_RemoveAds = "remove_ads";

	private FirebaseAnalytics mFirebaseAnalytics;
	//--------------------------------------------------------------
	
	//****START*********FIREBASE REMOTE CONFIG******************************************************
	private FirebaseRemoteConfig mFirebaseRemoteConfig;
	private static final String Show_Banner_Ad_Key = "Show_Banner_Ad";
	private static final String Show_Fullscreen_Ad_Key = "Show_Fullscreen_Ad";
	private static final String Show_Exit_Ad_Key = "Show_Exit_Ad";
	private static final String Show_Fullscreen_Exit_Ad_Key = "Show_Fullscreen_Exit_Ad";
	//****END***********FIREBASE REMOTE CONFIG******************************************************
	
	//------------------------------------------------------------------------------
	//in-app
	private AppcoinsBilling mService;
	private ServiceConnection mServiceConn;
	private static volatile ServiceConnection mOnServiceConnectedClassAppCoins = null;
	
	//CONSTRUCTOR****************************************************************************
	public AdDisplay(Activity CurrentActivity) {
		activity = CurrentActivity;
    	SharedPreferences sp = activity.getSharedPreferences(DATA_STORE, 0);
    	strShowAds = sp.getString("ShowAds", "Yes");
    	
    	StartAnalytics();
    
		//Firebase Analytics
		FirebaseAnalytics();
	}
	
	//*******************************************************************************
	//FIREBASE
	
	private void FirebaseAnalytics(){
		// Obtain the FirebaseAnalytics instance.
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
	}
	
	//-----------------------------------------------------------
	public void FirebaseProperty(String strKey, String strValue){
		mFirebaseAnalytics.setUserProperty(strKey, strValue);
	}
	
	//-----------------------------------------------------------
	public void FirebaseRemoteConfig(final BannerAdLayoutType enuLayoutType, int intLayoutTop, int intPositionTop){
		mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
		
		FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
				.setDeveloperModeEnabled(false)
		        .build();
		mFirebaseRemoteConfig.setConfigSettings(configSettings);
		mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
		GetRemoteConfigValues(enuLayoutType, intLayoutTop, intPositionTop);
	}
	
	//------------------------------------------------------------
	private void GetRemoteConfigValues(final BannerAdLayoutType enuLayoutType, final int intLayoutTop, final int intPositionTop){
		
		//Ads are shown ('Yes') until the remote values have been fetched
		SetAdStatus(Show_Banner_Ad_Key, "Yes");
		SetAdStatus(Show_Fullscreen_Ad_Key, "Yes");
		SetAdStatus(Show_Fullscreen_Exit_Ad_Key, "Yes");
		
		long cacheExpirationSecs = 3600;
        // If your app is using developer mode, cacheExpiration is set to 0, so each fetch will
        // retrieve values from the service.
        if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpirationSecs = 0;
        }

        // [START fetch_config_with_callback]
        mFirebaseRemoteConfig.fetch(cacheExpirationSecs)
                .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            // After config data is successfully fetched, it must be activated before newly fetched
                            // values are returned.
                        	mFirebaseRemoteConfig.activateFetched();
                        }
     
                        SetAdStatus(Show_Banner_Ad_Key, mFirebaseRemoteConfig.getString(Show_Banner_Ad_Key));
                        SetAdStatus(Show_Fullscreen_Ad_Key, mFirebaseRemoteConfig.getString(Show_Fullscreen_Ad_Key));
                        SetAdStatus(Show_Fullscreen_Exit_Ad_Key, mFirebaseRemoteConfig.getString(Show_Fullscreen_Exit_Ad_Key));

                        ShowBannerAd(enuLayoutType, intLayoutTop, intPositionTop); //Show Banner Ad
                        ShowFullscreenAd();
                    }
                });
        // [END fetch_config_with_callback]
	}
	
	//------------------------------------------------------------------------------
	//Set AdStatus to display/hide ads based on the current user in sCalcData_Ads
	//Values are : Yes or No
    private void SetAdStatus(String key, String value) {
        SharedPreferences settings = activity.getSharedPreferences(DATA_STORE, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }
    
	//------------------------------------------------------------------------------
    //Get AdStatus from sCalcData_Ads
    //Values are : Yes or No
    private String GetAdStatus(String key) {
    	//default value is 'Yes'
    	SharedPreferences settings = activity.getSharedPreferences(DATA_STORE, 0);
    	return settings.getString(key, "Yes");
    }
//----------------------------------------------------------------
	public void StartAnalytics(){
		String strInstallSource = activity.getPackageManager().getInstallerPackageName(activity.getPackageName());
    	
    	if(activity.getLocalClassName().equals("sCalc")){
			//called only from the main activity
			//Store the installation source
			TrackEvent("InstalledFrom", strInstallSource);
		}
    	
		//GOOGLE ANALYTICS
		// Get tracker.
		Tracker googleAnalytics = ((GoogleAnalytics)activity.getApplication()).getTracker(GoogleAnalytics.TrackerName.APP_TRACKER);
		//Set screen name.
		//Add the package name when the class name is not fully qualified
		if (activity.getLocalClassName().contains("."))
			googleAnalytics.setScreenName(strInstallSource + " - " + activity.getLocalClassName());
		else
			googleAnalytics.setScreenName(strInstallSource + " - " +  activity.getPackageName()+ "." + activity.getLocalClassName());
		//Send a screen view.
		googleAnalytics.send(new HitBuilders.AppViewBuilder().build());
	}
	//----------------------------------------------------------------
	public void TrackEvent(String strCategory, String strAction){
		Tracker tracker = ((GoogleAnalytics) activity.getApplication()).getTracker(
			GoogleAnalytics.TrackerName.APP_TRACKER);
		tracker.send(new HitBuilders.EventBuilder()
			.setCategory(strCategory)
			.setAction(strAction)
			.build());

	}
	//----------------------------------------------------------------
    //public method to get AdStatus
    public String GetAdStatus() {
    	return strShowAds;
    }
   //-------------------------------------------------------------------
    //START  IN-APP PURCHASE
    
    public void StartInAppService(){
    	  mServiceConn = mOnServiceConnectedClassAppCoins = new ServiceConnection() {
    		   @Override
    		   public void onServiceDisconnected(ComponentName name) {
    		       mService = null;
    		   }
    		   
    		   @Override
    		   public void onServiceConnected(ComponentName name, 
    		           IBinder service) {
    			   mService = AppcoinsBillingStubHelper.Stub.asInterface(service);
    		   }
    		};
    		
    		Intent serviceIntent = new Intent("com.appcoins.wallet.iab.action.BIND");
    		serviceIntent.setPackage("com.appcoins.wallet");
    		bindServiceProxyWallet(activity, serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
    }
    
    /**
	 * Let the user buy or restore in-app purchase
	 */
	public void BuyOrRestoreInAppPurchase(){
		try {
			if (CheckPurchased(inappid_RemoveAds)) {
				//Purchase was already done for the same ID product, inform the user
				RemoveAds();//Purchase was already done but it was not handled, upgrade the account for this user
				Toast.makeText(activity, "You have already purchased, Purchase has been restored", Toast.LENGTH_LONG).show();
				return;
			}
			
			String ApplicationDeveloperAddress = "YOUR_APPCOINS_DEVELOPER_ADDRESS";
			String payload = "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ";

			Bundle buyIntentBundle = mService.getBuyIntent(3, activity.getPackageName(),
					inappid_RemoveAds, "inapp", appendPayload(payload, ApplicationDeveloperAddress));
			//The next line is used to make the stats that your application had one more page view
			util.addEventPurchaseIntent(activity.getPackageName(),inappid_RemoveAds);
			
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			activity.startIntentSenderForResult(pendingIntent.getIntentSender(),
						1001, new Intent(), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (IntentSender.SendIntentException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Process Purchase/Restore
	 */
	public void ProcessPurchase(int requestCode, int resultCode, Intent data){
		if (requestCode == 1001) {
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");

			if (resultCode == Activity.RESULT_OK) {
				try {
					JSONObject jo = new JSONObject(purchaseData);
					String sku = jo.getString("productId");
					if (sku.equals(inappid_RemoveAds)){
						RemoveAds();//Purchase done, upgrade the account for this user
						Toast.makeText(activity, "Purchase Successful", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					Toast.makeText(activity, "Error - Purchase Failed", Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}

			}
			else {
				Toast.makeText(activity, "Purchase Canceled", Toast.LENGTH_LONG).show();
			}
		}
	}   

	/**
	 * Check with the billing service whether the user owns the given in-app product
	 */
	 private boolean CheckPurchased(String ProductID){
		 Bundle activeSubs = null;
		 boolean inapp = false;
		 try {
			 activeSubs = mService.getPurchases(3, activity.getPackageName(), "inapp", null);
			 int response_code = activeSubs.getInt("RESPONSE_CODE");
			 if (response_code == 0){
				 ArrayList<String> ownedSkus = activeSubs.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
				 for (int iLoop = 0; iLoop < ownedSkus.size(); iLoop++){
					 String sku = ownedSkus.get(iLoop);
					 if (sku.equals(ProductID)) {
						 inapp = true;
						 break;
					 }
				 } 
			 }
		 }
		 catch (RemoteException e) {
			 e.printStackTrace();
		 }
		 return inapp;
	 }
	 
	 //User has upgrade the account for this user and will not see Ads anymore.To complete work after purchase done.
	 public void RemoveAds(){
		 //Save the value so that the Ad won't display next time
		 SharedPreferences settings = activity.getSharedPreferences(DATA_STORE, 0);
	     SharedPreferences.Editor editor = settings.edit();
	     editor.putString("ShowAds", "No");
	     editor.commit();
	 }
	 //------
	 public void DestroyObjects(){
		 if(adView != null)
			 adView.destroy();
		   //Close the in-app service connection
			if (mService != null) {
				unbindServiceProxyWallet(activity,mServiceConn);
			}
	 }
	 //------------------------------------------------
	//START- BANNER ADS 
	
	/**
	 * Show BANNER AD
	 */
	 public void ShowBannerAd(BannerAdLayoutType enuLayoutType, int intLayoutTop, int intPositionTop){
		//****START************CHECK ADSTATUS******************************************************		
	 		//First check if Ads were removed by user. If user removed Ads then simply return
	 		if (strShowAds.equals("Yes")) {
	 			//Check the value in firebase remote config server. If server value is set to 'No', then don't display ads to this user
	 			if (GetAdStatus(Show_Banner_Ad_Key).equals("Yes")) {
	 				ShowAdMobBannerAd(enuLayoutType, intLayoutTop, intPositionTop); //Load Banner Ad from AdMob
				}
	 		}
	 	}
	
	//----------------------------------------------------------------
	 /**
	  * Method to call AdMob
	  */	
	 private void ShowAdMobBannerAd(BannerAdLayoutType enuLayoutType, int intLayoutTop, int intPositionTop) {	
		try {
			adView = new AdView(activity);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(activity.getResources().getString(R.string.AdMobBannerId));

			if(enuLayoutType == BannerAdLayoutType.Linear){
				LinearLayout layout = (LinearLayout)activity.findViewById(intLayoutTop);
				layout.addView(adView,intPositionTop);
			} else {//relative layout
				RelativeLayout layout = (RelativeLayout)activity.findViewById(intLayoutTop);
				layout.addView(adView,intPositionTop);
			}			

			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);	
		} catch (Exception e) {
	        	//Not able to load AdMob
		}	 
	 }
	 
	//----------------------------------------------------------------
	 /**
	  * Show AdMob Interstitial Ad
	  */	
	 private void ShowAdMobInterstitialAd() {
		 	final InterstitialAd interstitial;
		 try {
			 	interstitial = new InterstitialAd(activity);
				interstitial.setAdUnitId(activity.getResources().getString(R.string.AdMobFullscreenId));
				
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitial.loadAd(adRequest);
				interstitial.setAdListener(new AdListener() {
			        @Override
			        public void onAdLoaded() {
			            if (interstitial.isLoaded()) {
			            	interstitial.show();
			            }
			        }
			        
			        @Override
			        public void onAdFailedToLoad(int errorCode) {
			        	//Not able to load AdMob
			        }
			    });	
		} catch (Exception e) {
			//Not able to load AdMob
		}	 
	 }	 
	//------------------------------------------------------------------------------
	//END*****************BANNER ADS**************
	
	//------------------------------------------------------------------------------
		//START*****************FULLSCREEN ADS**************
	/**
	 * Show FULLSCREEN AD
	 */
	public void ShowExitOptions(){
	 		//First check if Ads were removed by user. If user removed Ads then simply return
			if (strShowAds.equals("Yes")) {
				//Check the value in firebase remote config server. If server value is set to 'No', then don't display ads to this user
				if (GetAdStatus(Show_Fullscreen_Ad_Key).equals("Yes")) {
					//show the full screen ad before exiting the activity
					ShowAdMobFullscreenAd();
				} else {
					activity.finish();
				}
			} else
				activity.finish();
	 }
	
	//------------------------------------------------------------------------------
	public void ShowFullscreenAd(){
		if (strShowAds.equals("Yes")) {
			if (GetAdStatus(Show_Fullscreen_Ad_Key).equals("Yes")) {
				ShowAdMobInterstitialAd();
			}
		}
	}

	public void LoadAdMobFullscreenAd(){
		//First check if Ads were removed by user. If user removed Ads then simply return
		if(strShowAds.equals("Yes")){
			//Check the value in firebase remote config server. If server value is set to 'No', then don't display ads to this user
			if (GetAdStatus(Show_Fullscreen_Ad_Key).equals("Yes")) {
				try {
					AdMobFullscreenAd = new InterstitialAd(activity);		
					AdMobFullscreenAd.setAdUnitId(activity.getResources().getString(R.string.AdMobFullscreenId));			

					AdRequest adRequest = new AdRequest.Builder().build();
					AdMobFullscreenAd.loadAd(adRequest);	

					AdMobFullscreenAd.setAdListener(new AdListener() {   
						@Override      
						public void onAdLoaded() {
							if(AdMobFullscreenAd.isLoaded())
								setAdMobFullscreenAdCached(true);
						}

						@Override      
						public void onAdFailedToLoad(int errorCode) {
							setAdMobFullscreenAdCached(false);
						}

						@Override
						public void onAdClosed() {
							activity.finish();
						}
					});	
				} catch (Exception e) {
					//Not able to load AdMob
				}
			}
		}
	}

	public void ShowAdMobFullscreenAd(){
		//First check if Ads were removed by user. If user removed Ads then simply return
		if(strShowAds.equals("Yes")){
			//Check the value in firebase remote config server. If server value is set to 'No', then don't display ads to this user
			try {
				if (GetAdStatus(Show_Fullscreen_Ad_Key).equals("Yes")) {
					//Show the ad only if it has been loaded, otherwise just exit
					if(isAdMobFullscreenAdCached() && AdMobFullscreenAd != null){
						AdMobFullscreenAd.show();
					} else{
						activity.finish();
					}
				}
			} catch (Exception e) {
				//Not able to show AdMob
			}

		}
	}

	public boolean isAdMobFullscreenAdCached() {
		return AdMobFullscreenAdCached;
	}

	public boolean setAdMobFullscreenAdCached(boolean adMobFullscreenAdCached) {
		AdMobFullscreenAdCached = adMobFullscreenAdCached;
		return AdMobFullscreenAdCached;
	}
	//------------------------------------------------------------------------------
	//END*****************FULLSCREEN ADS**************
	//------------------------------------------------------------------------------		
	//BEGIN - Open App Link at Google Play
	public void ShowMore() {		
		//Show an interstitial ad as soon as it is loaded
		ShowAdMobInterstitialAd();		
	}
	
	public void OpenMarketLink()
	  {
		  String marketUrl = "market://details?id=" + "com.example.scalc";
		  Intent marketIntent = new Intent(Intent.ACTION_VIEW);
		  marketIntent.setData(Uri.parse(marketUrl));
		  activity.startActivity(marketIntent);
	  }

	//STATIC DEFINITIONS*************
	public enum BannerAdLayoutType {
		Linear, Relative
	}
	private static String appendPayload(String payload, String ApplicationAddress) {
		String payloadFormatted = "";
		if (payload != null && !payload.isEmpty()) {
			payloadFormatted = "appcoins://appcoins.io?address=" + ApplicationAddress + "&payload=" + payload;
		} else {
			payloadFormatted = "appcoins://appcoins.io?address=" + ApplicationAddress;
		}
		return payloadFormatted;
	}

	//static methods
	private static boolean bindServiceProxyWallet(Context context, Intent serviceIntent, ServiceConnection conn, int flags) {
		boolean result = true;
		if(!WalletUtils.hasWalletInstalled()){
			startWalletWhenNotInstalled();
		}else {
			result = context.bindService(serviceIntent,conn,flags);
		}
		return result;
	}

	private static void startWalletWhenNotInstalled(){

		ComponentName componentName = new ComponentName("","");
		IBinder iBinder = new IBinderWalletNotInstalled();
		mOnServiceConnectedClassAppCoins.onServiceConnected(componentName,iBinder);
	}

	static void unbindServiceProxyWallet(Context context, ServiceConnection serviceConnection) {
		try {
			context.unbindService(serviceConnection);
		}catch (Exception e){
			e.printStackTrace();
		}

	}
}
