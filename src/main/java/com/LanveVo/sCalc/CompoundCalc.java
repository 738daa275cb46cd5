/*
 * Computes the final amount and profit of a principal under compound interest from four fields:
 * principal, annual rate in percent, compounding periods per year and years. Key events, the
 * Calculate button and the restore step in onCreate all call VerifyInput, which runs
 * CalculateCompound only when all four fields hold text. A successful calculation saves the four
 * inputs as floats in private preferences, and onCreate reloads them so the previous case is
 * recalculated on launch. The parsed doubles live in fields that each calculation overwrites.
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

public class CompoundCalc extends Activity{

	private AdDisplay adDisplay;
	
	private static final String DATA_STORE = "sCalcData_Compound";
	DecimalFormat df;
	
	private EditText etPrincipal, etInterestRate, etCompoundedFrq, etYears;
	private TextView tvProfit, tvCompoundedAmt;
	/**
	 * Working values of the latest calculation; only CalculateCompound writes them, and only the
	 * float copies in preferences outlive the activity.
	 */
	private double dblPrincipal, dblInterestRate, dblCompoundedFrq, dblYears, dblFinalAmount;
	
	
	@SuppressLint("ClickableViewAccessibility") @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.compound_calc);

		ShowAds();
		
		// Formats money with at most two fraction digits, dropping trailing zeros.
		df = new DecimalFormat("#.##");
		
		etPrincipal = (EditText) findViewById(R.id.txtPrincipal);
		etInterestRate = (EditText) findViewById(R.id.txtInterestRate);
		etCompoundedFrq = (EditText) findViewById(R.id.txtCompoundedFrequency);
		etYears = (EditText) findViewById(R.id.txtYears);
		tvProfit = (TextView) findViewById(R.id.txtProfit);
		tvCompoundedAmt = (TextView) findViewById(R.id.txtCompoundAmount);
		
		
		// Returning false lets the EditText still process the key after the recalculation attempt.
		etPrincipal.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) { VerifyInput();  return false; }
		});
		etInterestRate.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) { VerifyInput();  return false; }
		});
		etCompoundedFrq.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) { VerifyInput();  return false; }
		});
		etYears.setOnKeyListener(new View.OnKeyListener() {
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
		// Unsaved keys default to 0 and come back as text like "0.0".
		etPrincipal.setText("" + pref.getFloat("Principal", 0));
		etInterestRate.setText("" + pref.getFloat("InterestRate", 0));
		etCompoundedFrq.setText("" + pref.getFloat("CompoundedFrq", 0));
		etYears.setText("" + pref.getFloat("Years", 0));
		// Only the principal is tested: a zero principal means nothing useful was saved, so all
		// four fields are blanked; otherwise the saved case is recalculated at once.
		if(Float.parseFloat(etPrincipal.getText().toString()) == 0 ){
			etPrincipal.setText("");
			etInterestRate.setText("");
			etCompoundedFrq.setText("");
			etYears.setText("");
		}else{
			VerifyInput();
		}
	}
	
	
	/**
	 * Empties inputs and outputs on screen; the preferences keep the last saved case.
	 */
	private void ClearInput(){
		etPrincipal.setText("");
		etInterestRate.setText("");
		etCompoundedFrq.setText("");
		etYears.setText("");
		tvProfit.setText("");
		tvCompoundedAmt.setText("");
	}
	

	private void VerifyInput(){
		// Presence check only; unparsable text still reaches CalculateCompound and ends in its
		// catch.
		if(etPrincipal.getText().toString().length() > 0 &&
		   etInterestRate.getText().toString().length() > 0 &&
		   etCompoundedFrq.getText().toString().length() > 0 &&
		   etYears.getText().toString().length() > 0)
		{
			CalculateCompound();
		}
	}
	
	
	public void CalculateCompound(){
		try{
			dblPrincipal = Double.parseDouble(etPrincipal.getText().toString());
			dblInterestRate = Double.parseDouble(etInterestRate.getText().toString());
			dblCompoundedFrq = Double.parseDouble(etCompoundedFrq.getText().toString());
			dblYears = Double.parseDouble(etYears.getText().toString());
			// Rate is per cent per year split over the periods: principal 1000, rate 10, frequency
			// 12, years 1 gives 1000 × (1 + 0.1/12)^12 ≈ 1104.71, profit ≈ 104.71.
			dblFinalAmount = dblPrincipal * Math.pow(1 + (dblInterestRate/100)/dblCompoundedFrq,(dblCompoundedFrq * dblYears));
			
			tvCompoundedAmt.setText(df.format(dblFinalAmount));
			tvProfit.setText(df.format(dblFinalAmount - dblPrincipal));
			
			//store the values
			SharedPreferences.Editor calc = getSharedPreferences(DATA_STORE,MODE_PRIVATE).edit();
			calc.putFloat("Principal", (float)dblPrincipal);
			calc.putFloat("InterestRate", (float)dblInterestRate);
			calc.putFloat("CompoundedFrq", (float)dblCompoundedFrq);
			calc.putFloat("Years", (float)dblYears);
			// commit writes synchronously, so the values are on disk before the method returns.
			calc.commit();
		}catch(Exception e){ 
		}
	}
	
	
	/**
	 * Back goes to adDisplay.ShowExitOptions instead of the default finish.
	 */
	@Override
	public void onBackPressed() { adDisplay.ShowExitOptions(); }
	
	
	//Show Ads
    public void ShowAds(){
    	adDisplay = new  AdDisplay(this);
		adDisplay.LoadAdMobFullscreenAd(); // create and load AdMob full screen ad
	}
	
}
