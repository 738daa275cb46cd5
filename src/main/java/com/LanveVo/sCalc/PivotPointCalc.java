/*
 * Computes a pivot point with three resistance and three support levels from high, low and close
 * prices, using the Classic, Woodie or Camarilla method picked in a spinner. Key events, a spinner
 * selection, the Calculate button and a restored non-zero high all go through VerifyInput. When
 * all three prices have text, VerifyInput runs CalculatePivotPoint, which fills the seven results
 * and saves the prices and method name. Otherwise it blanks the results and puts the method back
 * to Classic. The chosen method lives in strType, which ResetType copies into the spinner by
 * matching item text.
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class PivotPointCalc extends Activity {

	private static final String DATA_STORE = "sCalcData_PivotPoint";
	private AdDisplay adDisplay;

	private EditText etHigh, etLow, etClose;
	private Spinner spnPivotPointType;

	/**
	 * Name of the chosen method, compared as a string with both the spinner items and the
	 * PivotPointType names; it is saved with the prices and restored before the spinner is set.
	 */
	private String strType;
	private TextView tvResistance1, tvResistance2, tvResistance3, tvPivotPoint,
			tvSupport1, tvSupport2, tvSupport3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pivot_point_calc);

		ShowAds();

		etHigh = (EditText) findViewById(R.id.txtHigh);
		etLow = (EditText) findViewById(R.id.txtLow);
		etClose = (EditText) findViewById(R.id.txtClose);
		spnPivotPointType = (Spinner) findViewById(R.id.spn_pivot_point_type);

		tvResistance1 = (TextView) findViewById(R.id.txtResistance1);
		tvResistance2 = (TextView) findViewById(R.id.txtResistance2);
		tvResistance3 = (TextView) findViewById(R.id.txtResistance3);
		tvPivotPoint = (TextView) findViewById(R.id.txtPivotPoint);
		tvSupport1 = (TextView) findViewById(R.id.txtSupport1);
		tvSupport2 = (TextView) findViewById(R.id.txtSupport2);
		tvSupport3 = (TextView) findViewById(R.id.txtSupport3);

		etHigh.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				VerifyInput();
				return false;
			}

		});

		etLow.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				VerifyInput();
				return false;
			}

		});

		etClose.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				VerifyInput();
				return false;
			}

		});

		// Runs when the spinner settles on an item, including selections made through ResetType,
		// so strType follows the spinner and the results are recomputed.
		spnPivotPointType
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int pos, long id) {
						strType = parent.getItemAtPosition(pos).toString();

						VerifyInput();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						// Do nothing.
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

		// Missing keys read as 0 and show as "0.0"; a missing type defaults to "Classic".
		SharedPreferences preferences = getSharedPreferences(DATA_STORE, MODE_PRIVATE);
		etHigh.setText(preferences.getFloat("High", 0) + "");
		etLow.setText(preferences.getFloat("Low", 0) + "");
		etClose.setText(preferences.getFloat("Close", 0) + "");
		strType = preferences.getString("Type",
				PivotPointType.Classic.toString());

		// Runs after strType is restored so the spinner shows the saved method before any
		// calculation.
		ResetType();

		// Verify last entered value
		if (Float.parseFloat(etHigh.getText().toString()) == 0) {
			// A high of zero counts as nothing saved, so all prices are blanked and the method
			// goes back to Classic.
			etHigh.setText("");
			etLow.setText("");
			etClose.setText("");

			strType = PivotPointType.Classic.toString();
			ResetType();

		} else {
			VerifyInput();
		}
	}

	private void ClearInput() {
		etHigh.setText("");
		etLow.setText("");
		etClose.setText("");

		tvResistance1.setText("");
		tvResistance2.setText("");
		tvResistance3.setText("");
		tvPivotPoint.setText("");
		tvSupport1.setText("");
		tvSupport2.setText("");
		tvSupport3.setText("");

		strType = PivotPointType.Classic.toString();
		ResetType();
	}

	/**
	 * Selects the first spinner item whose text equals strType; if none matches, the current
	 * selection stays as it is.
	 */
	private void ResetType() {
		for (int i = 0; i < spnPivotPointType.getCount(); i++) {
			if (spnPivotPointType.getItemAtPosition(i).toString()
					.equals(strType)) {
				spnPivotPointType.setSelection(i);
				break;
			}
		}
	}

	/**
	 * All three prices must be non-empty; if any is missing, the results are blanked and the
	 * method is reset to Classic, not left at the user's choice.
	 */
	private void VerifyInput() {
		if (etHigh.getText().toString().length() > 0
				&& etLow.getText().toString().length() > 0
				&& etClose.getText().toString().length() > 0) {
			CalculatePivotPoint();
		} else {
			tvResistance1.setText("");
			tvResistance2.setText("");
			tvResistance3.setText("");
			tvPivotPoint.setText("");
			tvSupport1.setText("");
			tvSupport2.setText("");
			tvSupport3.setText("");

			strType = PivotPointType.Classic.toString();
			ResetType();
		}
	}

	public void CalculatePivotPoint() {
		// At least one integer digit and exactly four decimals, so 0.5 shows as "0.5000".
		NumberFormat formatter = new DecimalFormat("#0.0000");
		try {

			double h = Double.parseDouble(etHigh.getText().toString());
			double l = Double.parseDouble(etLow.getText().toString());
			double c = Double.parseDouble(etClose.getText().toString());
			double r1, r2, r3, p, s1, s2, s3;
			// Woodie counts the close twice in the pivot; example: high 110, low 90, close 104
			// give p = (110 + 90 + 208) / 4 = 102, r1 = 114 and s1 = 94.
			if (strType.equals(PivotPointType.Woodie.toString())) {
				p = (h + l + (c * 2)) / 4;
				r1 = (2 * p) - l;
				s1 = (2 * p) - h;
				r2 = p + (h - l);
				s2 = p - (h - l);
				r3 = h + (2 * (p - l));
				s3 = l - (2 * (h - p));

			} else if (strType.equals(PivotPointType.Camarilla.toString())) {
				// Camarilla levels sit around the close, not the pivot; example: high 110, low 90
				// give range 22, so d1 = 1.8333, d2 = 3.6667, d3 = 5.5, and close 100 gives r3 =
				// 105.5 and s3 = 94.5.
				double range = (h - l) * 1.1;
				double d1 = range / 12;
				double d2 = range / 6;
				double d3 = range / 4;

				r3 = c + d3;
				s1 = c - d1;
				r1 = c + d1;
				r2 = c + d2;
				p = (h + l + c) / 3;
				s3 = c - d3;
				s2 = c - d2;

			} else {

				// Classic, and the fallback for any other strType; example: high 110, low 90,
				// close 100 give p = 100, r1 = 110, s1 = 90, r2 = 120, s2 = 80, r3 = 130 and s3 =
				// 70.
				p = (h + l + c) / 3;
				r1 = (2 * p) - l;
				s1 = (2 * p) - h;
				r2 = p + (h - l);
				s2 = p - (h - l);
				r3 = h + (2 * (p - l));
				s3 = l - (2 * (h - p));
			}

			tvSupport1.setText(formatter.format(s1));
			tvSupport2.setText(formatter.format(s2));
			tvSupport3.setText(formatter.format(s3));
			tvPivotPoint.setText(formatter.format(p));
			tvResistance1.setText(formatter.format(r1));
			tvResistance2.setText(formatter.format(r2));
			tvResistance3.setText(formatter.format(r3));

			// Prices are saved as floats together with the method name, and only after all seven
			// results are shown.
			SharedPreferences preferences = getSharedPreferences(DATA_STORE, MODE_PRIVATE);
			Editor editor = preferences.edit();
			editor.putFloat("High", (float) h);
			editor.putFloat("Low", (float) l);
			editor.putFloat("Close", (float) c);
			editor.putString("Type", strType);
			editor.commit();
		} catch (Exception e) {

		}
	}

	@Override
	public void onBackPressed() {
		// Back goes to the ad helper without calling super, so the activity is not finished here.
		adDisplay.ShowExitOptions();
	}

	public void ShowAds() {
		adDisplay = new AdDisplay(this);
		adDisplay.LoadAdMobFullscreenAd();
	}

	/**
	 * The constant names are the strings compared with strType and stored under "Type".
	 */
	public enum PivotPointType {
		Classic, Woodie, Camarilla
	}
}
