/*
 * Computes a percentage of a value, plus that value increased and decreased by the same amount,
 * and keeps the last inputs in private preferences. Key events in either field, the Calculate
 * button and a restored non-zero value all go through VerifyInput. VerifyInput calls
 * CalculatePercentage only when both fields hold text, and that method shows the three results and
 * then saves both inputs. Clear empties the fields and the results but leaves the saved store as
 * it is.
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

public class PercentageCalc extends Activity {
	/**
	 * Two-decimal pattern with optional digits, so 30.0 shows as "30" and 12.5 as "12.5".
	 */
	DecimalFormat df;
	private static final String DATA_STORE = "sCalcData_Percentage";
	private AdDisplay adDisplay;

	private EditText etValue, etPercentage;
	private TextView tvValueChanged, tvIncreasedValue, tvDecreasedValue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.percentage_calc);

		ShowAds();

		df = new DecimalFormat("#.##");

		etValue = (EditText) findViewById(R.id.txtValue);
		etPercentage = (EditText) findViewById(R.id.txtPercentage);

		tvValueChanged = (TextView) findViewById(R.id.txtValueChanged);
		tvIncreasedValue = (TextView) findViewById(R.id.txtIncreasedValue);
		tvDecreasedValue = (TextView) findViewById(R.id.txtDecreasedValue);

		// Returning false leaves the key for the field to handle as usual, so this listener only
		// triggers a recompute.
		etPercentage.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				VerifyInput();
				return false;
			}

		});

		etValue.setOnKeyListener(new OnKeyListener() {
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

		// getFloat falls back to 0 when nothing is stored, which becomes the text "0.0"; a stored
		// 150 comes back as "150.0".
		SharedPreferences preferences = getSharedPreferences(DATA_STORE, MODE_PRIVATE);
		etValue.setText(preferences.getFloat("Value", 0) + "");
		etPercentage.setText(preferences.getFloat("Percentage", 0) + "");

		// Verify last entered value
		if (Float.parseFloat(etValue.getText().toString()) == 0) {
			// A value of zero counts as nothing saved, so both fields start empty instead of
			// showing 0.0.
			etValue.setText("");
			etPercentage.setText("");
		} else {
			VerifyInput();
		}

	}

	private void ClearInput() {
		etValue.setText("");
		etPercentage.setText("");

		tvValueChanged.setText("");
		tvIncreasedValue.setText("");
		tvDecreasedValue.setText("");
	}

	/**
	 * Only emptiness is checked here; text that is not a number still reaches CalculatePercentage,
	 * where the parse throws into the empty catch and the results keep their old text.
	 */
	private void VerifyInput() {
		if (etValue.getText().toString().length() > 0
				&& etPercentage.getText().toString().length() > 0) {

			CalculatePercentage();
		}
	}

	public void CalculatePercentage() {
		try {
			double value = Double.parseDouble(etValue.getText().toString());
			double percentage = Double.parseDouble(etPercentage.getText()
					.toString());

			// Example: value 200 and percentage 15 give 30, so the three results read 30, 230 and
			// 170.
			double valueChanged = value * percentage / 100;

			tvValueChanged.setText(df.format(valueChanged));
			tvIncreasedValue.setText(df.format(value + valueChanged));
			tvDecreasedValue.setText(df.format(value - valueChanged));

			// Saving happens only after all three results are set, so a failed parse saves
			// nothing; values are stored as floats.
			SharedPreferences preferences = getSharedPreferences(DATA_STORE, MODE_PRIVATE);
			Editor editor = preferences.edit();
			editor.putFloat("Value", (float) value);
			editor.putFloat("Percentage", (float) percentage);
			editor.commit();
		} catch (Exception e) {

		}
	}

	@Override
	public void onBackPressed() {
		// Back goes to the ad helper without calling super, so this method does not finish the
		// activity itself.
		adDisplay.ShowExitOptions();
	}

	/**
	 * Must run before any Back press, because it creates the adDisplay that onBackPressed uses;
	 * onCreate calls it right after setting the layout.
	 */
	public void ShowAds() {
		adDisplay = new AdDisplay(this);
		adDisplay.LoadAdMobFullscreenAd();
	}
}
