/*
 * Shows how far a new value lies from an old one as a percentage of the old value, and keeps the
 * last pair in private preferences. Key events in either field, the Calculate button and a
 * restored non-zero old value all go through VerifyInput. VerifyInput calls
 * CalculatePercentageChange only when both fields hold text, and that method formats the result
 * and then saves both inputs. Clear empties the fields and the result but not the store.
 */
package com.LanveVo.sCalc;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.widget.EditText;
import android.widget.TextView;

import java.text.DecimalFormat;

public class PercentageChangedCalc extends Activity {

	/**
	 * Two decimals at most, with trailing zeros dropped, so 25.0 shows as "25".
	 */
	DecimalFormat df;

	private static final String DATA_STORE = "sCalcData_PercentageChanged";
	private AdDisplay adDisplay;

	private EditText etOldValue, etNewValue;
	private TextView tvPercentageChanged;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.percentage_change_calc);

		ShowAds();

		df = new DecimalFormat("#.##");

		etOldValue = (EditText) findViewById(R.id.txtOldValue);
		etNewValue = (EditText) findViewById(R.id.txtNewValue);

		tvPercentageChanged = (TextView) findViewById(R.id.txtPercentageChanged);

		// Returning false lets the field still process the key; the listener only recomputes.
		etOldValue.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				VerifyInput();
				return false;
			}

		});

		etNewValue.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				VerifyInput();
				return false;
			}

		});

		findViewById(R.id.btnCalculate).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						VerifyInput();
					}
				});

		findViewById(R.id.btnClear).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ClearInput();
			}
		});

		// Missing keys read as 0 and appear as "0.0", which the check below treats as no saved
		// entry.
		SharedPreferences preferences = getSharedPreferences(DATA_STORE, MODE_PRIVATE);
		etOldValue.setText(preferences.getFloat("OldValue", 0) + "");
		etNewValue.setText(preferences.getFloat("NewValue", 0) + "");

		// Verify last entered value
		if (Float.parseFloat(etOldValue.getText().toString()) == 0) {
			// An old value of zero also clears the new value, so a half-restored pair is never
			// shown.
			etOldValue.setText("");
			etNewValue.setText("");
		} else {
			VerifyInput();
		}
	}

	private void ClearInput() {
		etOldValue.setText("");
		etNewValue.setText("");

		tvPercentageChanged.setText("");
	}

	/**
	 * Both fields must be non-empty; unparsable text is caught inside CalculatePercentageChange
	 * and leaves the previous result.
	 */
	private void VerifyInput() {
		if (etOldValue.getText().toString().length() > 0
				&& etNewValue.getText().toString().length() > 0) {
			CalculatePercentageChange();
		}
	}

	public void CalculatePercentageChange() {
		try {

			double oldValue = Double
					.parseDouble(etOldValue.getText().toString());
			double newValue = Double
					.parseDouble(etNewValue.getText().toString());

			// Example: old 80 and new 100 give 20 * 100 / 80 = 25; swapping them gives 20 * 100 /
			// 100 = 20, because Math.abs drops the direction of the change.
			double percentageChanged = Math.abs(oldValue - newValue) * 100
					/ oldValue;

			tvPercentageChanged.setText(df.format(percentageChanged));

			// Inputs are written only after the result is shown, so a failed parse stores nothing.
			SharedPreferences preferences = getSharedPreferences(DATA_STORE, MODE_PRIVATE);
			Editor editor = preferences.edit();
			editor.putFloat("OldValue", (float) oldValue);
			editor.putFloat("NewValue", (float) newValue);
			editor.commit();
		} catch (Exception e) {

		}
	}

	@Override
	public void onBackPressed() {
		// No call to super, so Back does not finish the activity here; the ad helper created in
		// ShowAds decides what follows.
		adDisplay.ShowExitOptions();
	}

	public void ShowAds() {
		adDisplay = new AdDisplay(this);
		adDisplay.LoadAdMobFullscreenAd();
	}

}
