/*
 * Robolectric tests that drive the app from a fresh main menu and read the ads back through what
 * the ad stubs leave behind. Full-screen ads are counted by "InterstitialAd" log lines, the banner
 * by the children of the bottom layout, and the ad switches by the strings in the "sCalcData_Ads"
 * preferences. The log keeps growing within a test, so each check takes a count before the step
 * and compares against it afterwards.
 */
package com.LanveVo.sCalc;

import static com.LanveVo.sCalc.AppDriver.idle;
import static com.LanveVo.sCalc.AppDriver.logged;
import static com.LanveVo.sCalc.AppDriver.menu;
import static com.LanveVo.sCalc.AppDriver.open;
import static com.LanveVo.sCalc.AppDriver.started;
import static com.LanveVo.sCalc.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 16-19 and 22: help, the exit options, remote config and the purchase that removes ads. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	private static SharedPreferences adsStore(Activity activity) {
		return activity.getSharedPreferences("sCalcData_Ads", 0);
	}

	/**
	 * The banner is added as a child of this layout, so 1 means a banner is shown and 0 means
	 * none.
	 */
	private static int bannerViews(Activity activity) {
		return ((ViewGroup) activity.findViewById(R.id.LinearLayoutBottom)).getChildCount();
	}

	/** Opens Help the one way the app offers: from its entry in Settings. */
	private static Help help(sCalc menu) {
		Settings settings = open(menu, R.id.Settings, Settings.class);
		// The click position is the preference's order, which assumes that the order matches its
		// row in the list.
		shadowOf(settings.getListView()).performItemClick(settings.findPreference("Help").getOrder());
		return started(settings, Help.class);
	}

	/** A full-screen ad shown on Back closes the screen when it closes; the menu's own ad counts as one. */
	private static void assertBackShowsTheAdThenCloses(Activity screen, Runnable back) {
		// The menu's own full-screen ad is already logged at this point, so only the increase from
		// this count is checked.
		int shown = logged("InterstitialAd", "show");
		back.run();
		assertEquals(shown + 1, logged("InterstitialAd", "show"));
		// The stub's show() calls onAdClosed at once, so the screen must already be finishing when
		// back.run returns.
		assertTrue(screen.isFinishing());
	}

	private static void assertBackClosesAtOnce(Activity screen) {
		int shown = logged("InterstitialAd", "show");
		screen.onBackPressed();
		// No new show means the app skipped the ad and finished the screen directly.
		assertEquals(shown, logged("InterstitialAd", "show"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void helpShowsTheRenderedTextWithTheBannerAndClosesThroughTheExitOptions() {
		final Help help = help(menu());
		String shown = text(help, R.id.tvhelp);
		assertTrue(shown.contains("Average Price: the average buy price"));
		// The help text is rendered from markup, so a literal "<b>" would mean the tags were shown
		// as text.
		assertFalse(shown.contains("<b>"));
		assertEquals(1, bannerViews(help));
		assertBackShowsTheAdThenCloses(help, new Runnable() {
			public void run() {
				help.findViewById(R.id.btnClose).performClick();
			}
		});
	}

	@Test
	public void backOnACalculatorShowsTheLoadedAdThenCloses() {
		final Activity calc = open(menu(), R.id.CAGRCalc, CAGRCalc.class);
		assertBackShowsTheAdThenCloses(calc, new Runnable() {
			public void run() {
				calc.onBackPressed();
			}
		});
	}

	@Test
	public void theRemoteConfigDefaultsDecideTheAds() {
		SharedPreferences store = adsStore(menu());
		for (String key : new String[] { "Show_Banner_Ad", "Show_Fullscreen_Ad", "Show_Fullscreen_Exit_Ad" })
			assertEquals(key, "Yes", store.getString(key, null));
	}

	@Test
	public void aDefaultOfNoHidesThatAd() {
		sCalc menu = menu();
		// commit writes synchronously, so the Help and TradeCalc screens opened next already see
		// "No".
		adsStore(menu).edit().putString("Show_Banner_Ad", "No").putString("Show_Fullscreen_Ad", "No").commit();
		assertEquals(0, bannerViews(help(menu)));
		assertBackClosesAtOnce(open(menu, R.id.TradeCalc, TradeCalc.class));
	}

	@Test
	public void aPaidPurchaseRemovesTheAds() {
		sCalc menu = menu();
		Upgrade upgrade = open(menu, R.id.RemoveAds, Upgrade.class);
		upgrade.findViewById(R.id.Upgrade).performClick();
		// 1001 is the request code the purchase flow is started with, and the same code is fed
		// back in onActivityResult below.
		assertEquals(1001, shadowOf(upgrade).getLastIntentSenderRequest().requestCode);
		assertEquals(1, logged("AppCoins", "purchase intent com.LanveVo.sCalc remove_ads"));

		upgrade.onActivityResult(1001, Activity.RESULT_OK,
				new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"remove_ads\"}"));
		assertEquals("Purchase Successful", ShadowToast.getTextOfLatestToast());
		// Reading a productId of remove_ads sets ShowAds to "No", and a newly built menu then adds
		// no banner.
		assertEquals("No", adsStore(upgrade).getString("ShowAds", null));
		assertEquals(0, bannerViews(menu()));
		assertBackClosesAtOnce(open(menu, R.id.AverageCalc, AverageCalc.class));
	}

	@Test
	public void aCancelledOrUnreadablePurchaseLeavesTheAdsOn() {
		Upgrade upgrade = open(menu(), R.id.RemoveAds, Upgrade.class);
		upgrade.onActivityResult(1001, Activity.RESULT_CANCELED, new Intent());
		assertEquals("Purchase Canceled", ShadowToast.getTextOfLatestToast());
		// The purchase data is not JSON, so it cannot be read and the purchase is reported as
		// failed.
		upgrade.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA", "remove_ads"));
		assertEquals("Error - Purchase Failed", ShadowToast.getTextOfLatestToast());
		// The default of "Yes" also lets this pass when ShowAds was never written at all.
		assertEquals("Yes", adsStore(upgrade).getString("ShowAds", "Yes"));
		assertEquals(1, bannerViews(menu()));
	}

	@Test
	public void showMoreShowsAnAdOnceLoadedAndTheMarketLinkOpens() {
		sCalc menu = menu();
		AdDisplay adDisplay = new AdDisplay(menu);
		int shown = logged("InterstitialAd", "show");
		// The stub's load is posted to the main looper, so nothing is loaded yet and ShowMore
		// shows nothing.
		adDisplay.ShowMore();
		assertEquals(shown, logged("InterstitialAd", "show"));
		// Running the posted load fires onAdLoaded, and the ad is shown only then.
		idle();
		assertEquals(shown + 1, logged("InterstitialAd", "show"));

		adDisplay.OpenMarketLink();
		Intent market = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.example.scalc", market.getDataString());
	}
}
