/*
 * Main menu that shows a button for each calculator, hides those switched off in the default
 * shared preferences, and on click opens the matching activity, the settings screen or the upgrade
 * screen. onCreate sets the wallet SDK's application context and may start its POA flow, then
 * builds the layout, the banner and the menu. Because onResume runs ShowCalc again, changes made
 * in the settings screen take effect when the user comes back.
 */
package com.LanveVo.sCalc;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.appcoins.sdk.billing.helpers.WalletUtils;
import com.appcoins.util;

public class sCalc extends Activity
{
    private AdDisplay adDisplay;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Both run before super.onCreate and the layout; the context is set first, so launchPOA's
        // WalletUtils check comes after it.
        setApplicationContextSDK();
        launchPOA();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.calc);

        ShowAds();
        // onResume follows onCreate and also calls ShowCalc, so on first start the menu setup runs
        // twice, the second pass repeating the same work.
        ShowCalc();
    }

    /**
     * Sets visibility both ways on each call, so a button hidden earlier reappears once its
     * setting is turned back on; each setOnClickListener call replaces the listener set on the
     * previous pass.
     */
    public void ShowCalc()
    {
        Button average = findViewById(R.id.AverageCalc);
        Button cagr = findViewById(R.id.CAGRCalc);
        Button compound = findViewById(R.id.CompoundCalc);
        Button percentage = findViewById(R.id.PercentageCalc);
        Button percentage_changed = findViewById(R.id.PercentageChangedCalc);
        Button fib_retrace = findViewById(R.id.FibRetraceCalc);
        Button pivot_point = findViewById(R.id.PivotPointCalc);
        Button profit_loss = findViewById(R.id.ProfitLossCalc);
        Button profit_stoploss = findViewById(R.id.ProfitStopLossCalc);
        Button quantity = findViewById(R.id.QuantityCalc);
        Button trade = findViewById(R.id.TradeCalc);
        // Settings and RemoveAds have no toggle and keep whatever visibility the layout gives
        // them.
        Button settings = findViewById(R.id.Settings);
        Button remove_ads = findViewById(R.id.RemoveAds);

        // Every key defaults to true, so a calculator whose setting was never stored is shown.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean average_enabled = prefs.getBoolean("Set_AverageCalc", true);
        boolean cagr_enabled = prefs.getBoolean("Set_CAGRCalc", true);
        boolean compound_enabled = prefs.getBoolean("Set_CompoundCalc", true);
        boolean percentage_enabled = prefs.getBoolean("Set_PercentageCalc", true);
        boolean percentage_changed_enabled = prefs.getBoolean("Set_PercentageChangedCalc", true);
        boolean fib_retrace_enabled = prefs.getBoolean("Set_FibRetraceCalc", true);
        boolean pivot_point_enabled = prefs.getBoolean("Set_PivotPointCalc", true);
        boolean profit_loss_enabled = prefs.getBoolean("Set_ProfitLossCalc", true);
        boolean profit_stoploss_enabled = prefs.getBoolean("Set_ProfitStopLossCalc", true);
        boolean quantity_enabled = prefs.getBoolean("Set_QuantityCalc", true);
        boolean trade_enabled = prefs.getBoolean("Set_TradeCalc", true);

        // GONE removes the button from the layout so the remaining buttons close up, where
        // INVISIBLE would keep its space.
        if(!average_enabled)
            average.setVisibility(View.GONE);
        else
            average.setVisibility(View.VISIBLE);
        if(!cagr_enabled)
            cagr.setVisibility(View.GONE);
        else
            cagr.setVisibility(View.VISIBLE);
        if(!compound_enabled)
            compound.setVisibility(View.GONE);
        else
            compound.setVisibility(View.VISIBLE);
        if(!percentage_enabled)
            percentage.setVisibility(View.GONE);
        else
            percentage.setVisibility(View.VISIBLE);
        if(!percentage_changed_enabled)
            percentage_changed.setVisibility(View.GONE);
        else
            percentage_changed.setVisibility(View.VISIBLE);
        if(!fib_retrace_enabled)
            fib_retrace.setVisibility(View.GONE);
        else
            fib_retrace.setVisibility(View.VISIBLE);
        if(!pivot_point_enabled)
            pivot_point.setVisibility(View.GONE);
        else
            pivot_point.setVisibility(View.VISIBLE);
        if(!profit_loss_enabled)
            profit_loss.setVisibility(View.GONE);
        else
            profit_loss.setVisibility(View.VISIBLE);
        if(!profit_stoploss_enabled)
            profit_stoploss.setVisibility(View.GONE);
        else
            profit_stoploss.setVisibility(View.VISIBLE);
        if(!quantity_enabled)
            quantity.setVisibility(View.GONE);
        else
            quantity.setVisibility(View.VISIBLE);
        if(!trade_enabled)
            trade.setVisibility(View.GONE);
        else
            trade.setVisibility(View.VISIBLE);

        // Each click starts a new activity from this one, and the menu stays beneath it on the
        // back stack.
        average.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                Intent calc = new Intent(sCalc.this, AverageCalc.class);
                startActivity(calc);
            }
        });

        cagr.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                Intent calc = new Intent(sCalc.this, CAGRCalc.class);
                startActivity(calc);
            }
        });

        compound.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                Intent calc = new Intent(sCalc.this, CompoundCalc.class);
                startActivity(calc);
            }
        });

        percentage.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                Intent calc = new Intent(sCalc.this, PercentageCalc.class);
                startActivity(calc);
            }
        });


        percentage_changed.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                Intent calc = new Intent(sCalc.this, PercentageChangedCalc.class);
                startActivity(calc);
            }
        });

        fib_retrace.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                Intent calc = new Intent(sCalc.this, FibRetraceCalc.class);
                startActivity(calc);
            }
        });

        pivot_point.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                Intent calc = new Intent(sCalc.this, PivotPointCalc.class);
                startActivity(calc);
            }
        });

        profit_loss.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                Intent calc = new Intent(sCalc.this, ProfitLossCalc.class);
                startActivity(calc);
            }
        });

        profit_stoploss.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                Intent calc = new Intent(sCalc.this, ProfitStoplossCalc.class);
                startActivity(calc);
            }
        });

        quantity.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                Intent calc = new Intent(sCalc.this, QuantityCalc.class);
                startActivity(calc);
            }
        });

        trade.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                Intent calc = new Intent(sCalc.this, TradeCalc.class);
                startActivity(calc);
            }
        });

        // The remove-ads button opens the Upgrade screen, where the purchase flow runs.
        remove_ads.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                Intent calc = new Intent(sCalc.this, Upgrade.class);
                startActivity(calc);
            }
        });

        settings.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                Intent calc = new Intent(sCalc.this, Settings.class);
                startActivity(calc);
            }
        });
    }

    @Override
    protected void onResume()
    {
        // Re-reads the toggles each time the menu returns to the front, for example after the
        // settings screen closes.
        super.onResume();
        ShowCalc();
    }

    public void ShowAds()
    {
        adDisplay = new AdDisplay(this);
        // Tells the helper which banner layout type and which container, R.id.LinearLayoutBottom,
        // to use.
        adDisplay.FirebaseRemoteConfig(AdDisplay.BannerAdLayoutType.Linear, R.id.LinearLayoutBottom, 0);
    }

    public void launchPOA()
    {
        // POA is started only when a wallet app is detected; otherwise this does nothing.
        if(WalletUtils.hasWalletInstalled())
            util.startPOA(getApplication(), this);
    }

    public void setApplicationContextSDK()
    {
        // Passes the application context, not this activity, so the SDK is given no reference to
        // this screen.
        WalletUtils.setContext(getApplicationContext());
    }
}
