// Stand-in for Firebase Analytics: user properties are written to the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.util.Log;

public class FirebaseAnalytics {
	public static FirebaseAnalytics getInstance(Context context) {
		return new FirebaseAnalytics();
	}

	public void setUserProperty(String name, String value) {
		Log.i("FirebaseAnalytics", name + "=" + value);
	}
}
