/*
 * Application subclass that creates analytics Trackers on first request and caches one per
 * TrackerName, so later calls get the same instance.
 */
package com.LanveVo.sCalc;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class GoogleAnalytics extends Application{

	public enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER,
		E_COMMERCE_TRACKER,
	}

	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	/**
	 * synchronized keeps two threads from both missing the cache and creating separate Trackers
	 * for one key.
	 */
	synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {

			com.google.android.gms.analytics.GoogleAnalytics analytics = com.google.android.gms.analytics.GoogleAnalytics.getInstance(this);
			// Every TrackerName is built from the same app_tracker configuration; the key only
			// selects the cache slot.
			Tracker t = analytics.newTracker(R.xml.app_tracker);
			mTrackers.put(trackerId, t);
		}
		return mTrackers.get(trackerId);
	}
	
}
