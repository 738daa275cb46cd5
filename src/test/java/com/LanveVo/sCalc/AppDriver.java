package com.LanveVo.sCalc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Drives the app as a user does: from the main menu, by taps and keys. */
final class AppDriver {
	private AppDriver() {
	}

	/** Starts the launcher activity and lets the remote-config step and the ads load. */
	static sCalc menu() {
		sCalc menu = Robolectric.buildActivity(sCalc.class).setup().get();
		idle();
		return menu;
	}

	/** Taps a button of the activity and starts the screen it asks for, which must be the given one. */
	static <T extends Activity> T open(Activity from, int buttonId, Class<T> screen) {
		from.findViewById(buttonId).performClick();
		return started(from, screen);
	}

	/** Starts the screen the activity last asked for, which must be the given one. */
	static <T extends Activity> T started(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Empties the field, then types the text key by key, as the on-screen keyboard sends it. */
	static void type(Activity activity, int fieldId, String text) {
		EditText field = activity.findViewById(fieldId);
		field.setText("");
		for (char c : text.toCharArray()) {
			int code = c == '.' ? KeyEvent.KEYCODE_PERIOD : KeyEvent.KEYCODE_0 + (c - '0');
			field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
			field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		}
	}

	static String text(Activity activity, int viewId) {
		return ((TextView) activity.findViewById(viewId)).getText().toString();
	}

	static int logged(String tag, String message) {
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			if (item.msg.contains(message))
				count++;
		return count;
	}
}
