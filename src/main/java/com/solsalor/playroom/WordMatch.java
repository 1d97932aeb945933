/*
 * A word-to-picture game. onCreate loads the master image table and a shuffled table of GameRounds
 * targets, then PopulateDisplayImages shows four pictures that include the current target, with
 * its name as text. Each image tap passes that slot's name to ImageClicked. On a match,
 * ImageClicked drops the highest-keyed target and moves to the new highest one, ending the game
 * when only one was left. playAgain refills the targets and redraws.
 */
package com.solsalor.playroom;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.util.Hashtable;
import java.util.Random;

public class WordMatch extends PlayroomBase {
	private TextView wordText;
	private ImageMap CurrentWord;
	/**
	 * The rounds still to play; the current target is the entry at key size-1.
	 */
	Hashtable<Integer, ImageMap> UsedWords;
	Hashtable<Integer, ImageMap> ImageMapMain; // all images in the game
	/**
	 * Keys 0 to 3 correspond to image1 to image4, both in the click listeners and in
	 * setImageResource.
	 */
	Hashtable<Integer, ImageMap> ImageMapDisplay; // the 4 images displayed

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wordmatch);
		PopulateImageMapMasterTableFromXml();

		gameSetup();
		UsedWords = getShuffledLookupItems(GameRounds);
		// This is read after PopulateImageMapMasterTableFromXml has filled the master table.
		ImageMapMain = GlobalState.GetImageMapMasterTable();
		
		FlurryAgent.logEvent("WordMatch.Start");
		
		// words are asked from the last index down, as in ImageClicked
		CurrentWord = UsedWords.get(UsedWords.size()-1);
		
		ImageMapDisplay = new Hashtable<Integer, ImageMap>(4);
		PopulateDisplayImages();
		
		wordText = (TextView) this.findViewById(R.id.word);
		wordText.setText(CurrentWord.Name);
		
		progressBar.setMax(GameRounds);
		
		ImageView image1 = (ImageView)findViewById(R.id.image1);
		ImageView image2 = (ImageView)findViewById(R.id.image2);
		ImageView image3 = (ImageView)findViewById(R.id.image3);
		ImageView image4 = (ImageView)findViewById(R.id.image4);
		
		image1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Each listener reads its slot at click time, so the name always matches the
				// picture set by the latest PopulateDisplayImages.
				String imageName = ImageMapDisplay.get(0).Name;
				
				ImageClicked(imageName);
			}
		});
		
		image2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String imageName = ImageMapDisplay.get(1).Name;
				
				ImageClicked(imageName);
			}
		});
		
		image3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String imageName = ImageMapDisplay.get(2).Name;
				
				ImageClicked(imageName);
			}
		});
		
		image4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String imageName = ImageMapDisplay.get(3).Name;
				
				ImageClicked(imageName);
			}
		});
	}
	
	private void ImageClicked(String imageName)
	{
		if (imageName.equals(CurrentWord.Name))
		{
			CorrectAnswers++;
			
			// Hashtable.remove here removes by key, relying on keys running 0 to size-1. Example:
			// with targets at keys 0 to 2, a correct answer removes key 2 and asks key 1;
			// answering key 0 when it is the last one left ends the game.
			if (UsedWords.size() > 1)
			{
				int lastIndex = UsedWords.size()-1;
				UsedWords.remove(lastIndex);
				
				CurrentWord = UsedWords.get(UsedWords.size()-1);
				PopulateDisplayImages();
				
				youGotItRight();
			}
			else
			{
				// The bar is set to the final count just before gameOver.
				progressBar.setProgress(CorrectAnswers);
				gameOver();
			}
		}
		else
		{
			// A wrong tap leaves the word and the pictures unchanged.
			youGotItWrong();
		}
	}
	
	public void PopulateDisplayImages()
	{
		ImageMapDisplay.clear();
		
		Random generator = new Random();
		int hashIndex = 0;
		
		// Random keys are drawn from 0 to ImageMapMain.size()-1 until four distinct images fill
		// keys 0 to 3. contains compares values and skips duplicates, so the master table needs at
		// least four distinct images or this loop never ends.
		while (ImageMapDisplay.size() <4)
		{
			int randomNum = generator.nextInt(ImageMapMain.size());

			ImageMap newImage = ImageMapMain.get(randomNum);

			if (ImageMapDisplay.contains(newImage) == false)
			{
				ImageMapDisplay.put(hashIndex, newImage);
				hashIndex++;
			}
		}
		
		// If the target wasn't drawn, it overwrites one random slot of the four. The other three
		// stay distinct, so the target appears exactly once.
		if (ImageMapDisplay.contains(CurrentWord) == false)
		{
			int randomNumPosNewWord = generator.nextInt(ImageMapDisplay.size());
			ImageMapDisplay.put(randomNumPosNewWord, CurrentWord);
		}
		
		wordText = (TextView) this.findViewById(R.id.word);
		wordText.setText(CurrentWord.Name);
		
		ImageView image1 = (ImageView)findViewById(R.id.image1);
		ImageView image2 = (ImageView)findViewById(R.id.image2);
		ImageView image3 = (ImageView)findViewById(R.id.image3);
		ImageView image4 = (ImageView)findViewById(R.id.image4);
		
		image1.setImageResource(ImageMapDisplay.get(0).ImageId);
		image2.setImageResource(ImageMapDisplay.get(1).ImageId);
		image3.setImageResource(ImageMapDisplay.get(2).ImageId);
		image4.setImageResource(ImageMapDisplay.get(3).ImageId);
	}
	
	@Override
	protected void finishGame()
	{
		finish();
	}
	
	@Override
	protected void playAgain()
	{
		UsedWords.clear();
		
		// The current target is set before PopulateDisplayImages, which places that target among
		// the pictures.
		UsedWords = getShuffledLookupItems(GameRounds);
		CurrentWord = UsedWords.get(UsedWords.size()-1);
		PopulateDisplayImages();
	}

	@Override
	protected Integer helpText() {
		return R.string.WordMatch_Help;
	}
}
