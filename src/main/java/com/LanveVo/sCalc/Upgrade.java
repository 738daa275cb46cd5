/*
 * Shows the upgrade screen and hands in-app purchase work to an AdDisplay built for this activity.
 * The service starts in onCreate, the button starts a buy or restore, activity results go to
 * ProcessPurchase, and onDestroy releases the helper's objects.
 */
package com.LanveVo.sCalc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

public class Upgrade extends Activity
{
    private AdDisplay adDisplay;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade);

        ShowAds();
        // Must follow ShowAds, which creates adDisplay.
        adDisplay.StartInAppService();

        findViewById(R.id.Upgrade).setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                adDisplay.BuyOrRestoreInAppPurchase();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        adDisplay.ProcessPurchase(requestCode,resultCode, data);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        adDisplay.DestroyObjects();
    }

    public void ShowAds()
    {
        adDisplay = new AdDisplay(this);
    }
}
