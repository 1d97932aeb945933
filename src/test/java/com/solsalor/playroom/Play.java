package com.solsalor.playroom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Opens screens as the app does, and runs the main looper on until animations have ended.
 */
final class Play {
	static Menu OpenMenu(int rounds) {
		GlobalState.SetGameRounds(rounds);
		return Robolectric.buildActivity(Menu.class).setup().get();
	}

	/** Taps a Menu button and starts the screen it asked for. */
	static <T extends Activity> ActivityController<T> FromMenu(Menu menu, int buttonId, Class<T> screen) {
		menu.findViewById(buttonId).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup();
	}

	static void Animations() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
	}

	/** The resource a view shows, as its image or else as its background. */
	static int Shown(View view) {
		if (view instanceof ImageView && ((ImageView) view).getDrawable() != null)
			return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** GameComplete's intent, if the game has ended. */
	static Intent GameOver(Activity game) {
		Intent next = shadowOf(game).getNextStartedActivityForResult().intent;
		assertEquals(GameComplete.class.getName(), next.getComponent().getClassName());
		return next;
	}
}
