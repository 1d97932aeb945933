/*
 * Tests start-up under Robolectric: the launcher screen, picking a helper, Menu's buttons and its
 * options menu. Each screen is built from the intent the previous screen started, as on a device.
 * Helper choices are checked through GlobalState's happy and sad drawables and Menu's theme image.
 * The rounds picked in the options menu are checked against a game's progress bar maximum.
 */
package com.solsalor.playroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherStartsGameStartUpWhosePlayOpensHelperSelect() {
		// The package's launcher intent names GameStartUp.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.solsalor.playroom");
		assertEquals(GameStartUp.class.getName(), launch.getComponent().getClassName());

		GameStartUp start = Robolectric.buildActivity(GameStartUp.class, launch).setup().get();
		Button play = start.findViewById(R.id.play_button);
		assertEquals("Play", play.getText().toString());

		// Play opens the helper choice.
		play.performClick();
		assertEquals(HelperSelect.class.getName(),
				shadowOf(start).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void dogAndCatSetTheHelperImagesAndMenuShowsThem() {
		// Each helper sets its own happy and sad images and Menu's theme picture.
		PickHelper(R.id.buttonDog, R.drawable.helper_dog, R.drawable.helper_dog_happy, R.drawable.helper_dog_sad);
		PickHelper(R.id.buttonCat, R.drawable.helper_cat, R.drawable.helper_cat_happy, R.drawable.helper_cat_sad);
	}

	private void PickHelper(int button, int theme, int happy, int sad) {
		HelperSelect select = Robolectric.buildActivity(HelperSelect.class).setup().get();
		select.findViewById(button).performClick();
		assertEquals(happy, (int) GlobalState.GetGenderHappyDrawable());
		assertEquals(sad, (int) GlobalState.GetGenderSadDrawable());

		Intent next = shadowOf(select).getNextStartedActivity();
		assertEquals(Menu.class.getName(), next.getComponent().getClassName());
		// Menu is built with HelperSelect's own intent.
		Menu menu = Robolectric.buildActivity(Menu.class, next).setup().get();
		assertEquals(theme, Play.Shown(menu.findViewById(R.id.theme)));
	}

	@Test
	public void withNoHelperPickedTheBoyImagesStand() {
		// With all three images null, Menu falls back to the boy images.
		GlobalState.SetGenderDefaultDrawable(null);
		GlobalState.SetGenderHappyDrawable(null);
		GlobalState.SetGenderSadDrawable(null);

		Menu menu = Play.OpenMenu(7);
		assertEquals(R.drawable.boytheme, Play.Shown(menu.findViewById(R.id.theme)));
		assertEquals(R.drawable.happyboy, (int) GlobalState.GetGenderHappyDrawable());
		assertEquals(R.drawable.sadboy, (int) GlobalState.GetGenderSadDrawable());
	}

	@Test
	public void eachMenuButtonStartsItsOwnScreen() {
		// FromMenu asserts that each button starts its named screen.
		Menu menu = Play.OpenMenu(7);
		Play.FromMenu(menu, R.id.Match, WordMatch.class);
		Play.FromMenu(menu, R.id.Spell, Spell.class);
		Play.FromMenu(menu, R.id.BiggerNumber, BiggerNumber.class);
		Play.FromMenu(menu, R.id.Coin, CountChange.class);
		Play.FromMenu(menu, R.id.Clock, TellTime.class);
		Play.FromMenu(menu, R.id.Count, CountItems.class);
		Play.FromMenu(menu, R.id.ToyStore, ToyStore.class);
		Play.FromMenu(menu, R.id.SimpleMath, SimpleMath.class);
		Play.FromMenu(menu, R.id.Puffs, Puffs.class);
		Play.FromMenu(menu, R.id.Scoreboard, ScoreBoard.class);

		// Opening Menu also writes a Menu.View event line under the FlurryAgent log tag.
		assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream()
				.anyMatch(log -> log.msg.equals("logEvent Menu.View")));
	}

	@Test
	public void helpShowsTheMainHelpText() {
		Menu menu = Play.OpenMenu(7);
		shadowOf(menu).clickMenuItem(R.id.help);

		AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(menu.getString(R.string.MainHelpText), shadowOf(help).getMessage().toString());
	}

	@Test
	public void gameRoundsPickBecomesTheRoundsOfTheNextGame() {
		Menu menu = Play.OpenMenu(7);
		shadowOf(menu).clickMenuItem(R.id.game_rounds);

		ShadowAlertDialog rounds = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// Four round counts are offered, and item 2 picks 10.
		assertEquals(Arrays.asList("3", "7", "10", "15"), Arrays.asList(rounds.getItems()));
		rounds.clickOnItem(2);
		assertEquals(10, (int) GlobalState.GetGameRounds());

		BiggerNumber game = Play.FromMenu(menu, R.id.BiggerNumber, BiggerNumber.class).get();
		// A game started afterwards has one progress step per round.
		assertEquals(10, game.progressBar.getMax());
	}
}
