/*
 * Runs the TellTime and Puffs games under Robolectric, each started from Menu with two rounds. The
 * tests tap arrows and colour buttons, then read back the screen. AssertHands redraws the clock on
 * a bitmap canvas and measures the angles of the last two lines drawn. Blank compares the puff row
 * with a pattern array from the resources and finds its one empty slot.
 */
package com.solsalor.playroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.TextView;

import com.solsalor.playroom.widgets.CustomAnalogClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas.LinePaintHistoryEvent;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ClockAndPuffsTest {

	@Test
	public void tellTimeArrowsMoveTheHandsAndMatchDealsANewTime() {
		// Two rounds, so the second correct match ends the game.
		TellTime game = Play.FromMenu(Play.OpenMenu(2), R.id.Clock, TellTime.class).get();
		CustomAnalogClock clock = game.findViewById(R.id.clock);
		// A new game's clock starts at 12:00.
		AssertHands(clock, 12, 0);

		// Each hour arrow moves one hour. Each minute arrow moves five minutes, and going down
		// from 0 wraps to 55.
		game.findViewById(R.id.hour_up).performClick();
		AssertHands(clock, 1, 0);
		game.findViewById(R.id.hour_down).performClick();
		AssertHands(clock, 12, 0);
		game.findViewById(R.id.minutes_down).performClick();
		AssertHands(clock, 12, 55);
		game.findViewById(R.id.minutes_up).performClick();
		AssertHands(clock, 12, 0);

		// the hands are wrong at 12:00, or at 1:00 when 12:00 is dealt
		boolean twelve = ((TextView) game.findViewById(R.id.digital_hour)).getText().toString().equals("12")
				&& ((TextView) game.findViewById(R.id.digital_minute)).getText().toString().equals("00");
		// If the dealt time is 12:00, the untouched hands would already match. Moving to 1:00
		// forces a wrong guess, and the hour goes back down afterwards.
		if (twelve)
			game.findViewById(R.id.hour_up).performClick();
		game.findViewById(R.id.timeMatch).performClick();
		if (twelve)
			game.findViewById(R.id.hour_down).performClick();
		// A wrong match scores nothing and shows the sad helper image.
		assertEquals(0, game.progressBar.getProgress());
		assertEquals((int) GlobalState.GetGenderSadDrawable(), Play.Shown(game.findViewById(R.id.theme)));

		for (int round = 1; round <= 2; round++) {
			int hour = Integer.parseInt(((TextView) game.findViewById(R.id.digital_hour)).getText().toString());
			int minutes = Integer.parseInt(((TextView) game.findViewById(R.id.digital_minute)).getText().toString());
			// The clock starts each round at 12, so a dealt 3:25 takes three hour taps and five
			// minute taps. This assumes dealt minutes are multiples of five.
			for (int i = 0; i < hour; i++)
				game.findViewById(R.id.hour_up).performClick();
			for (int i = 0; i < minutes / 5; i++)
				game.findViewById(R.id.minutes_up).performClick();
			AssertHands(clock, hour, minutes);
			game.findViewById(R.id.timeMatch).performClick();
			// Runs the looper on so the next time is dealt.
			Play.Animations();
			assertEquals(round, game.progressBar.getProgress());
			// After a correct match the hands go back to 12:00 for the next round.
			if (round == 1)
				AssertHands(clock, 12, 0);
		}
		Play.GameOver(game);
	}

	/** Draws the clock and checks the angles of its last two lines, the hour and the minute hand. */
	private static void AssertHands(CustomAnalogClock clock, int hour, int minutes) {
		// Drawing onto a bitmap-backed canvas lets the Robolectric canvas shadow record each line.
		Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
		clock.draw(canvas);
		ShadowLegacyCanvas drawn = Shadow.extract(canvas);
		// The twelve hour marks come first, so the last two lines are the hour hand and the minute
		// hand.
		int lines = drawn.getLinePaintHistoryCount();
		// For example, 3:30 puts the hour hand at 90 + 15 = 105 degrees.
		AssertAngle((hour % 12) * 30 + minutes / 2.0, drawn.getDrawnLine(lines - 2));
		AssertAngle(minutes * 6, drawn.getDrawnLine(lines - 1));
	}

	private static void AssertAngle(double degrees, LinePaintHistoryEvent hand) {
		// Screen y grows downward, so atan2 of (dx, -dy) gives degrees clockwise from 12; a hand
		// pointing right has dx > 0 and dy = 0, which gives 90.
		double drawn = Math.toDegrees(Math.atan2(hand.stopX - hand.startX, hand.startY - hand.stopY));
		// Adding 360 and taking the remainder maps atan2's negative results into 0 to 360, with
		// half a degree allowed for rounding.
		assertEquals(degrees, (drawn + 360) % 360, 0.5);
	}

	@Test
	public void puffsMissingColourShowsTheNextPatternAndAWrongOneShakes() {
		Puffs game = Play.FromMenu(Play.OpenMenu(2), R.id.Puffs, Puffs.class).get();
		// Maps each puff colour drawable to the button that answers it.
		Map<Integer, Integer> buttons = Map.of(R.drawable.redpuff, R.id.redpuffButton,
				R.drawable.yellowpuff, R.id.yellowpuffButton, R.drawable.bluepuff, R.id.bluepuffButton);

		int missing = Blank(game, R.array.pattern1);
		// Every colour except the missing one is wrong: each one shakes its button and adds no
		// progress.
		for (int colour : buttons.keySet())
			if (colour != missing) {
				game.findViewById(buttons.get(colour)).performClick();
				assertTrue(game.findViewById(buttons.get(colour)).getAnimation() instanceof ShakeAnimation);
			}
		assertEquals(0, game.progressBar.getProgress());

		game.findViewById(buttons.get(missing)).performClick();
		Play.Animations();
		assertEquals(1, game.progressBar.getProgress());
		// The second round shows the second pattern.
		missing = Blank(game, R.array.pattern2);

		game.findViewById(buttons.get(missing)).performClick();
		Play.Animations();
		Play.GameOver(game);
	}

	/** Checks the row shows the pattern with one of its first five puffs blank; returns that one's colour. */
	private static int Blank(Puffs game, int pattern) {
		// Six slots, but only the first five may be blank; the sixth is always shown.
		int[] slots = {R.id.puff_1, R.id.puff_2, R.id.puff_3, R.id.puff_4, R.id.puff_5, R.id.puff_6};
		TypedArray names = game.getResources().obtainTypedArray(pattern);
		List<Integer> blanks = new ArrayList<Integer>();
		for (int i = 0; i < slots.length; i++) {
			// The pattern array holds drawable names, which are resolved to resource ids here to
			// compare with what is shown.
			int colour = game.getResources().getIdentifier(names.getString(i), "drawable", game.getPackageName());
			int shown = Play.Shown(game.findViewById(slots[i]));
			if (shown == R.drawable.emptypuff)
				blanks.add(colour);
			else
				assertEquals(colour, shown);
			if (i == 5)
				assertEquals(colour, shown);
		}
		// Exactly one puff in the row is left empty.
		assertEquals(1, blanks.size());
		return blanks.get(0);
	}
}
