/*
 * Plays BiggerNumber, CountChange, CountItems and SimpleMath under Robolectric, each started from
 * Menu with a set number of rounds. Each test reads the dealt numbers from the buttons and text
 * views. It makes a wrong choice first, to check that nothing is scored, then the right choice,
 * until the last round opens GameComplete. Views, Numbers and the per-game helpers collect buttons
 * and parse their text.
 */
package com.solsalor.playroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NumberGamesTest {

	@Test
	public void biggerNumberLargestOfThreeDifferentNumbersScores() {
		// Two rounds.
		BiggerNumber game = Play.FromMenu(Play.OpenMenu(2), R.id.BiggerNumber, BiggerNumber.class).get();
		View theme = game.findViewById(R.id.theme);
		List<Button> numbers = Views(game, R.id.number1, R.id.number2, R.id.number3);

		List<Integer> dealt = Numbers(numbers);
		// The three dealt numbers are all different.
		assertEquals(3, new HashSet<Integer>(dealt).size());
		// Redeals until the first button is not the largest, so tapping it is sure to be wrong.
		while (dealt.get(0).equals(Collections.max(dealt))) {
			game.Setup();
			dealt = Numbers(numbers);
		}
		// a wrong tap on the first button buzzes and rings no bell
		numbers.get(0).performClick();
		assertEquals(0, game.progressBar.getProgress());
		assertEquals((int) GlobalState.GetGenderSadDrawable(), Play.Shown(theme));
		assertTrue(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.buzzer));
		assertFalse(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.correctbell));

		// Tapping the largest number scores, shows the happy image and deals new numbers.
		numbers.get(dealt.indexOf(Collections.max(dealt))).performClick();
		assertEquals(1, game.progressBar.getProgress());
		assertEquals((int) GlobalState.GetGenderHappyDrawable(), Play.Shown(theme));
		List<Integer> next = Numbers(numbers);
		assertNotEquals(dealt, next);

		numbers.get(next.indexOf(Collections.max(next))).performClick();
		Play.GameOver(game);
	}

	@Test
	public void biggerNumberBreaksEveryTieSoOneNumberIsTheLargest() {
		BiggerNumber game = Play.FromMenu(Play.OpenMenu(2), R.id.BiggerNumber, BiggerNumber.class).get();
		List<Button> numbers = Views(game, R.id.number1, R.id.number2, R.id.number3);
		// about one deal in 3,000 has a tie that a single nudge turns into a tie at the top
		for (int deal = 0; deal < 30000; deal++) {
			game.Setup();
			assertEquals(3, new HashSet<Integer>(Numbers(numbers)).size());
		}
	}

	@Test
	public void countChangeOffersTheSumInCentsAndEndsOnTheLastRound() {
		// Three rounds, one per loop pass.
		CountChange game = Play.FromMenu(Play.OpenMenu(3), R.id.Coin, CountChange.class).get();
		List<Button> options = Views(game, R.id.option1, R.id.option2, R.id.option3);

		for (int round = 0; round < 3; round++) {
			int sum = CoinSum(game);
			List<Integer> offered = Numbers(options);
			// The three options are distinct, and exactly one of them is the coins' total.
			assertEquals(3, new HashSet<Integer>(offered).size());
			assertTrue(offered.contains(sum));

			int before = game.progressBar.getProgress();
			// Picks option 1 when the right answer is option 0, and option 0 otherwise, so the tap
			// is always wrong. The coins stay and progress does not move.
			options.get(offered.indexOf(sum) == 0 ? 1 : 0).performClick();
			assertEquals(sum, CoinSum(game));
			assertEquals(before, game.progressBar.getProgress());

			options.get(offered.indexOf(sum)).performClick();
		}
		assertEquals(3, game.progressBar.getProgress());
		Play.GameOver(game);
	}

	private static int CoinSum(CountChange game) {
		// Face value in cents for each coin image.
		Map<Integer, Integer> cents = Map.of(R.drawable.penny_front, 1, R.drawable.nickel_front, 5,
				R.drawable.dime_front, 10, R.drawable.quarter_front, 25, R.drawable.half_dollar_front, 50);
		int sum = 0;
		// For example, a dime, a nickel and a penny make 16.
		for (int coin : new int[] {R.id.coin1, R.id.coin2, R.id.coin3})
			sum += cents.get(Play.Shown(game.findViewById(coin)));
		return sum;
	}

	@Test
	public void countItemsTestsTheSelectedCarsAgainstTheNumberShown() {
		CountItems game = Play.FromMenu(Play.OpenMenu(2), R.id.Count, CountItems.class).get();
		// Twenty car buttons across four table rows.
		List<Button> cars = Cars(game);
		assertEquals(20, cars.size());

		Button car = cars.get(0);
		// A first tap selects a car, turning its text red and its image to the red car. A second
		// tap turns it gray again.
		car.performClick();
		assertEquals(Color.RED, car.getCurrentTextColor());
		assertEquals(R.drawable.redcar, Play.Shown(car));
		car.performClick();
		assertEquals(R.drawable.graycar, Play.Shown(car));

		// With no cars selected, the count is wrong: no progress and the sad image.
		game.findViewById(R.id.testCount).performClick();
		assertEquals(0, game.progressBar.getProgress());
		assertEquals((int) GlobalState.GetGenderSadDrawable(), Play.Shown(game.findViewById(R.id.theme)));

		for (int round = 1; round <= 2; round++) {
			int target = Integer.parseInt(((TextView) game.findViewById(R.id.displaynumber)).getText().toString());
			List<Button> shown = Cars(game);
			// Selects the first target cars, which assumes the shown number is at most 20.
			for (int i = 0; i < target; i++)
				shown.get(i).performClick();
			game.findViewById(R.id.testCount).performClick();
			assertEquals(round, game.progressBar.getProgress());
		}
		Play.GameOver(game);
	}

	private static List<Button> Cars(CountItems game) {
		List<Button> cars = new ArrayList<Button>();
		for (int row : new int[] {R.id.buttons1, R.id.buttons2, R.id.buttons3, R.id.buttons4}) {
			TableRow tableRow = game.findViewById(row);
			for (int i = 0; i < tableRow.getChildCount(); i++)
				cars.add((Button) tableRow.getChildAt(i));
		}
		return cars;
	}

	@Test
	public void simpleMathTakesOneTapUnderTenAndTwoFromTen() {
		// Three rounds.
		SimpleMath game = Play.FromMenu(Play.OpenMenu(3), R.id.SimpleMath, SimpleMath.class).get();
		TextView answer = game.findViewById(R.id.answer);

		for (int round = 1; round <= 3; round++) {
			int first = Text(game, R.id.firstnumber);
			int second = Text(game, R.id.secondnumber);
			// Each number is also shown as that many characters, so 4 shows as four.
			assertEquals(first, ((TextView) game.findViewById(R.id.firstnumberDots)).getText().length());
			assertEquals(second, ((TextView) game.findViewById(R.id.secondnumberDots)).getText().length());
			String sign = ((TextView) game.findViewById(R.id.sign)).getText().toString();
			// With a minus sign, the first number is never smaller, so the answer is never
			// negative.
			int sum = sign.equals("+") ? first + second : first - second;
			assertTrue(sum >= 0);

			// a wrong answer clears what was typed
			if (sum > 9)
				Digit(game, sum / 10);
			Digit(game, (sum + 1) % 10);
			assertEquals("__", answer.getText().toString());

			if (sum > 9) {
				// The tens digit alone shows on screen but scores nothing yet.
				Digit(game, sum / 10);
				assertEquals(String.valueOf(sum / 10), answer.getText().toString());
				assertEquals(round - 1, game.progressBar.getProgress());
			}
			// The units digit completes the answer and scores the round.
			Digit(game, sum % 10);
			assertEquals(String.valueOf(sum), answer.getText().toString());
			Play.Animations();
			assertEquals(round, game.progressBar.getProgress());
		}
		Play.GameOver(game);
	}

	private static void Digit(SimpleMath game, int digit) {
		// Indexed by digit, so keys[7] is the seven key.
		int[] keys = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven,
				R.id.eight, R.id.nine};
		game.findViewById(keys[digit]).performClick();
	}

	private static int Text(SimpleMath game, int id) {
		return Integer.parseInt(((TextView) game.findViewById(id)).getText().toString());
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> List<T> Views(android.app.Activity screen, int... ids) {
		List<T> views = new ArrayList<T>();
		for (int id : ids)
			views.add((T) screen.findViewById(id));
		return views;
	}

	private static List<Integer> Numbers(List<Button> buttons) {
		List<Integer> numbers = new ArrayList<Integer>();
		for (Button button : buttons)
			numbers.add(Integer.parseInt(button.getText().toString()));
		return numbers;
	}
}
