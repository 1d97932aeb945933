/*
 * Drives the Word Match, Spell and Toy Store games from the menu under Robolectric, tapping their
 * views as a child would and checking progress, shown drawables, sounds and help dialogs. Play
 * helpers open each game and end it with Play.GameOver. Small helpers read state back from views:
 * Picture finds a picture by its drawable, Word turns the shown drawable into its resource name,
 * and Tiles and SpellWord read and tap the letter tiles.
 */
package com.solsalor.playroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WordGamesTest {
	/**
	 * The four picture views that Picture searches, in this order.
	 */
	private static final int[] PICTURES = {R.id.image1, R.id.image2, R.id.image3, R.id.image4};

	@Test
	public void wordMatchRightPictureMovesOnAndWrongOneKeepsTheWord() {
		WordMatch game = Play.FromMenu(Play.OpenMenu(3), R.id.Match, WordMatch.class).get();
		TextView word = game.findViewById(R.id.word);
		View theme = game.findViewById(R.id.theme);
		// The FlurryAgent class writes each logEvent call to the log under the tag "FlurryAgent",
		// so the start event can be checked there.
		assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream().anyMatch(log -> log.msg.equals("logEvent WordMatch.Start")));

		String asked = word.getText().toString();
		Picture(game, asked, false).performClick();
		assertEquals(asked, word.getText().toString());
		assertEquals(0, game.progressBar.getProgress());
		// Play.Shown yields a drawable resource id, compared here with the sad face GlobalState
		// gives.
		assertEquals((int) GlobalState.GetGenderSadDrawable(), Play.Shown(theme));
		assertTrue(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.buzzer));

		for (int round = 1; round < 3; round++) {
			asked = word.getText().toString();
			Picture(game, asked, true).performClick();
			assertNotEquals(asked, word.getText().toString());
			assertEquals(round, game.progressBar.getProgress());
			assertEquals((int) GlobalState.GetGenderHappyDrawable(), Play.Shown(theme));
		}
		assertTrue(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.correctbell));
		// The third right picture is the last round before the game is handed to Play.GameOver.
		Picture(game, word.getText().toString(), true).performClick();
		Play.GameOver(game);
	}

	/** One of the four pictures: the one that shows the word, or one that does not. */
	private View Picture(WordMatch game, String word, boolean matching) {
		// The asked word is also the name of its drawable; getIdentifier returns 0 when there is
		// none.
		int wordPicture = game.getResources().getIdentifier(word, "drawable", game.getPackageName());
		for (int id : PICTURES) {
			View picture = game.findViewById(id);
			// Returns the first picture whose match with the word equals the flag, e.g. with
			// matching false the first one not showing the word.
			if ((Play.Shown(picture) == wordPicture) == matching)
				return picture;
		}
		throw new AssertionError("no such picture for " + word);
	}

	@Test
	public void spellTilesSpellThePictureThroughAPauseAndAWrongSpellingClearsTheGuess() {
		ActivityController<Spell> screen = Play.FromMenu(Play.OpenMenu(2), R.id.Spell, Spell.class);
		Spell game = screen.get();
		TextView guess = game.findViewById(R.id.guess);

		String word = Word(game);
		assertEquals(Sorted(word), Sorted(Tiles(game)));
		// the tiles in their shuffled order never spell the word
		LinearLayout letters = game.findViewById(R.id.letters);
		for (int i = 0; i < letters.getChildCount(); i++)
			letters.getChildAt(i).performClick();
		// After a wrong spelling the guess shows one '?' per letter; the ten-mark literal caps
		// words at ten letters.
		assertEquals("??????????".substring(0, word.length()), guess.getText().toString());
		assertFalse(((Button) letters.getChildAt(0)).isAllCaps());

		// Home and back between taps: the same picture, the same tiles and the guess so far
		SpellWord(game, word.substring(0, 1));
		String tiles = Tiles(game);
		// Leaving the screen and coming back runs the whole lifecycle between two taps.
		screen.pause().stop().restart().start().resume();
		assertEquals(word, Word(game));
		assertEquals(tiles, Tiles(game));
		SpellWord(game, word.substring(1));
		assertEquals(word, guess.getText().toString());
		Play.Animations();
		assertEquals(1, game.progressBar.getProgress());
		String next = Word(game);
		assertNotEquals(word, next);
		assertEquals(Sorted(next), Sorted(Tiles(game)));

		SpellWord(game, next);
		Play.Animations();
		Play.GameOver(game);
	}

	/**
	 * Reads the word back as the resource entry name of the shown drawable, e.g. a drawable named
	 * "cat" gives "cat".
	 */
	static String Word(Spell game) {
		return game.getResources().getResourceEntryName(Play.Shown(game.findViewById(R.id.spell_current_image)));
	}

	/**
	 * Joins the tile texts in layout order, e.g. tiles t, a, c give "tac".
	 */
	private static String Tiles(Spell game) {
		LinearLayout letters = game.findViewById(R.id.letters);
		StringBuilder tiles = new StringBuilder();
		for (int i = 0; i < letters.getChildCount(); i++)
			tiles.append(((Button) letters.getChildAt(i)).getText());
		return tiles.toString();
	}

	/** Taps the tiles in the word's order; no word has a letter twice. */
	static void SpellWord(Spell game, String word) {
		LinearLayout letters = game.findViewById(R.id.letters);
		for (char letter : word.toCharArray())
			for (int i = 0; i < letters.getChildCount(); i++) {
				Button tile = (Button) letters.getChildAt(i);
				// Every tile with this first letter is tapped, which is why a repeated letter
				// would break this.
				if (tile.getText().charAt(0) == letter)
					tile.performClick();
			}
	}

	/**
	 * Sorting lets the tiles be compared with the word regardless of their shuffled order, e.g.
	 * "tac" and "cat" both give "act".
	 */
	private static String Sorted(String letters) {
		char[] sorted = letters.toCharArray();
		Arrays.sort(sorted);
		return new String(sorted);
	}

	@Test
	public void toyStoreTakesAtMostFourBillsAndBuysWithTheExactPrice() {
		ToyStore game = Play.FromMenu(Play.OpenMenu(2), R.id.ToyStore, ToyStore.class).get();
		LinearLayout bills = game.findViewById(R.id.buttons);

		for (int i = 0; i < 4; i++)
			game.findViewById(R.id.three).performClick();
		assertEquals(4, bills.getChildCount());
		// A fifth bill leaves only itself in the row, so the offer becomes that $2 alone.
		game.findViewById(R.id.two).performClick();
		assertEquals(1, bills.getChildCount());
		assertEquals(2, (int) game.MoneyOffer);

		// Adding $1 makes the offer $3, so Buy is always a wrong price here and clears the bills
		// without progress.
		if (Price(game) == 2)
			game.findViewById(R.id.one).performClick();
		game.findViewById(R.id.buy).performClick();
		assertEquals(0, bills.getChildCount());
		assertEquals(0, game.progressBar.getProgress());

		Pay(game, Price(game));
		assertEquals(1, game.progressBar.getProgress());
		assertEquals(0, bills.getChildCount());
		// One purchase does not yet end the game; the second is followed by Play.GameOver.
		assertFalse(game.isFinishing());
		Pay(game, Price(game));
		Play.GameOver(game);
	}

	private static int Price(ToyStore game) {
		// The toy cost text must parse as an integer.
		return Integer.parseInt(((TextView) game.findViewById(R.id.toycost)).getText().toString());
	}

	/** Pays with $3 bills and one smaller bill for the rest, then taps Buy. */
	private static void Pay(ToyStore game, int price) {
		// Price 7 gives two $3 bills and one $1; price 8 gives two $3 and one $2. Up to a price of
		// 12 this stays within four bills.
		for (int i = 0; i < price / 3; i++)
			game.findViewById(R.id.three).performClick();
		if (price % 3 == 1)
			game.findViewById(R.id.one).performClick();
		if (price % 3 == 2)
			game.findViewById(R.id.two).performClick();
		game.findViewById(R.id.buy).performClick();
	}

	@Test
	public void helpShowsTheGamesOwnHelpText() {
		Spell game = Play.FromMenu(Play.OpenMenu(3), R.id.Spell, Spell.class).get();
		game.findViewById(R.id.help).performClick();
		// The help button must open a dialog whose message is the Spell help string.
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(game.getString(R.string.Spell_Help),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
