/*
 * Tests GameComplete, the scoreboard and the rate prompt under Robolectric. A one-round Spell game
 * is played to its end, and its GameComplete intent is replayed to open the result screen. Answer
 * feeds the Play Again or Finish result back into the paused game, as Android would on return. The
 * scoreboard test seeds DataHelper directly and reads the list rows. LoadsUntilPrompt counts
 * GameComplete loads before the rate dialog appears.
 */
package com.solsalor.playroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.solsalor.playroom.DataLayer.DataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class GameCompleteTest {

	@Test
	public void gameCompleteShowsTheResultAndEitherButtonStoresTheScore() {
		// Clears any stored user name, so the later check sees only the name typed in this test.
		GlobalState.SetUserName(null);
		// One round, so spelling one word ends the game.
		Spell game = Play.FromMenu(Play.OpenMenu(1), R.id.Spell, Spell.class).get();
		WordGamesTest.SpellWord(game, WordGamesTest.Word(game));
		Play.Animations();
		Intent done = Play.GameOver(game);

		// GameComplete is opened with the very intent the game started, as it would be on device.
		GameComplete complete = Robolectric.buildActivity(GameComplete.class, done).setup().get();
		int seconds = GlobalState.GetGameDurationInSeconds();
		// The screen reports the correct answers and the time that GlobalState recorded for the
		// game.
		assertEquals("1 correct!", ((TextView) complete.findViewById(R.id.correctAnswers)).getText().toString());
		assertEquals("Time = " + seconds + " seconds.", ((TextView) complete.findViewById(R.id.gameDuration)).getText().toString());
		assertTrue(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.applause));
		((EditText) complete.findViewById(R.id.userName)).setText("Ana");
		complete.findViewById(R.id.finish).performClick();
		// Finish gives result code 0; Play Again gives 1.
		assertEquals(0, shadowOf(complete).getResultCode());

		GameComplete again = Robolectric.buildActivity(GameComplete.class, done).setup().get();
		// A second GameComplete fills in the name typed on the first one.
		assertEquals("Ana", ((EditText) again.findViewById(R.id.userName)).getText().toString());
		again.findViewById(R.id.playAgain).performClick();
		assertEquals(1, shadowOf(again).getResultCode());

		// Both Finish and Play Again stored a row, so the same game now has two identical rows.
		Cursor scores = new DataHelper(again).getScoresForGame("Spell");
		assertEquals(2, scores.getCount());
		// Dates are stored as month-day-year, for example 12-17-2026.
		String today = new SimpleDateFormat("MM-dd-yyyy", Locale.US).format(new Date());
		while (scores.moveToNext()) {
			assertEquals("Ana", scores.getString(scores.getColumnIndex("Name")));
			assertEquals(seconds, scores.getInt(scores.getColumnIndex("Score")));
			assertEquals(1, scores.getInt(scores.getColumnIndex("Rounds")));
			assertEquals(today, scores.getString(scores.getColumnIndex("Date")));
		}
	}

	@Test
	public void playAgainStartsTheSameGameOverAndFinishClosesIt() {
		ActivityController<Spell> controller = Play.FromMenu(Play.OpenMenu(1), R.id.Spell, Spell.class);
		Spell game = controller.get();

		// Play Again (result 1) keeps the game open and resets it: score and progress go back to
		// 0, and a fresh set of enabled letter tiles matches the new word.
		Answer(controller, 1);
		assertFalse(game.isFinishing());
		assertEquals(0, (int) game.CorrectAnswers);
		assertEquals(0, game.progressBar.getProgress());
		LinearLayout tiles = game.findViewById(R.id.letters);
		assertEquals(WordGamesTest.Word(game).length(), tiles.getChildCount());
		assertTrue(tiles.getChildAt(0).isEnabled());

		// Finish (result 0) closes the game.
		Answer(controller, 0);
		assertTrue(game.isFinishing());
	}

	/** Spells the word, ends the game, and hands GameComplete's answer back to the game. */
	private static void Answer(ActivityController<Spell> controller, int result) {
		Spell game = controller.get();
		WordGamesTest.SpellWord(game, WordGamesTest.Word(game));
		Play.Animations();
		Intent done = Play.GameOver(game);
		// Pausing and stopping first lets the restart and resume below replay the return from
		// GameComplete.
		controller.pause().stop();

		GameComplete complete = Robolectric.buildActivity(GameComplete.class, done).setup().get();
		complete.findViewById(result == 1 ? R.id.playAgain : R.id.finish).performClick();
		// Hands the result to the game as startActivityForResult would.
		shadowOf(game).receiveResult(done, shadowOf(complete).getResultCode(), shadowOf(complete).getResultIntent());
		controller.restart().resume();
	}

	@Test
	public void scoreboardListsTheEightBestOfAllGamesOrOneGamesScores() {
		// Twelve rows cycle through Spell, WordMatch and Puffs, and Kid i scores 100 - i. The
		// eight best of all games are therefore i = 11 down to 4, shown as 89 to 96.
		DataHelper scores = new DataHelper(RuntimeEnvironment.getApplication());
		String[] games = {"Spell", "WordMatch", "Puffs"};
		for (int i = 0; i < 12; i++)
			scores.insert(games[i % 3], "Kid" + i, 100 - i, 7, "12-17-2026");

		ScoreBoard board = Play.FromMenu(Play.OpenMenu(7), R.id.Scoreboard, ScoreBoard.class).get();
		// Runs work posted to the main thread so the list fills.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = board.findViewById(R.id.high_score_list);
		assertEquals(List.of(89, 90, 91, 92, 93, 94, 95, 96), Column(list, R.id.score));

		Spinner filter = board.findViewById(R.id.filter_scoreboard);
		// The filter item is found by its label. WordMatch rows are i = 1, 4, 7 and 10, with
		// scores 99, 96, 93 and 90, listed lowest first.
		filter.setSelection(((ArrayAdapter<CharSequence>) filter.getAdapter()).getPosition("WordMatch"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(90, 93, 96, 99), Column(list, R.id.score));

		board.findViewById(R.id.menuNav).performClick();
		assertTrue(board.isFinishing());
	}

	/** The numbers that the list's rows show in one column. */
	private static List<Integer> Column(ListView list, int id) {
		List<Integer> values = new ArrayList<Integer>();
		// getView builds each row on demand, because no layout pass has made real children.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			values.add(Integer.parseInt(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString()));
		return values;
	}

	@Test
	public void ratePromptComesOnTheSixthLoadAndYesOpensTheStorePage() {
		Play.OpenMenu(7);
		// Five loads show nothing, and the sixth shows the prompt.
		AlertDialog prompt = LoadsUntilPrompt(5);
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// On a device without the Amazon store, Yes opens the market details page of this package.
		assertEquals("market://details?id=com.solsalor.playroom", store.getDataString());
		// After Yes, six more loads show no prompt.
		assertNull(LoadsUntilPrompt(5));
	}

	@Test
	public void ratePromptKeepsALandscapeScreenAndCancellingStartsTheCountAgainAndNoThanksEndsIt() {
		Play.OpenMenu(7);
		// With a landscape screen, the dialog's activity asks to stay in landscape.
		RuntimeEnvironment.setQualifiers("+land");
		AlertDialog first = LoadsUntilPrompt(5);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ((Activity) ((ContextWrapper) first.getContext()).getBaseContext()).getRequestedOrientation());
		// Cancelling starts the count again, so the prompt returns after five more quiet loads.
		first.cancel();
		shadowOf(Looper.getMainLooper()).idle();

		AlertDialog prompt = LoadsUntilPrompt(5);
		prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// No Thanks stops the prompt, so six more loads bring none.
		assertNull(LoadsUntilPrompt(5));
	}

	/** Loads GameComplete, checks the first loads show no prompt, and returns the prompt of the load after them. */
	private static AlertDialog LoadsUntilPrompt(int quietLoads) {
		// Clears the static dialog so each check sees only a dialog shown by these loads.
		RateApp.RateUsDialog = null;
		for (int load = 0; load < quietLoads; load++) {
			// GameComplete is built with no intent, only to count loads.
			Robolectric.buildActivity(GameComplete.class).setup();
			assertNull(RateApp.RateUsDialog);
		}
		Robolectric.buildActivity(GameComplete.class).setup();
		return RateApp.RateUsDialog;
	}
}
