/*
 * Spelling game: a picture is shown with buttons for the shuffled letters of its name and a guess
 * line of '?' placeholders. Words come from getShuffledLookupItems(GameRounds) as a table keyed by
 * index, and getNextUnusedImage takes them in order through LastImageIndex. Each letter tap writes
 * into the guess at letterPosition. Once no '?' remains, checkWord compares the guess with the
 * word. A match disables the buttons and animates, then calls gameOver or shows the next picture;
 * a miss clears the guess. The picture is found by using the word as a drawable name.
 */
package com.solsalor.playroom;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class Spell extends PlayroomBase {

	/**
	 * Read with key LastImageIndex - 1, so the first picture comes from key 0 and each later one
	 * from the next key.
	 */
	private Hashtable<Integer, ImageMap> words;

	protected String theUsersGuess = "";

	/**
	 * Index in the guess text that the next tap overwrites; clearGuesses resets it to 0.
	 */
	private int letterPosition = 0;
	private int LastImageIndex = 0;

	// a buncha containers
	private ImageView currentImage;
	private TextView guessText;
	private LinearLayout rowOfLetters;
	/**
	 * Only InitContainers replaces this vector; setNextPicture adds to it, so it also holds
	 * buttons from earlier words.
	 */
	public Vector<Button> letterButtons;

	public String currentWord;
	private String previousWord;
	public String lettersToChooseFrom;
	private String defaultGuessText;

	private void InitContainers() {
		words = new Hashtable<Integer, ImageMap>();
		letterButtons = new Vector<Button>();

		guessText = (TextView) findViewById(R.id.guess);

		// Ten placeholders; clearGuesses takes a prefix as long as the word, so "cat" shows "???".
		defaultGuessText = "??????????";
		currentImage = (ImageView) findViewById(R.id.spell_current_image);
		rowOfLetters = (LinearLayout) findViewById(R.id.letters);

		LastImageIndex = 0;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spell);

		this.PopulateImageMapMasterTableFromXml();

		gameSetup();

		// start from a clean state
		InitContainers();
		// Loads GameRounds words before the first picture is taken from the table.
		getShuffledLookupItems();

		guessText = (TextView) findViewById(R.id.guess);
		rowOfLetters = (LinearLayout) findViewById(R.id.letters);
		currentImage = (ImageView) findViewById(R.id.spell_current_image);

		setNextPicture();


        FlurryAgent.logEvent("Spell.Start");  

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	// #region OnCreate and Helper Methods

	private void getShuffledLookupItems() {
		words.clear();
		words = getShuffledLookupItems(GameRounds);
	}

	public String getShuffledLettersForCurrentWord() {
		List<Character> characters = new ArrayList<Character>();
		for (char c : currentWord.toCharArray())
			characters.add(c);

		StringBuilder output = new StringBuilder(currentWord.length());
		// Removes a random remaining letter on each pass, so the output uses every letter exactly
		// once.
		while (characters.size() != 0) {
			int randPicker = (int) (Math.random() * characters.size());
			output.append(characters.remove(randPicker));
		}
		String shuffledLetters = output.toString();

		// A shuffle that reproduces the word, such as "cat" coming back as "cat", is discarded and
		// retried, so the tiles never start already solved.
		if (currentWord.equals(shuffledLetters)) {
			shuffledLetters = getShuffledLettersForCurrentWord();
		}

		return shuffledLetters;

	}

	private void setNextPicture() {

		ImageMap nextImage = getNextUnusedImage();
		previousWord = currentWord;
		currentWord = nextImage.Name;
		// Runs after currentWord is set, because the placeholder length is taken from the new
		// word.
		clearGuesses();

		// The drawable must share the word's name; getIdentifier returns 0 when no such resource
		// exists.
		int currentImageId = getResources().getIdentifier(currentWord,
				"drawable", getPackageName());
		this.currentImage.setImageResource(currentImageId);

		// initialize the tiles on the screen
		lettersToChooseFrom = getShuffledLettersForCurrentWord();

		rowOfLetters.removeAllViews();

		for (int i = 0; i < lettersToChooseFrom.length(); i++) {
			// Every button gets the same weight, length / 10; a four-letter word gives 0.4 each.
			double weight = (lettersToChooseFrom.length() / 10.0);
			Button button = letterButton(
					String.valueOf(lettersToChooseFrom.charAt(i)), weight);

			letterButtons.add(button);
			rowOfLetters.addView(button);
		}
	}

	private ImageMap getNextUnusedImage() {
		// Advance first, then read the previous index, so the first call reads key 0.
		LastImageIndex++;

		return words.get(LastImageIndex - 1);
	}

	private Button letterButton(String letter, double weight) {
		final Button b = new Button(this);
		b.setTextSize(60);
		b.setText(letter);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		p.weight = (float) weight;
		b.setLayoutParams(p); // for precision weights
		b.setWidth(0);
		b.setBackgroundResource(R.drawable.light_green_button);

		b.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				char[] temp = guessText.getText().toString().toCharArray();
				// Writes the tapped letter at the current position and then advances, filling the
				// placeholders left to right.
				temp[letterPosition++] = b.getText().charAt(0);
				theUsersGuess = new String(temp);
				guessText.setText(theUsersGuess);

				// The guess is complete when no '?' is left, and only then is it compared.
				if (theUsersGuess.indexOf("?") < 0)
					checkWord();
			}
		});

		return b;
	}

	// #endregion

	// #region Button Click Listener and Callbacks

	/**
	 * Compares the completed guess with the current word. Called from the
	 * letter buttons once every position of the guess is filled.
	 */
	protected void checkWord() {
		if (currentWord.equals(theUsersGuess)) {
			CorrectAnswers++;
			fadeOutTheButtons();
			animateTheCorrectAnswer();
		} else {
			youGotItWrong();
			// A miss resets letterPosition and the placeholders but leaves the letter buttons
			// enabled for another try.
			clearGuesses();
		}

	}

	private void animateTheCorrectAnswer() {

		Animation fadeinOutAnswer = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.fade_inout);
		guessText.startAnimation(fadeinOutAnswer);
		fadeinOutAnswer.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation animation) {
				// The next picture appears only after the fade, so the completed word stays
				// visible until then.
				if (progressBar.getProgress() == GameRounds)
					gameOver();
				else
					setNextPicture();
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
				youGotItRight();
			}
		});
	}

	private void fadeOutTheButtons() {
		for (Button button : letterButtons)
			button.setEnabled(false);
	}

	// #endregion

	// #region Abstract Method Implementations

	@Override
	protected void finishGame() {
		finish();
	}

	@Override
	protected void playAgain() {
		// Replaces the word table and button vector and resets LastImageIndex, so a new game
		// starts from key 0 again.
		InitContainers();
		getShuffledLookupItems();
		setNextPicture();
	}

	@Override
	protected Integer helpText() {
		return R.string.Spell_Help;
	}

	// #endregion

	@Override
	public void onPause() {
		super.onPause();
	}

	private void clearGuesses() {
		letterPosition = 0;
		theUsersGuess = "";
		guessText.setText(defaultGuessText.substring(0, currentWord.length()));
	}
}
