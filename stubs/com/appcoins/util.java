// Stand-in for the AppCoins proof-of-attention and purchase-intent events: each call is written
// to the log.
package com.appcoins;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

public class util {
	public static void startPOA(Application application, Activity activity) {
		Log.i("AppCoins", "startPOA " + activity.getLocalClassName());
	}

	public static void addEventPurchaseIntent(String packageName, String sku) {
		Log.i("AppCoins", "purchase intent " + packageName + " " + sku);
	}
}
