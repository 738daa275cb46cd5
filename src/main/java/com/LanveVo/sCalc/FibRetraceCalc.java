/*
 * Turns a high and a low price plus a trend choice into seven Fibonacci retracement levels and ten
 * extension levels, each shown to four decimals. Key events on either price field, the Calculate
 * button, onRadioButtonClicked and the restore step in onCreate all go through VerifyInput, which
 * reads the checked trend button's tag and passes it to CalculateFibRetracement. That method
 * computes every level through CalculateRetracement and CalculateExtentions, then saves both
 * prices to private preferences for the next launch. If either price field is empty, VerifyInput
 * clears the results, so the outputs never stay behind after an input is erased.
 */
package com.LanveVo.sCalc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class FibRetraceCalc extends Activity{

	private AdDisplay adDisplay;

	/**
	 * Preferences name separate from the other calculators, keyed by HighPrice and LowPrice.
	 */
	private static final String DATA_STORE = "sCalcData_FibRetrace";

	private EditText etHighPrice, etLowPrice;
	/**
	 * Retracement outputs for the ratios 0.236, 0.382, 0.5, 0.618, 0.764, 1 and 1.382, in that
	 * order.
	 */
	private TextView tvRet23Price, tvRet38Price, tvRet50Price, tvRet61Price, tvRet76Price, tvRet100Price, tvRet138Price;
	/**
	 * Extension outputs for the same ratios plus 1.618, 2 and 2.618.
	 */
	private TextView tvExt23Price, tvExt38Price, tvExt50Price, tvExt61Price, tvExt76Price, tvExt100Price, tvExt138Price, tvExt161Price, tvExt200Price, tvExt261Price;
	
	
	@SuppressLint("ClickableViewAccessibility") @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fib_retrace_calc);

		ShowAds();
		
		etHighPrice = (EditText) findViewById(R.id.etHighPrice);
		etLowPrice = (EditText) findViewById(R.id.etLowPrice);
		tvRet23Price = (TextView) findViewById(R.id.tvRet23Price);
		tvRet38Price = (TextView) findViewById(R.id.tvRet38Price);
		tvRet50Price = (TextView) findViewById(R.id.tvRet50Price);
		tvRet61Price = (TextView) findViewById(R.id.tvRet61Price);
		tvRet76Price = (TextView) findViewById(R.id.tvRet76Price);
		tvRet100Price = (TextView) findViewById(R.id.tvRet100Price);
		tvRet138Price = (TextView) findViewById(R.id.tvRet138Price);
		tvExt23Price = (TextView) findViewById(R.id.tvExt23Price);
		tvExt38Price = (TextView) findViewById(R.id.tvExt38Price);
		tvExt50Price = (TextView) findViewById(R.id.tvExt50Price);
		tvExt61Price = (TextView) findViewById(R.id.tvExt61Price);
		tvExt76Price = (TextView) findViewById(R.id.tvExt76Price);
		tvExt100Price = (TextView) findViewById(R.id.tvExt100Price);
		tvExt138Price = (TextView) findViewById(R.id.tvExt138Price);
		tvExt161Price = (TextView) findViewById(R.id.tvExt161Price);
		tvExt200Price = (TextView) findViewById(R.id.tvExt200Price);
		tvExt261Price = (TextView) findViewById(R.id.tvExt261Price);
	
		// Returning false leaves the key for the EditText; the listener only recalculates.
		etHighPrice.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) { VerifyInput();  return false; }
		});
		etLowPrice.setOnKeyListener(new View.OnKeyListener() {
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


		// Missing keys default to 0, giving text like "0.0".
		SharedPreferences pref = getSharedPreferences(DATA_STORE , MODE_PRIVATE);
		etHighPrice.setText("" + pref.getFloat("HighPrice", 0));
		etLowPrice.setText("" + pref.getFloat("LowPrice", 0));
		// Only the high price is tested: zero means nothing saved, so both fields are blanked;
		// otherwise the saved pair is recalculated with the trend button currently checked.
		if(Float.parseFloat(etHighPrice.getText().toString()) == 0 ){
			etHighPrice.setText("");
			etLowPrice.setText("");
		}else{
			VerifyInput();
		}
	}
	
	
	/**
	 * Clears both inputs and all outputs; it duplicates ClearResult's output list, so an added
	 * level must be cleared in both.
	 */
	private void ClearInput(){
		etHighPrice.setText("");
		etLowPrice.setText("");
		tvRet23Price.setText("");
		tvRet38Price.setText("");
		tvRet50Price.setText("");
		tvRet61Price.setText("");
		tvRet76Price.setText("");
		tvRet100Price.setText("");
		tvRet138Price.setText("");
		
		tvExt23Price.setText("");
		tvExt38Price.setText("");
		tvExt50Price.setText("");
		tvExt61Price.setText("");
		tvExt76Price.setText("");
		tvExt100Price.setText("");
		tvExt138Price.setText("");
		tvExt161Price.setText("");
		tvExt200Price.setText("");
		tvExt261Price.setText("");
	}
	
	
	private void VerifyInput(){
		// Unlike the other calculators, an empty field here actively clears every output.
		if(etHighPrice.getText().toString().length() > 0 &&
		   etLowPrice.getText().toString().length() > 0) 
		{ 
			RadioGroup rgTrend = (RadioGroup)findViewById(R.id.rgTrend);
			// The trend comes from the checked button's tag; CalculateRetracement and
			// CalculateExtentions treat the exact text "UP" as an uptrend and any other tag as a
			// downtrend.
			RadioButton rbTrend = (RadioButton)findViewById(rgTrend.getCheckedRadioButtonId());
			CalculateFibRetracement(rbTrend.getTag().toString());
			
		}else{
			ClearResult();
		}
	}
	
	
	/**
	 * Ignores its View argument and re-runs VerifyInput so the results follow the current trend
	 * choice; no code in this class calls it.
	 */
	public void onRadioButtonClicked(View view) {
		VerifyInput(); 
	}
	
	
	/**
	 * Blanks the outputs only, leaving the typed prices in place.
	 */
	public void ClearResult(){
		tvRet23Price.setText("");
		tvRet38Price.setText("");
		tvRet50Price.setText("");
		tvRet61Price.setText("");
		tvRet76Price.setText("");
		tvRet100Price.setText("");
		tvRet138Price.setText("");
		
		tvExt23Price.setText("");
		tvExt38Price.setText("");
		tvExt50Price.setText("");
		tvExt61Price.setText("");
		tvExt76Price.setText("");
		tvExt100Price.setText("");
		tvExt138Price.setText("");
		tvExt161Price.setText("");
		tvExt200Price.setText("");
		tvExt261Price.setText("");
	}
	
	
	public void CalculateFibRetracement(String strTrend){
		// Fixed four fraction digits with a leading zero: 106.18 shows as 106.1800, 0.5 as 0.5000.
		NumberFormat formatter = new DecimalFormat("#0.0000");
		double dblHighPrice = 0;
		double dblLowPrice = 0;
		try{
			// A non-numeric price throws here, before any output changes, and the catch leaves
			// everything as it was.
			dblHighPrice = Double.parseDouble(etHighPrice.getText().toString());
			dblLowPrice = Double.parseDouble(etLowPrice.getText().toString());
	
			tvRet23Price.setText(formatter.format(CalculateRetracement(dblHighPrice, dblLowPrice, 0.236, strTrend)));
			tvRet38Price.setText(formatter.format(CalculateRetracement(dblHighPrice, dblLowPrice, 0.382, strTrend)));
			tvRet50Price.setText(formatter.format(CalculateRetracement(dblHighPrice, dblLowPrice, 0.5, strTrend)));
			tvRet61Price.setText(formatter.format(CalculateRetracement(dblHighPrice, dblLowPrice, 0.618, strTrend)));
			tvRet76Price.setText(formatter.format(CalculateRetracement(dblHighPrice, dblLowPrice, 0.764, strTrend)));
			tvRet100Price.setText(formatter.format(CalculateRetracement(dblHighPrice, dblLowPrice, 1, strTrend)));
			tvRet138Price.setText(formatter.format(CalculateRetracement(dblHighPrice, dblLowPrice, 1.382, strTrend)));
			
			tvExt23Price.setText(formatter.format(CalculateExtentions(dblHighPrice, dblLowPrice, 0.236, strTrend)));
			tvExt38Price.setText(formatter.format(CalculateExtentions(dblHighPrice, dblLowPrice, 0.382, strTrend)));
			tvExt50Price.setText(formatter.format(CalculateExtentions(dblHighPrice, dblLowPrice, 0.5, strTrend)));
			tvExt61Price.setText(formatter.format(CalculateExtentions(dblHighPrice, dblLowPrice, 0.618, strTrend)));
			tvExt76Price.setText(formatter.format(CalculateExtentions(dblHighPrice, dblLowPrice, 0.764, strTrend)));
			tvExt100Price.setText(formatter.format(CalculateExtentions(dblHighPrice, dblLowPrice, 1, strTrend)));
			tvExt138Price.setText(formatter.format(CalculateExtentions(dblHighPrice, dblLowPrice, 1.382, strTrend)));
			tvExt161Price.setText(formatter.format(CalculateExtentions(dblHighPrice, dblLowPrice, 1.618, strTrend)));
			tvExt200Price.setText(formatter.format(CalculateExtentions(dblHighPrice, dblLowPrice, 2, strTrend)));
			tvExt261Price.setText(formatter.format(CalculateExtentions(dblHighPrice, dblLowPrice, 2.618, strTrend)));
			
			//store the values
			SharedPreferences.Editor calc = getSharedPreferences(DATA_STORE,MODE_PRIVATE).edit();
			calc.putFloat("HighPrice", (float)dblHighPrice);
			calc.putFloat("LowPrice", (float)dblLowPrice);
			calc.commit();
		}catch(Exception e){
		}
	}
	
	
	
	/**
	 * Uptrend levels step down from the high, downtrend levels step up from the low: high 110, low
	 * 100, ratio 0.382 gives 110 - 10 × 0.382 = 106.18 for UP and 10 × 0.382 + 100 = 103.82
	 * otherwise; ratio 1 lands on the opposite end of the range.
	 */
	private double CalculateRetracement(double dblHigh, double dblLow, double dblPercent, String strTrend){
		if(strTrend.equals("UP"))
			return(dblHigh - ((dblHigh - dblLow)) * dblPercent);
		else
			return((dblHigh - dblLow) * dblPercent + dblLow);
	}
	
	
	/**
	 * Extensions project the range beyond the trend's end: high 110, low 100, ratio 1.618 gives
	 * 110 + 16.18 = 126.18 for UP and 100 - 16.18 = 83.82 otherwise.
	 */
	private double CalculateExtentions(double dblHigh, double dblLow, double dblPercent, String strTrend){
		if(strTrend.equals("UP"))
			return(dblHigh + ((dblHigh - dblLow)) * dblPercent);
		else
			return(dblLow - (dblHigh - dblLow) * dblPercent);
	}
	
	
	/**
	 * Back is routed to adDisplay.ShowExitOptions rather than finishing directly.
	 */
	@Override
	public void onBackPressed() {	adDisplay.ShowExitOptions();  }
	
	
	//Show Ads
    public void ShowAds(){
    	adDisplay = new  AdDisplay(this);
		adDisplay.LoadAdMobFullscreenAd(); // create and load AdMob full screen ad
	}
	
}
