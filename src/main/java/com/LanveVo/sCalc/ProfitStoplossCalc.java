/*
 * Calculates, from a price, a share count and the money amounts to gain and to risk, the LP and SP
 * stop-loss and profit-booking prices, and shows them in four result views. onCreate wires key,
 * editor-action and button listeners that all go through VerifyInput, which runs
 * CalculateProfirStoploss only once every input field holds text. A successful calculation writes
 * the four inputs to a private preferences store. On the next launch onCreate reads that store to
 * refill the fields and recompute, or clears them when the saved price is zero. Back presses are
 * handed to the ad helper.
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

public class ProfitStoplossCalc extends Activity
{
    /**
     * Name of the preferences file shared by the restore code in onCreate and the save code in
     * CalculateProfirStoploss; the key names used in both places must match.
     */
    private static final String DATA_STORE = "sCalcData_ProfitStoploss";

    DecimalFormat df;
    private EditText etBuySellPrice;
    private EditText etNoOfShares;
    private EditText etAmountToGain;
    private EditText etAmountToRisk;
    private TextView tvLP_StopLossPrice;
    private TextView tvSP_StopLossPrice;
    private TextView tvLP_ProfitBookingPrice;
    private TextView tvSP_ProfitBookingPrice;
    private AdDisplay adDisplay;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profit_stoploss_calc);

        ShowAds();

        // Formats with at most two decimals and no trailing zeros, so 95.0 shows as "95" and
        // 95.456 as "95.46".
        df = new DecimalFormat("#.##");
        etBuySellPrice = findViewById(R.id.etBuySellPrice);
        etNoOfShares = findViewById(R.id.etNoOfShares);
        etAmountToGain = findViewById(R.id.etAmountToGain);
        etAmountToRisk = findViewById(R.id.etAmountToRisk);
        tvLP_StopLossPrice = findViewById(R.id.txtLP_StopLossPrice);
        tvSP_StopLossPrice = findViewById(R.id.txtSP_StopLossPrice);
        tvLP_ProfitBookingPrice = findViewById(R.id.txtLP_ProfitBookingPrice);
        tvSP_ProfitBookingPrice = findViewById(R.id.txtSP_ProfitBookingPrice);

        // Returning false leaves each key event unconsumed, so the field still handles the key
        // after the recalculation attempt.
        etBuySellPrice.setOnKeyListener(new OnKeyListener()
        {
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                VerifyInput();
                return false;
            }
        });

        etNoOfShares.setOnKeyListener(new OnKeyListener()
        {
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                VerifyInput();
                return false;
            }
        });

        etAmountToGain.setOnKeyListener(new OnKeyListener()
        {
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                VerifyInput();
                return false;
            }
        });

        // The risk field recalculates only on the keyboard's Done action, not on each key;
        // returning false lets the default handling of that action continue.
        etAmountToRisk.setOnEditorActionListener(new TextView.OnEditorActionListener()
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

        // getFloat falls back to 0 for keys never saved, and the concatenation turns the float
        // into text such as "0.0" or "100.0".
        SharedPreferences profit_stoploss = getSharedPreferences(DATA_STORE, MODE_PRIVATE);
        this.etBuySellPrice.setText("" + profit_stoploss.getFloat("BuySellPrice", 0));
        this.etNoOfShares.setText("" + profit_stoploss.getFloat("NoOfShares", 0));
        this.etAmountToGain.setText("" + profit_stoploss.getFloat("AmountToGain", 0));
        this.etAmountToRisk.setText("" + profit_stoploss.getFloat("AmountToRisk", 0));
        // A saved price of 0, which includes a first launch with nothing stored, parses as 0 and
        // clears everything; otherwise the restored values are recalculated so the results show at
        // once.
        if(Float.parseFloat(etBuySellPrice.getText().toString()) == 0)
            ClearInput();
        else
            VerifyInput();
    }

    private void ClearInput()
    {
        etBuySellPrice.setText("");
        etNoOfShares.setText("");
        etAmountToGain.setText("");
        etAmountToRisk.setText("");
        tvLP_StopLossPrice.setText("");
        tvSP_StopLossPrice.setText("");
        tvLP_ProfitBookingPrice.setText("");
        tvSP_ProfitBookingPrice.setText("");
    }

    private void VerifyInput()
    {
        // All four fields must be non-empty; if any is empty nothing runs and earlier results stay
        // on screen.
        if ((etBuySellPrice.getText().toString().length() > 0) &&
                (etNoOfShares.getText().toString().length() > 0) &&
                (etAmountToGain.getText().toString().length() > 0) &&
                (etAmountToRisk.getText().toString().length() > 0))
            CalculateProfirStoploss();
    }

    public void CalculateProfirStoploss()
    {
        // Text that does not parse, such as "." or "-", throws NumberFormatException before any
        // view is set; the empty catch swallows it, so results and stored values stay as they
        // were.
        try
        {
            double dBuySellPrice = Double.parseDouble(this.etBuySellPrice.getText().toString());
            double dNoOfShares = Double.parseDouble(this.etNoOfShares.getText().toString());
            double dAmountToGain = Double.parseDouble(this.etAmountToGain.getText().toString());
            double dAmountToRisk = Double.parseDouble(this.etAmountToRisk.getText().toString());

            // Total position value; each result adds a money amount to it or subtracts one, then
            // divides back by the share count to give a per-share price.
            double dBuyPrice = dBuySellPrice * dNoOfShares;

            // Example: price 100, 50 shares, gain 500 and risk 250 give a total of 5000, an LP
            // stop-loss of (5000-250)/50 = 95 and an LP profit-booking of (5000+500)/50 = 110.
            double dLP_StopLossPrice = (dBuyPrice - dAmountToRisk) / dNoOfShares;
            double dLP_ProfitBookingPrice = (dBuyPrice + dAmountToGain) / dNoOfShares;

            // The SP pair mirrors the signs: with the same inputs, stop-loss is (5000+250)/50 =
            // 105 and profit-booking is (5000-500)/50 = 90.
            double dSP_StopLossPrice = (dBuyPrice + dAmountToRisk) / dNoOfShares;
            double dSP_ProfitBookingPrice = (dBuyPrice - dAmountToGain) / dNoOfShares;

            tvLP_StopLossPrice.setText(df.format(dLP_StopLossPrice));
            tvLP_ProfitBookingPrice.setText(df.format(dLP_ProfitBookingPrice));

            tvSP_StopLossPrice.setText(df.format(dSP_StopLossPrice));
            tvSP_ProfitBookingPrice.setText(df.format(dSP_ProfitBookingPrice));

            // Saving is reached only after all four fields have parsed. Values are narrowed to
            // float to match the getFloat reads in onCreate, and commit writes synchronously.
            SharedPreferences.Editor edtShdPref = getSharedPreferences(DATA_STORE, MODE_PRIVATE).edit();
            edtShdPref.putFloat("BuySellPrice", (float) dBuySellPrice);
            edtShdPref.putFloat("NoOfShares", (float) dNoOfShares);
            edtShdPref.putFloat("AmountToGain", (float) dAmountToGain);
            edtShdPref.putFloat("AmountToRisk", (float) dAmountToRisk);
            edtShdPref.commit();
        }
        catch(Exception e)
        {}
    }

    @Override
    public void onBackPressed()
    {
        // Super is not called, so the back key does whatever ShowExitOptions does instead of
        // finishing the activity directly.
        adDisplay.ShowExitOptions();
    }

    public void ShowAds()
    {
        // Called from onCreate before any listener is set, so adDisplay exists by the time
        // onBackPressed can use it.
        adDisplay = new AdDisplay(this);
        adDisplay.LoadAdMobFullscreenAd();
    }
}
