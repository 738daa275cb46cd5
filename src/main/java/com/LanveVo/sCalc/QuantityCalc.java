/*
 * Works out how many whole shares an amount buys at a given price once a percentage charge is
 * taken off, and shows the count in one result view. Key, Done-action and button listeners call
 * VerifyInput, which needs the amount and price fields filled before CalculateQuantity runs. Each
 * successful result saves the three inputs to a private preferences store. On the next launch
 * onCreate reads them back to refill the fields and recompute, or empties the inputs when the
 * saved amount is 0.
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

public class QuantityCalc extends Activity
{
    private static final String DATA_STORE = "sCalcData_Quantity";

    DecimalFormat df;
    private EditText etAmount;
    private EditText etBuyPrice;
    private EditText etCharges;
    private TextView tvQuantity;
    private AdDisplay adDisplay;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quantity_calc);

        ShowAds();

        df = new DecimalFormat("#.##");
        etAmount = findViewById(R.id.txtAmount);
        etBuyPrice = findViewById(R.id.txtBuyPrice);
        etCharges = findViewById(R.id.txtCharges);
        tvQuantity = findViewById(R.id.txtQuantity);

        // Returning false leaves the key event unconsumed, so the field still applies the key.
        etAmount.setOnKeyListener(new OnKeyListener()
        {
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                VerifyInput();
                return false;
            }
        });

        etBuyPrice.setOnKeyListener(new OnKeyListener()
        {
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                VerifyInput();
                return false;
            }
        });

        // Charges recalculate only on Done; amount and price edits already update the result,
        // because charges are optional.
        etCharges.setOnEditorActionListener(new TextView.OnEditorActionListener()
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

        SharedPreferences quantity = getSharedPreferences(DATA_STORE, MODE_PRIVATE);
        // Stored floats become text such as "10000.0", and keys never saved read as 0.
        this.etAmount.setText(""+quantity.getFloat("Amount", 0));
        this.etBuyPrice.setText(""+quantity.getFloat("BuyPrice", 0));
        this.etCharges.setText(""+quantity.getFloat("Charges", 0));

        // Unlike the Clear button, this branch empties only the three inputs and leaves the result
        // view as the layout set it.
        if(Float.parseFloat(etAmount.getText().toString()) == 0)
        {
            this.etAmount.setText("");
            this.etBuyPrice.setText("");
            this.etCharges.setText("");
        }
        else
            VerifyInput();
    }

    private void ClearInput()
    {
        etAmount.setText("");
        etBuyPrice.setText("");
        etCharges.setText("");
        tvQuantity.setText("");
    }

    private void VerifyInput()
    {
        // Charges may be empty; when amount or price is missing, the old quantity is blanked
        // rather than left showing.
        if ((etAmount.getText().toString().length() > 0) && (etBuyPrice.getText().toString().length() > 0))
            CalculateQuantity();
        else
            tvQuantity.setText("");
    }

    public void CalculateQuantity()
    {
        // A parse failure on any field is swallowed by the empty catch before the result or the
        // store is touched.
        try
        {
            double dAmount = Double.parseDouble(this.etAmount.getText().toString());
            double dBuyPrice = Double.parseDouble(this.etBuyPrice.getText().toString());
            // A price of 0 gives no quantity, so nothing is shown or saved.
            if(dBuyPrice == 0)
            {
                tvQuantity.setText("");
                return;
            }
            // An empty charges field is written back as "0", so the parse below succeeds and the
            // field shows the charge actually used.
            if(etCharges.getText().toString().length() == 0)
            {
                this.etCharges.setText("0");
            }
            double dCharges = Double.parseDouble(this.etCharges.getText().toString());

            // Charges are a percentage of the amount, and the int cast drops the fraction.
            // Example: amount 10000, charges 2 and price 300 give (10000 - 200) / 300 = 32.67,
            // shown as 32.
            int iQuantity = (int) ((dAmount-(dAmount * dCharges)/100) / dBuyPrice);
            tvQuantity.setText("" + iQuantity);

            // Reached only after every parse succeeds and the price is non-zero; the float casts
            // match the getFloat reads in onCreate.
            SharedPreferences.Editor edtShdPref = getSharedPreferences(DATA_STORE, MODE_PRIVATE).edit();
            edtShdPref.putFloat("Amount", (float) dAmount);
            edtShdPref.putFloat("BuyPrice", (float) dBuyPrice);
            edtShdPref.putFloat("Charges", (float) dCharges);
            edtShdPref.commit();
        }
        catch(Exception e)
        {}
    }

    @Override
    public void onBackPressed()
    {
        // Super is not called, so the back key goes only to ShowExitOptions.
        adDisplay.ShowExitOptions();
    }

    public void ShowAds()
    {
        adDisplay = new AdDisplay(this);
        adDisplay.LoadAdMobFullscreenAd();
    }
}
