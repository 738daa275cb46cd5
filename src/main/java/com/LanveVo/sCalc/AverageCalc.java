/*
 * Works out the combined total and the weighted average buy price of two purchases. Each purchase
 * is given as an amount spent and a price per unit. Key presses in the four inputs and the
 * Calculate button both run VerifyInput, which calls CalculateAveragePrice only when all four
 * fields are filled and otherwise blanks both results. Every calculation whose inputs parse saves
 * them to the sCalcData_Average preferences, and onCreate reloads them on the next start. The ad
 * helper is built before the views and preloads the fullscreen ad used on exit.
 */
package com.LanveVo.sCalc;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class AverageCalc extends Activity {			
	private static final String DATA_STORE = "sCalcData_Average";		
	private EditText etOldAmount;	
	private EditText etNewAmount;
	private EditText etOldBuyPrice; 
	private EditText etNewBuyPrice;
	private TextView tvTotalAmt;
	private TextView tvAveragePrice;
	
	/**
	 * Set in ShowAds during onCreate; onBackPressed calls it without a null check, so ShowAds must
	 * keep running first.
	 */
	private AdDisplay adDisplay;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {		
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.average_calc);
	    
	    //Show AD
	    ShowAds();	
	    
	    etOldAmount = (EditText)findViewById(R.id.txtOldAmt);
	    etNewAmount = (EditText)findViewById(R.id.txtNewAmt);	    
	    etOldBuyPrice = (EditText)findViewById(R.id.txtOldBuyPrice);
	    etNewBuyPrice = (EditText)findViewById(R.id.txtNewBuyPrice);
	    
	    tvTotalAmt = (TextView)findViewById(R.id.txtTotalAmt);
	    tvAveragePrice = (TextView)findViewById(R.id.txtAveragePrice);				    
	  
	    //Calculate current Input
	    etOldAmount.setOnKeyListener(new View.OnKeyListener() {
            // The listener runs before the EditText handles the key, so the key-up event is what
            // sees the new text; returning false still lets the field handle the key.
            public boolean onKey(View v, int keyCode, KeyEvent event) {
            		VerifyInput();
                return false;
            }
        });   
	    etNewAmount.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
            		VerifyInput(); 
                return false;
            }
        });  
	    etOldBuyPrice.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
            		VerifyInput();
                return false;
            }
        });  
	    etNewBuyPrice.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
            		VerifyInput(); 
                return false;
            }
        });    
	       
		//CALCULATE Button
        View BtnCalculate = findViewById(R.id.btnCalculate);
        BtnCalculate.setOnClickListener(new View.OnClickListener() {             
        		@Override
            public void onClick(View v) {   
        			VerifyInput();
            }
        });
        
        //CLEAR Button
        View BtnClear = findViewById(R.id.btnClear);
        BtnClear.setOnClickListener(new View.OnClickListener() {             
        		@Override
            public void onClick(View v) {        	        			
        			ClearInput();            			
            }
        });
     
        // A missing key reads as 0, and "" + float renders as text such as "0.0" or "150.0".
        SharedPreferences settings = getSharedPreferences(DATA_STORE, MODE_PRIVATE);
        etOldAmount.setText("" + settings.getFloat("OldAmount", 0));
      	etNewAmount.setText(""+settings.getFloat("NewAmount", 0)); 
        etOldBuyPrice.setText(""+settings.getFloat("OldBuyPrice", 0));          
        etNewBuyPrice.setText(""+settings.getFloat("NewBuyPrice", 0)); 
        
	    // An OldAmount of 0, which is also the default when nothing was saved, means there is no
	    // saved session, so the fields are blanked rather than showing "0.0"; otherwise the
	    // results are recomputed from the restored values.
	    if (Float.parseFloat(etOldAmount.getText().toString()) == 0) {
	    	etOldAmount.setText("");
	    	etNewAmount.setText("");
	    	etOldBuyPrice.setText("");
	    	etNewBuyPrice.setText("");
	    } else
	    	VerifyInput();
	} 

	private void ClearInput() {
		etOldAmount.setText("");
		etNewAmount.setText("");
		etOldBuyPrice.setText("");
		etNewBuyPrice.setText("");
		tvTotalAmt.setText("");
		tvAveragePrice.setText("");
	}

	private void VerifyInput() {
		// Only checks that the fields are non-empty. Text that is not a number, such as ".",
		// passes here, then fails to parse in CalculateAveragePrice, and the earlier results stay
		// on screen.
		if ((etOldAmount.getText().toString().length()) > 0 && (etNewAmount.getText().toString().length()) > 0 
				&& (etOldBuyPrice.getText().toString().length()) > 0 && (etNewBuyPrice.getText().toString().length()) > 0)
    			CalculateAveragePrice();
    	else{
    		tvTotalAmt.setText("");
    		tvAveragePrice.setText("");
    	}
	}
	
   	//CALCULATE AVERAGE PRICE    	
  	public void CalculateAveragePrice() {	   
 	   // Always prints two decimals and at least one integer digit, so 0.5 becomes "0.50".
 	   NumberFormat formatter = new DecimalFormat("#0.00");
 	   try {						
 		   double dOldAmount = Double.parseDouble(etOldAmount.getText().toString());
 		   double dNewAmount = Double.parseDouble(etNewAmount.getText().toString());
 		   double dOldBuyPrice = Double.parseDouble(etOldBuyPrice.getText().toString());
 		   double dNewBuyPrice = Double.parseDouble(etNewBuyPrice.getText().toString());
 		   
 		   double dTotalAmount = dOldAmount + dNewAmount;
 		   tvTotalAmt.setText(formatter.format(dTotalAmount));
 		   
 		   // Each amount divided by its price gives the units bought. For example, 100 at 2 gives
 		   // 50 units and 200 at 4 gives 50 units, so 300 / 100 shows "3.00".
 		   double dAvgPrice = dTotalAmount / ((dOldAmount / dOldBuyPrice) + (dNewAmount / dNewBuyPrice));
 		   tvAveragePrice.setText(formatter.format(dAvgPrice));
 		   
 		   SharedPreferences settings = getSharedPreferences(DATA_STORE, MODE_PRIVATE);
 	       SharedPreferences.Editor editor = settings.edit();
 	       // Values are saved as floats, so a reload can show less precision than was typed.
 	       editor.putFloat("OldAmount", (float)dOldAmount);
 	       editor.putFloat("NewAmount", (float)dNewAmount);
 	       editor.putFloat("OldBuyPrice", (float)dOldBuyPrice);
 	       editor.putFloat("NewBuyPrice", (float)dNewBuyPrice);
 	       editor.commit();
 		   
 	   } catch (Exception e) {
 		  
 	   }
 }  	
  	
  	@Override
	public void onBackPressed() {
  		// Does not call super. ShowExitOptions either finishes the activity itself or shows the
  		// preloaded ad, whose close listener finishes it.
  		adDisplay.ShowExitOptions();
	}
  	
  //---------------------------------------------------------------------------------------------------------------------------------  	
	//---START- ADS 
  	//------------------------------------------------------------------------------
  	//START*****************FULLSCREEN ADS**************
  	public void ShowAds() {
  		// The fullscreen ad starts loading now so it has time to be cached before the user presses
  		// back.
  		adDisplay = new AdDisplay(this);
  		//Preload the full screen ad shown on exit
		adDisplay.LoadAdMobFullscreenAd();
	}
}
