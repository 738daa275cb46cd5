/*
 * Turns a price and two percentages into LP and SP stop-loss and profit-booking prices, and shows
 * each in its own view. Key, Done-action and button listeners go through VerifyInput, which calls
 * CalculateTrade only when all three fields hold text. Each successful calculation saves the
 * inputs to a private preferences store. On the next launch onCreate reloads them and
 * recalculates, or clears the screen when the saved price is 0. The back key is passed to the ad
 * helper.
 */
package com.LanveVo.sCalc;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.text.DecimalFormat;

public class TradeCalc extends Activity
{
    /**
     * Preferences file read in onCreate and written in CalculateTrade; the key strings in both
     * places must stay identical.
     */
    private static final String DATA_STORE = "sCalcData_Trade";

    DecimalFormat df;
    private EditText etBuySellPrice;
    private EditText etProfitBookingPercentage;
    private EditText etStopLossPercentage;
    private TextView tvLP_StopLossPrice;
    private TextView tvSP_StopLossPrice;
    private TextView tvLP_ProfitBookingPrice;
    private TextView tvSP_ProfitBookingPrice;
    private AdDisplay adDisplay;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_calc);

        ShowAds();

        // At most two decimals, trailing zeros dropped: 190.0 shows as "190".
        df = new DecimalFormat("#.##");
        etBuySellPrice = findViewById(R.id.txtBuySellPrice);
        etProfitBookingPercentage = findViewById(R.id.etProfitBookingPercentage);
        etStopLossPercentage = findViewById(R.id.etStopLossPercentage);
        tvLP_StopLossPrice = findViewById(R.id.txtLP_StopLossPrice);
        tvSP_StopLossPrice = findViewById(R.id.txtSP_StopLossPrice);
        tvLP_ProfitBookingPrice = findViewById(R.id.txtLP_ProfitBookingPrice);
        tvSP_ProfitBookingPrice = findViewById(R.id.txtSP_ProfitBookingPrice);

        etBuySellPrice.setOnKeyListener(new OnKeyListener()
        {
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                VerifyInput();
                return false;
            }
        });

        // Returning false lets the field still process the key after VerifyInput runs.
        etProfitBookingPercentage.setOnKeyListener(new OnKeyListener()
        {
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                VerifyInput();
                return false;
            }
        });

        // The stop-loss field triggers only on the Done action; returning false keeps the default
        // Done handling.
        etStopLossPercentage.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                if(actionId == EditorInfo.IME_ACTION_DONE)
                {
                    VerifyInput();
                }
                return false;
            }
        });

        findViewById(R.id.btnCalculate).setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                VerifyInput();
            }
        });

        findViewById(R.id.btnClear).setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                ClearInput();
            }
        });

        SharedPreferences trade = getSharedPreferences(DATA_STORE, MODE_PRIVATE);
        // Missing keys read as 0, and each float is shown as text like "200.0".
        this.etBuySellPrice.setText(""+trade.getFloat("BuySellPrice", 0));
        this.etProfitBookingPercentage.setText(""+trade.getFloat("ProfitBookingPercentage", 0));
        this.etStopLossPercentage.setText(""+trade.getFloat("StopLossPercentage", 0));
        // A saved price of 0 (including nothing saved yet) clears all fields; any other value is
        // recalculated so the results appear on open.
        if(Float.parseFloat(etBuySellPrice.getText().toString()) == 0)
            ClearInput();
        else
            VerifyInput();
    }

    private void ClearInput()
    {
        etBuySellPrice.setText("");
        etProfitBookingPercentage.setText("");
        etStopLossPercentage.setText("");
        tvLP_StopLossPrice.setText("");
        tvSP_StopLossPrice.setText("");
        tvLP_ProfitBookingPrice.setText("");
        tvSP_ProfitBookingPrice.setText("");
    }

    private void VerifyInput()
    {
        // All three fields must be non-empty; otherwise nothing runs and earlier results remain.
        if ((etBuySellPrice.getText().toString().length() > 0) &&
                (etProfitBookingPercentage.getText().toString().length() > 0) &&
                (etStopLossPercentage.getText().toString().length() > 0))
            CalculateTrade();
    }

    public void CalculateTrade()
    {
        // Any parse failure throws before a view is updated, and the empty catch leaves the
        // display and the store unchanged.
        try
        {
            double dBuySellPrice = Double.parseDouble(this.etBuySellPrice.getText().toString());
            double dProfitBookingPercentage = Double.parseDouble(this.etProfitBookingPercentage.getText().toString());
            double dStopLossPercentage = Double.parseDouble(this.etStopLossPercentage.getText().toString());
            // Both percentages are taken of the price itself. Example: price 200, stop-loss 5 and
            // profit-booking 10 give offsets of 10 and 20.
            double dStopLoss = (dBuySellPrice*dStopLossPercentage)/100;
            double dProfitBooking = (dBuySellPrice*dProfitBookingPercentage)/100;

            // LP puts the stop below the price and the target above it: 190 and 220 in the
            // example.
            tvLP_StopLossPrice.setText(df.format(dBuySellPrice-dStopLoss));
            tvLP_ProfitBookingPrice.setText(df.format(dBuySellPrice+dProfitBooking));

            // SP flips both signs: 210 and 180 for the same inputs.
            tvSP_StopLossPrice.setText(df.format(dBuySellPrice+dStopLoss));
            tvSP_ProfitBookingPrice.setText(df.format(dBuySellPrice-dProfitBooking));

            // Inputs are saved only after a complete calculation, as floats to match the getFloat
            // reads in onCreate; commit writes synchronously.
            SharedPreferences.Editor edtShdPref = getSharedPreferences(DATA_STORE, MODE_PRIVATE).edit();
            edtShdPref.putFloat("BuySellPrice", (float) dBuySellPrice);
            edtShdPref.putFloat("ProfitBookingPercentage", (float) dProfitBookingPercentage);
            edtShdPref.putFloat("StopLossPercentage", (float) dStopLossPercentage);
            edtShdPref.commit();
        }
        catch(Exception e)
        {}
    }

    @Override
    public void onBackPressed()
    {
        adDisplay.ShowExitOptions();
    }

    public void ShowAds()
    {
        adDisplay = new AdDisplay(this);
        adDisplay.LoadAdMobFullscreenAd();
    }
}
