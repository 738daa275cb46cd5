package com.LanveVo.sCalc;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Chooses which calculators the main menu shows; the checkboxes are kept in the default shared
 * preferences under the Set_ keys that sCalc reads. Its Help entry opens the help screen.
 */
public class Settings extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
