/*
 * Shows the start screen: it clears the window background, lets the volume keys adjust the music
 * stream, turns ads on through GlobalState, and opens the HelperSelect screen when the play button
 * is tapped. The three game hooks required by PlayroomBase are left empty, and the help resource
 * is 0.
 */
package com.solsalor.playroom;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class GameStartUp extends PlayroomBase {

    @Override 
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_setup);
        
   	    // Turn off the window's background
   	    getWindow().setBackgroundDrawable(null);
   	    
	    //volume keys control the music stream
   	    setVolumeControlStream(AudioManager.STREAM_MUSIC); 

	    //Init Ad
	    GlobalState.ShowAds(true);

	    
        //Watch for play button click
	    Button playButton = (Button) findViewById(R.id.play_button);
	    playButton.setOnClickListener(new View.OnClickListener()
	    {
	        @Override
	        public void onClick(View v)
	        {   	
	        	Intent helperSelect = new Intent(getApplicationContext(), HelperSelect.class);
	        	startActivity(helperSelect);
	        } 
	    });
    }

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
