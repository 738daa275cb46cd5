// Stand-in for the AppCoins billing used when no wallet is installed: nothing is owned, and the
// buy intent opens the wallet's store page, as there is no wallet to pay with. It never reports
// a purchase.
package com.appcoins.sdk.billing.helpers;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import com.appcoins.billing.AppcoinsBilling;

import java.util.ArrayList;

public class AppcoinsBillingStubHelper implements AppcoinsBilling {

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + WalletUtils.WALLET_PACKAGE));
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", 0);
		bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(WalletUtils.context, 0, store, PendingIntent.FLAG_IMMUTABLE));
		return bundle;
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", 0);
		bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
		return bundle;
	}

	public static class Stub {
		public static AppcoinsBilling asInterface(IBinder binder) {
			return new AppcoinsBillingStubHelper();
		}
	}
}
