/*
 * Robolectric tests of the main menu and the services it starts, observed through the stubs' log
 * lines and the app's views. They cover the menu buttons, the settings checkboxes that hide
 * buttons, analytics trackers and proof of attention. The proof-of-attention check depends on
 * whether a package named com.appcoins.wallet is installed.
 */
package com.LanveVo.sCalc;

import static com.LanveVo.sCalc.AppDriver.logged;
import static com.LanveVo.sCalc.AppDriver.menu;
import static com.LanveVo.sCalc.AppDriver.open;
import static com.LanveVo.sCalc.AppDriver.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.preference.CheckBoxPreference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Jobs 1-4, 20 and 21: the main menu, its settings, analytics and the wallet. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/**
	 * Parallel to KEYS: the button at index i is switched by the setting at the same index.
	 */
	private static final int[] CALCULATORS = { R.id.AverageCalc, R.id.CAGRCalc, R.id.CompoundCalc, R.id.PercentageCalc,
			R.id.PercentageChangedCalc, R.id.FibRetraceCalc, R.id.PivotPointCalc, R.id.ProfitLossCalc, R.id.ProfitStopLossCalc,
			R.id.QuantityCalc, R.id.TradeCalc };
	private static final String[] KEYS = { "Set_AverageCalc", "Set_CAGRCalc", "Set_CompoundCalc", "Set_PercentageCalc",
			"Set_PercentageChangedCalc", "Set_FibRetraceCalc", "Set_PivotPointCalc", "Set_ProfitLossCalc", "Set_ProfitStopLossCalc",
			"Set_QuantityCalc", "Set_TradeCalc" };

	@Test
	public void eachButtonOpensItsScreen() {
		sCalc menu = menu();
		Class<?>[] screens = { AverageCalc.class, CAGRCalc.class, CompoundCalc.class, PercentageCalc.class,
				PercentageChangedCalc.class, FibRetraceCalc.class, PivotPointCalc.class, ProfitLossCalc.class,
				ProfitStoplossCalc.class, QuantityCalc.class, TradeCalc.class };
		for (int i = 0; i < CALCULATORS.length; i++) {
			// With default settings every calculator button is visible.
			assertEquals(View.VISIBLE, menu.findViewById(CALCULATORS[i]).getVisibility());
			open(menu, CALCULATORS[i], screens[i].asSubclass(Activity.class));
		}
		open(menu, R.id.Settings, Settings.class);
		open(menu, R.id.RemoveAds, Upgrade.class);
	}

	@Test
	public void theBannerShowsOnceTheRemoteConfigStepHasRun() {
		// The menu is only created, not resumed or idled, so the remote-config step that adds the
		// banner has not run yet.
		sCalc menu = Robolectric.buildActivity(sCalc.class).create().get();
		ViewGroup bottom = menu.findViewById(R.id.LinearLayoutBottom);
		assertEquals(0, bottom.getChildCount());
		AppDriver.idle();
		assertEquals("Ad", ((TextView) bottom.getChildAt(0)).getText().toString());
		// The single show logged here is the menu's own full-screen ad.
		assertEquals(1, logged("InterstitialAd", "show"));
	}

	@Test
	public void settingsHoldACheckedBoxPerCalculatorAndTheWayToHelp() {
		Settings settings = open(menu(), R.id.Settings, Settings.class);
		for (String key : KEYS)
			assertTrue(key, ((CheckBoxPreference) settings.findPreference(key)).isChecked());
		shadowOf(settings.getListView()).performItemClick(settings.findPreference("Help").getOrder());
		started(settings, Help.class);
	}

	@Test
	public void aCalculatorSwitchedOffInSettingsLeavesTheMenuAndComesBack() {
		// One controller is kept throughout, so pause and resume make the same menu read the
		// changed settings again.
		ActivityController<sCalc> controller = Robolectric.buildActivity(sCalc.class).setup();
		for (int i = 0; i < KEYS.length; i++) {
			Settings settings = open(controller.get(), R.id.Settings, Settings.class);
			int position = settings.findPreference(KEYS[i]).getOrder();
			shadowOf(settings.getListView()).performItemClick(position);
			controller.pause().resume();
			assertEquals(KEYS[i], View.GONE, controller.get().findViewById(CALCULATORS[i]).getVisibility());
			// A second click checks the box again, so the next loop starts with every button
			// visible.
			shadowOf(settings.getListView()).performItemClick(position);
			controller.pause().resume();
			assertEquals(KEYS[i], View.VISIBLE, controller.get().findViewById(CALCULATORS[i]).getVisibility());
		}
	}

	@Test
	public void eachScreenSendsAScreenViewThroughOneTrackerPerName() {
		// Once an installer is set, the tracker's messages carry its package name.
		RuntimeEnvironment.getApplication().getPackageManager().setInstallerPackageName("com.LanveVo.sCalc",
				"com.android.vending");
		sCalc menu = menu();
		// A screen view is logged as installer, " - " and the activity's class name.
		assertEquals(1, logged("Tracker", "com.android.vending - com.LanveVo.sCalc.sCalc"));
		assertEquals(1, logged("Tracker", "action=com.android.vending, category=InstalledFrom"));
		open(menu, R.id.QuantityCalc, QuantityCalc.class);
		assertEquals(1, logged("Tracker", "com.android.vending - com.LanveVo.sCalc.QuantityCalc"));

		GoogleAnalytics app = (GoogleAnalytics) menu.getApplication();
		// Asking for the same tracker name twice gives the same object; a different name gives a
		// different one.
		assertSame(app.getTracker(GoogleAnalytics.TrackerName.APP_TRACKER), app.getTracker(GoogleAnalytics.TrackerName.APP_TRACKER));
		assertNotSame(app.getTracker(GoogleAnalytics.TrackerName.APP_TRACKER),
				app.getTracker(GoogleAnalytics.TrackerName.GLOBAL_TRACKER));

		new AdDisplay(menu).FirebaseProperty("Plan", "Free");
		assertEquals(1, logged("FirebaseAnalytics", "Plan=Free"));
	}

	@Test
	public void proofOfAttentionStartsOnlyWithTheWalletInstalled() {
		menu();
		// Without the wallet package the menu logs no startPOA.
		assertEquals(0, logged("AppCoins", "startPOA"));
		PackageInfo wallet = new PackageInfo();
		wallet.packageName = "com.appcoins.wallet";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wallet);
		menu();
		// After the wallet package is installed, a newly built menu starts proof of attention once
		// and logs its class name, sCalc.
		assertEquals(1, logged("AppCoins", "startPOA sCalc"));
	}
}
