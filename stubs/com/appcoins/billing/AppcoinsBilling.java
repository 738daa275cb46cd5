// Stand-in for the AppCoins in-app billing service interface.
package com.appcoins.billing;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * This stub declares only getBuyIntent and getPurchases, while the AppCoins billing interface also
 * has methods such as consumePurchase.
 */
public interface AppcoinsBilling {
	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;
}
