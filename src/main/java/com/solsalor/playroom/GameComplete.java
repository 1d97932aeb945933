/*
 * Shows the end-of-game screen: it reads the last game's duration and round count from the
 * application's GlobalState, displays them, prefills the player's name and plays a sound. Both
 * buttons save the score through StoreGameScore before closing. They pass back result 1 for play
 * again and 0 for finish to the activity that started this one.
 */
package com.solsalor.playroom;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solsalor.playroom.DataLayer.DataHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GameComplete extends PlayroomBase {
	public GlobalState GS;
	protected EditText UserNameField;
	protected Integer GameDurationInSeconds;
	/**
	 * Declared here, so inside this class it hides any inherited field of the same name; it holds
	 * the value read from GlobalState.
	 */
	protected Integer GameRounds;

	@Override 
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        setContentView(R.layout.game_complete_dialog);

        //Init Ad  
        ShowAd();

        //Init Vars
        GS = ((GlobalState) getApplication());
	    GameDurationInSeconds = GS.GetGameDurationInSeconds();
	    GameRounds = GS.GetGameRounds();
	    
	    RateApp.showRateApp(this);

	    TextView correctAnswers = (TextView) findViewById(R.id.correctAnswers);
	    TextView gameDuration= (TextView) findViewById(R.id.gameDuration);
	    
	    Button playAgain= (Button) findViewById(R.id.playAgain);
	    Button finish= (Button) findViewById(R.id.finish);
	    gameDuration.setText("Time = "+ GameDurationInSeconds + " seconds.");
	    correctAnswers.setText(GameRounds.toString()+ " correct!");
     
	    
	    UserNameField = (EditText) findViewById(R.id.userName);
	    if (GS.GetUserName() != "")
	    {
	    	UserNameField.setText(GS.GetUserName());
	    }
	    
	    // Plays sound number 3 from SoundManager when the screen opens.
	    SoundManager.playSound(3);
	    

	    // Watch for button clicks: Play Again.
	    playAgain.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) { 
	        	StoreGameScore();
	        	setResult(1);
	        	finish();
	        } 
	    });
	 
	    finish.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) { 
	        	StoreGameScore();
	        	setResult(0);
	        	finish();
	        } 
	    });
	    
	 }
	 
	 /**
	  * Saves the typed name into GlobalState for next time. It then inserts a score row with the
	  * last finished game's name, the user name, the duration, the rounds and today's date,
	  * formatted as MM-dd-yyyy in the US locale.
	  */
	 private void StoreGameScore()
	 {
	    String userName = UserNameField.getText().toString(); 
	    GS.SetUserName(userName);	
	    
		DataHelper dh = new DataHelper(this);
    	SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
 	    String gameName = GS.GetLastGameFinished();
	    dh.insert(gameName, userName, GameDurationInSeconds, GameRounds, sdf.format(new Date()));
	 }

	/**
	 * Nothing to do on this screen; the two buttons above close it instead.
	 */
	@Override
	protected void finishGame() {
		
	}

	@Override
	protected void playAgain() {
		
	}

	@Override
	protected Integer helpText() {
		return 0;
	}
}
