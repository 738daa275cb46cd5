/*
 * Works out the profit or loss of buying an amount at one price and selling at another, after a
 * trading cost given as a percentage of the amount, and keeps the last inputs in private
 * preferences. Key events in the amount and price fields, the keyboard's Done action in the cost
 * field, the Calculate button and a restored non-zero amount all go through VerifyInput.
 * VerifyInput runs CalculateProfitLoss once amount, buy price and sell price hold text. That
 * method rounds the figures, shows them and then saves all four inputs.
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
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class ProfitLossCalc extends Activity {

	private static final String DATA_STORE = "sCalcData_ProfitLoss";
	private AdDisplay adDisplay;

	/**
	 * The trading cost percentage is optional; an empty field is read as 0 during calculation.
	 */
	private EditText etTransactionAmount, etBuyPrice, etSellPrice,
			etTradingCostPercentage;
	private TextView tvProfitLoss, tvTradingCost, tvProfitLossPercentage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.profit_loss_calc);

		ShowAds();

		etTransactionAmount = (EditText) findViewById(R.id.txtTransactionAmt);
		etBuyPrice = (EditText) findViewById(R.id.txtBuyPrice);
		etSellPrice = (EditText) findViewById(R.id.txtSellPrice);
		etTradingCostPercentage = (EditText) findViewById(R.id.txtTradingCostPercentage);

		tvProfitLoss = (TextView) findViewById(R.id.txtProfitLoss);
		tvProfitLossPercentage = (TextView) findViewById(R.id.txtProfitLossLPercentage);
		tvTradingCost = (TextView) findViewById(R.id.txtTradingCost);

		etTransactionAmount.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				VerifyInput();
				return false;
			}

		});

		etBuyPrice.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				VerifyInput();
				return false;
			}

		});

		etSellPrice.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				VerifyInput();
				return false;
			}

		});

		// The cost field recomputes only on the keyboard's Done action, not on each key; returning
		// false keeps the default action handling.
		etTradingCostPercentage.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction (TextView v, int actionId, KeyEvent event){
				if(actionId==EditorInfo.IME_ACTION_DONE) {
					VerifyInput();
				}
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

		// Missing keys read as 0 and show as "0.0", so the check below can tell whether anything
		// was saved.
		SharedPreferences preferences = getSharedPreferences(DATA_STORE, MODE_PRIVATE);
		etTransactionAmount.setText(preferences.getFloat("TransactionAmount", 0)
				+ "");
		etBuyPrice.setText(preferences.getFloat("BuyPrice", 0) + "");
		etSellPrice.setText(preferences.getFloat("SellPrice", 0)+ "");
		etTradingCostPercentage.setText(preferences.getFloat("TradingCostPercentage", 0)+ "");

		// Verify last entered value
		if (Float.parseFloat(etTransactionAmount.getText().toString()) == 0) {
			// An amount of zero counts as nothing saved, so all four fields start empty.
			etTransactionAmount.setText("");
			etBuyPrice.setText("");
			etSellPrice.setText("");
			etTradingCostPercentage.setText("");
		} else {
			VerifyInput();
		}
	}

	private void ClearInput() {
		etTransactionAmount.setText("");
		etBuyPrice.setText("");
		etSellPrice.setText("");
		etTradingCostPercentage.setText("");

		tvProfitLoss.setText("");
		tvTradingCost.setText("");
		tvProfitLossPercentage.setText("");
	}

	/**
	 * The trading cost field is not checked here, since CalculateProfitLoss fills an empty one
	 * with 0.
	 */
	private void VerifyInput() {
		if (etTransactionAmount.getText().toString().length() > 0
				&& etBuyPrice.getText().toString().length() > 0 && etSellPrice.getText().toString().length() > 0) {

			CalculateProfitLoss();
		} else {
			tvProfitLoss.setText("");
			tvTradingCost.setText("");
			tvProfitLossPercentage.setText("");
		}
	}

	public void CalculateProfitLoss() {
		// Display format in the device locale, always showing two decimals, e.g. 19.5 as "19.50".
		NumberFormat formatter = new DecimalFormat("#0.00");
		// The rounding is parsed back, so it is written with a decimal point whatever the locale.
		NumberFormat rounding = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
		try {
			double amount = Double.parseDouble(etTransactionAmount.getText().toString());
			double buyPrice = Double.parseDouble(etBuyPrice.getText().toString());
			double sellPrice = Double.parseDouble(etSellPrice.getText().toString());
			if (etTradingCostPercentage.getText().toString().length() == 0) {
				// Writing "0" into the field makes the assumed cost visible and lets the parse
				// below succeed.
				etTradingCostPercentage.setText("0");
			}
			double tradingCostPercentage = Double.parseDouble(etTradingCostPercentage
					.getText().toString());

			// Example: amount 1000 at 0.5% gives a trading cost of 5.
			double tradingCost = amount * tradingCostPercentage / 100;
			// The amount buys amount / buyPrice units, which are sold at sellPrice; example: 1000
			// / 10 * 12 = 1200, minus 1000 and the cost of 5, gives 195.00.
			double profitLoss = Double.parseDouble(rounding.format((amount / buyPrice * sellPrice)-amount-tradingCost));
			// Taken from the already rounded profit; example: 195 * 100 / 1000 = 19.5, shown as
			// "19.50".
			double profitLossPercentage = Double.parseDouble(rounding.format((profitLoss*100)/amount));
			tvProfitLoss.setText(formatter.format(profitLoss));
			tvTradingCost.setText(formatter.format(tradingCost));
			tvProfitLossPercentage.setText(formatter.format(profitLossPercentage));

			// All four inputs are saved as floats, and only after the results are shown, so a
			// parse failure stores nothing.
			SharedPreferences preferences = getSharedPreferences(DATA_STORE, MODE_PRIVATE);
			Editor editor = preferences.edit();
			editor.putFloat("TransactionAmount", (float) amount);
			editor.putFloat("BuyPrice", (float) buyPrice);
			editor.putFloat("SellPrice", (float) sellPrice);
			editor.putFloat("TradingCostPercentage", (float) tradingCostPercentage);
			editor.commit();
		} catch (Exception e) {

		}
	}

	@Override
	public void onBackPressed() {
		// Back is passed to the ad helper without calling super, so this method does not finish
		// the activity.
		adDisplay.ShowExitOptions();
	}

	public void ShowAds() {
		adDisplay = new AdDisplay(this);
		adDisplay.LoadAdMobFullscreenAd();
	}
}
