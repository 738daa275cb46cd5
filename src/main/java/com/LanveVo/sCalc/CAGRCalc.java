/*
 * Computes compound annual growth rate and profit from an invested amount, a return amount and a
 * period typed into three fields. Key events on any field and the Calculate button all go through
 * VerifyInput, which calls CalculateCAGR only once every field holds text. A successful
 * calculation writes the three inputs to private preferences, and onCreate reads them back so the
 * last inputs and their results reappear on the next launch. Clear empties inputs and results but
 * leaves the stored values alone.
 */
package com.LanveVo.sCalc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.text.DecimalFormat;

public class CAGRCalc extends Activity{

	private AdDisplay adDisplay;

	/**
	 * Preferences file name for this screen; each calculator here uses its own name, so saved
	 * inputs never mix.
	 */
	private static final String DATA_STORE = "sCalcData_CAGR";
	DecimalFormat df;
	
	private EditText etInvestedAmt, etReturnAmt, etPeriod;
	private TextView tvProfit, tvCAGR;
	
	
	@SuppressLint("ClickableViewAccessibility") @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cagr_calc);

		ShowAds();
		
		// At most two fraction digits and no trailing zeros: 14.8698 shows as 14.87, 1000.0 as
		// 1000.
		df = new DecimalFormat("#.##");
		
		etInvestedAmt = (EditText) findViewById(R.id.txtInvestedAmt);
		etReturnAmt = (EditText) findViewById(R.id.txtReturnAmt);
		etPeriod = (EditText) findViewById(R.id.txtPeriod);
		tvProfit = (TextView) findViewById(R.id.txtProfit);
		tvCAGR = (TextView) findViewById(R.id.txtCAGR);
		
		// Returning false leaves the key for the EditText to handle; the listener only adds a
		// recalculation attempt.
		etInvestedAmt.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) { VerifyInput();  return false; }
		});
		etReturnAmt.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) { VerifyInput();  return false; }
		});
		etPeriod.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) { VerifyInput();  return false; }
		});
		
		findViewById(R.id.btnCalculate).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {  VerifyInput();  }
		});
		
		findViewById(R.id.btnClear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {  ClearInput();  }
		});
		
		
		SharedPreferences pref = getSharedPreferences(DATA_STORE , MODE_PRIVATE);
		// Missing keys read as 0, and concatenating a float gives text such as "0.0" or "1000.0".
		etInvestedAmt.setText("" + pref.getFloat("InvestedAmt", 0));
		etReturnAmt.setText("" + pref.getFloat("ReturnAmt", 0));
		etPeriod.setText("" + pref.getFloat("Period", 0));
		// A zero invested amount counts as nothing saved, so the fields are blanked rather than
		// showing 0.0; the three values are only written together, so checking one is enough.
		if(Float.parseFloat(etInvestedAmt.getText().toString()) == 0 ){
			etInvestedAmt.setText("");
			etReturnAmt.setText("");
			etPeriod.setText("");
		}else{
			VerifyInput();
		}
	}
	
	
	private void ClearInput(){
		etInvestedAmt.setText("");
		etReturnAmt.setText("");
		etPeriod.setText("");
		tvProfit.setText("");
		tvCAGR.setText("");
	}
	
	
	private void VerifyInput(){
		// Checks only for empty text; non-numeric text passes here and is absorbed by the catch in
		// CalculateCAGR.
		if(etInvestedAmt.getText().toString().length() > 0 && etReturnAmt.getText().toString().length() > 0 && etPeriod.getText().toString().length() > 0){
			CalculateCAGR();
		}
	}
	
	
	public void CalculateCAGR(){
		double dblInvestedAmt=0, dblReturnAmt=0, dblCAGR=0, dblPeriod=0;
		
		try{
			dblInvestedAmt = Double.parseDouble(etInvestedAmt.getText().toString());
			dblReturnAmt = Double.parseDouble(etReturnAmt.getText().toString());
			dblPeriod = Double.parseDouble(etPeriod.getText().toString());
			// Growth factor raised to 1/period, minus one: invested 1000, return 2000, period 5
			// gives 2^0.2 - 1 ≈ 0.1487, shown as 14.87%, with profit 1000.
			dblCAGR = Math.pow((dblReturnAmt / dblInvestedAmt), 1f / dblPeriod) - 1;
			
			tvCAGR.setText(df.format(dblCAGR * 100) + "%");
			tvProfit.setText(df.format(dblReturnAmt - dblInvestedAmt));
			
			//store the values
			SharedPreferences.Editor calc = getSharedPreferences(DATA_STORE,MODE_PRIVATE).edit();
			calc.putFloat("InvestedAmt", (float)dblInvestedAmt);
			calc.putFloat("ReturnAmt", (float)dblReturnAmt);
			calc.putFloat("Period", (float)dblPeriod);
			calc.commit();
		}catch(Exception e){ 
		}
	}
	
	
	/**
	 * Back is handed to adDisplay.ShowExitOptions; super is not called, so the default finish does
	 * not happen here.
	 */
	@Override
	public void onBackPressed() { adDisplay.ShowExitOptions(); }

	
	
	//Show Ads
    public void ShowAds(){
    	adDisplay = new  AdDisplay(this);
		adDisplay.LoadAdMobFullscreenAd(); // create and load AdMob full screen ad
	}
	
}
