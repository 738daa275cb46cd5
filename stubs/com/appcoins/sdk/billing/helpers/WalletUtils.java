// Stand-in for the AppCoins wallet helper: it keeps the app's context and asks its package manager
// whether the wallet app is installed.
package com.appcoins.sdk.billing.helpers;

import android.content.Context;
import android.content.pm.PackageManager;

public class WalletUtils {
	static final String WALLET_PACKAGE = "com.appcoins.wallet";
	static Context context;

	public static void setContext(Context appContext) {
		context = appContext;
	}

	public static boolean hasWalletInstalled() {
		try {
			context.getPackageManager().getPackageInfo(WALLET_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
