// Stand-in for Firebase Remote Config: no config server exists here, so a fetch completes
// unsuccessfully and the values are the in-app defaults read from the XML resource.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
	private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();
	private final Map<String, String> defaults = new HashMap<String, String>();
	private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

	public static FirebaseRemoteConfig getInstance() {
		return instance;
	}

	public void setConfigSettings(FirebaseRemoteConfigSettings configSettings) {
		settings = configSettings;
	}

	public FirebaseRemoteConfigInfo getInfo() {
		return new FirebaseRemoteConfigInfo(settings);
	}

	/** Reads the key/value entries of an XML resource such as res/xml/remote_config_defaults.xml. */
	public void setDefaults(int resourceId) {
		XmlResourceParser parser = ActivityThread.currentApplication().getResources().getXml(resourceId);
		try {
			String key = null;
			for (int event = parser.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlResourceParser.START_TAG)
					continue;
				if (parser.getName().equals("key"))
					key = parser.nextText();
				else if (parser.getName().equals("value"))
					defaults.put(key, parser.nextText());
			}
		} catch (Exception e) {
			throw new IllegalArgumentException("Unreadable defaults resource " + resourceId, e);
		} finally {
			parser.close();
		}
	}

	public Task<Void> fetch(long cacheExpirationSeconds) {
		return new Task<Void>(false);
	}

	/** Nothing is ever fetched, so there is nothing to activate. */
	public boolean activateFetched() {
		return false;
	}

	public String getString(String key) {
		String value = defaults.get(key);
		return value == null ? "" : value;
	}
}
