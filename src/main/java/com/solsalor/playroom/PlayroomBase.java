/*
 * Shared base for the game screens: it wires up the theme image, progress bar and help button,
 * times a game, and hands the end of each game to GameComplete. A subclass sets its layout, calls
 * gameSetup, then calls youGotItRight or youGotItWrong for each answer and gameOver when done.
 * onActivityResult then either resets the score, progress and timer and calls playAgain, or calls
 * finishGame. Word images come from one shared table that PopulateImageMapMasterTableFromXml
 * builds and getShuffledLookupItems samples.
 */
package com.solsalor.playroom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.flurry.android.FlurryAgent;

import java.util.Hashtable;
import java.util.Random;

abstract class PlayroomBase extends Activity {
    /**
     * Hooks each subclass supplies: playAgain restarts after a replay, finishGame handles leaving,
     * and helpText gives the string resource for the help dialog.
     */
    abstract protected void playAgain();
    abstract protected void finishGame();
    abstract protected Integer helpText();
    
    public ProgressBar progressBar;
    /**
     * youGotItRight only reads CorrectAnswers, so it must be raised before that call.
     */
    protected Integer CorrectAnswers = 0;
	protected Integer IncorrectAnswers = 0;
    private Integer requestCode = 0;
    protected Integer GameRounds;
    private ImageView message;
    protected Long StartTime;
    
    public final String drawablesUri = "drawable";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
	/**
	 * Must run after the subclass calls setContentView, since it looks up the theme, progressbar
	 * and help views. It also sets StartTime, which gameOver needs.
	 */
	protected void gameSetup(){
	   
		 // Set the hardware buttons to control the music
	      this.setVolumeControlStream(AudioManager.STREAM_MUSIC); 
	      
		this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		 
		ImageView theme = (ImageView) findViewById(R.id.theme);
		
		GameRounds = GlobalState.GetGameRounds();
		theme.setImageResource(GlobalState.GetGenderDefaultDrawable());
		progressBar = (ProgressBar) findViewById (R.id.progressbar);
		progressBar.setMax(GameRounds);

		// message is the same theme view, so right and wrong answers swap the helper image in
		// place.
		message = (ImageView) findViewById (R.id.theme); 
		
		StartTime = System.currentTimeMillis();
		
		ImageView helpView = (ImageView) findViewById (R.id.help);
		helpView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder;
	    		builder = new AlertDialog.Builder(PlayroomBase.this);
	    		
	    		builder.setCancelable(true);
	    		builder.setIcon(R.drawable.help);
				builder.setTitle("Help");
				builder.setMessage(helpText());
				builder.setInverseBackgroundForced(true);
				builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int which) {
		        	   dialog.dismiss();
		           }
		        	});

				AlertDialog alert = builder.create();
				alert.show();
			}
		});
	}
	
	protected void gameOver(){
		Long gameMilliseconds = System.currentTimeMillis() - StartTime;
		// Integer division drops the remainder, so for example 65,432 ms becomes 65 seconds.
		int seconds = (int) (gameMilliseconds / 1000);
		GlobalState.SetGameDurationInSeconds(seconds);
		
	// Saves the subclass's simple class name, for example Spell, as the last finished game.
	String childActivity = getClass().getSimpleName();
		GlobalState.SetLastGameFinished(childActivity);
		
		Intent gameComplete = new Intent(getApplicationContext(), GameComplete.class);
	    startActivityForResult(gameComplete, requestCode);
	}
	
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 means play again; any other code, a cancel included, ends the game.
		if (resultCode == 1){
			CorrectAnswers = 0;
			progressBar.setProgress(0);
			playAgain();
			StartTime = System.currentTimeMillis();
		} else{
			finishGame();
		}
	}
   
	protected void youGotItWrong(){
		IncorrectAnswers ++;
		message.setImageResource(GlobalState.GetGenderSadDrawable());
		Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.puff_bounce);
		message.startAnimation(shake); 
		SoundManager.playSound(2);
	}
	
	protected void youGotItRight(){
		message.setImageResource(GlobalState.GetGenderHappyDrawable());
		progressBar.setProgress(CorrectAnswers); 
		Animation rotate = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
		message.startAnimation(rotate);
		    
		message.startAnimation(rotate);
		SoundManager.playSound(1);
	}
	
	protected Hashtable<Integer,ImageMap> getShuffledLookupItems(Integer shuffleSize){
		Hashtable<Integer, ImageMap> imageMapMasterTable = GlobalState.GetImageMapMasterTable();
		Hashtable<Integer, ImageMap> shuffledImageMapTable = new Hashtable<Integer, ImageMap>();
		Random randPicker = new Random();
		int hashIndex = 0;
		// Keys run from 0 to size-1, as PopulateImageMapMasterTableFromXml builds them, so any
		// random key in that range hits an entry.
		int maxNum = imageMapMasterTable.size();
		
		while (shuffledImageMapTable.size() < shuffleSize ){ 
			
			int nextIndex = randPicker.nextInt(maxNum);
			ImageMap nextImage = imageMapMasterTable.get(nextIndex);
		
			// contains checks values, so an image already drawn is skipped and the loop draws
			// again. It stops once shuffleSize distinct images are held under keys 0, 1, 2 and
			// onward.
			if(!shuffledImageMapTable.contains(nextImage)){
				shuffledImageMapTable.put(hashIndex,nextImage);
				hashIndex ++;
			}
		}
		
		return shuffledImageMapTable;
	}
	
	public void ShowAd(){
        if(GlobalState.ShowAds())
        {
        }
      
      }
	
	public void PopulateImageMapMasterTableFromXml(){
		
		// built once for all games and kept in memory
		if (GlobalState.GetImageMapMasterTable() == null){
			String uri = drawablesUri + "/";
			
			Random randomNum = new Random();
			
			Hashtable<Integer,ImageMap> ImageMapMasterTable = new Hashtable<Integer,ImageMap>();
			
			TypedArray typedArray =
		        getResources().obtainTypedArray(R.array.wordList);
			
			for (int i = 0; i < typedArray.length(); i++) {
				 
				String name = typedArray.getString(i);
				
				// getIdentifier looks up drawable/<name> in this package and gives 0 when no
				// drawable has that name.
				int id = getResources().getIdentifier(uri + name, null, getPackageName());
				// The value is random from 1 to 11: nextInt(11) gives 0 to 10, plus one.
				ImageMapMasterTable.put(i, new ImageMap(id, name, randomNum.nextInt(11) + 1));

		    }
			typedArray.recycle();
			
			GlobalState.SetImageMapMasterTable(ImageMapMasterTable);
		} 
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, getResources().getString(R.string.flurry_key));
	
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}
