package com.LanveVo.sCalc;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric: the manifest's Application and launcher activity through
 * onCreate and onResume, then what the main menu shows. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		sCalc menu = AppDriver.menu();
		ViewGroup buttons = (ViewGroup) menu.findViewById(R.id.AverageCalc).getParent();
		System.out.println("Main menu of " + menu.getApplication().getClass().getSimpleName() + ":");
		for (int i = 0; i < buttons.getChildCount(); i++)
			if (buttons.getChildAt(i).getVisibility() == View.VISIBLE)
				System.out.println("  [" + ((Button) buttons.getChildAt(i)).getText() + "]");
		ViewGroup bottom = menu.findViewById(R.id.LinearLayoutBottom);
		System.out.println("Banner: " + (bottom.getChildCount() > 0 ? "shown" : "none"));
	}
}
