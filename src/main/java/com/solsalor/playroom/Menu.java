/*
 * Main game menu: it shows the chosen helper's theme image, prepares sounds, and opens one game
 * activity per image button. Its options menu offers a help dialog and a dialog for the number of
 * rounds per game. The chosen round count is saved in GlobalState and read by
 * PlayroomBase.gameSetup. The class extends PlayroomBase to get the shared FlurryAgent session
 * start and stop and ShowAd. It runs no game itself, so its game hooks are empty.
 */
package com.solsalor.playroom;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.flurry.android.FlurryAgent;

public class Menu extends PlayroomBase {
	
	public GlobalState GS;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.menu);
        ImageView theme = (ImageView) findViewById(R.id.theme);
		// Shows the default drawable chosen in HelperSelect, or the boy theme if none was chosen.
		theme.setImageResource(GlobalState.GetGenderDefaultDrawable());
	   	 
		  // Set the hardware buttons to control the music
	      this.setVolumeControlStream(AudioManager.STREAM_MUSIC); 
	        
	        // Sounds are set up here, before any game opened from this menu plays its right or
	        // wrong sound through SoundManager.playSound in PlayroomBase. initSounds receives this
	        // activity as its context before loadSounds runs.
	        SoundManager.getInstance();
	        SoundManager.initSounds(this);
	        SoundManager.loadSounds();

        ImageButton wordMatch = (ImageButton) findViewById(R.id.Match);
		wordMatch.setOnClickListener(new View.OnClickListener() {
			 
			@Override
			public void onClick(View v) { 
				
				// Every game button follows the same pattern: it builds an explicit Intent with
				// the application context and starts the game activity.
				Intent wordmatch = new Intent(getApplicationContext(), WordMatch.class);
				startActivity(wordmatch);
				
			}
		});

		ImageButton spellButton = (ImageButton) findViewById(R.id.Spell);
		spellButton.setOnClickListener(new View.OnClickListener() {
			
			 
			@Override
			public void onClick(View v) { 
				
				Intent spell = new Intent(getApplicationContext(), Spell.class);
				startActivity(spell);
				
			}
		}); 
		
		ImageButton numbers = (ImageButton) findViewById(R.id.BiggerNumber);
		numbers.setOnClickListener(new View.OnClickListener() {
			 
			@Override
			public void onClick(View v) { 
				
				Intent biggernumber = new Intent(getApplicationContext(), BiggerNumber.class);
				startActivity(biggernumber);
				 
			}
		}); 
		
		
		ImageButton countChange = (ImageButton) findViewById(R.id.Coin);
		countChange.setOnClickListener(new View.OnClickListener() {
			
			 
			@Override
			public void onClick(View v) { 
				
				Intent countChange = new Intent(getApplicationContext(), CountChange.class);
				startActivity(countChange);
				
			}
		});
		
		ImageButton tellTime = (ImageButton) findViewById(R.id.Clock);
		tellTime.setOnClickListener(new View.OnClickListener() {
			 
			@Override
			public void onClick(View v) {
				
				Intent tellTime = new Intent(getApplicationContext(), TellTime.class);
				startActivity(tellTime);
				
			}
		});
		
		ImageButton countItems = (ImageButton) findViewById(R.id.Count);
		countItems.setOnClickListener(new View.OnClickListener() {
			 
			@Override
			public void onClick(View v) {
				
				Intent countIntent = new Intent(getApplicationContext(), CountItems.class);
				startActivity(countIntent);
			}
		});
		
		ImageButton toystore = (ImageButton) findViewById(R.id.ToyStore);
		toystore.setOnClickListener(new View.OnClickListener() {
			
			 
			@Override
			public void onClick(View v) {
				
				Intent toyStoreIntent = new Intent(getApplicationContext(), ToyStore.class);
				startActivity(toyStoreIntent);
				
			}
		});
		
		ImageButton highScores = (ImageButton) findViewById(R.id.Scoreboard);
		highScores.setOnClickListener(new View.OnClickListener() {
		 
			@Override
			public void onClick(View v) {
				
				Intent scoreBoardIntent = new Intent(getApplicationContext(), ScoreBoard.class);
				startActivity(scoreBoardIntent);
				// The scoreboard is the only button here that also calls ShowAd, right after
				// starting the scoreboard activity.
				ShowAd();
			}
		});
		
		ImageButton simplemath = (ImageButton) findViewById(R.id.SimpleMath);
		simplemath.setOnClickListener(new View.OnClickListener() {
			 
			@Override
			public void onClick(View v) {
				Intent simpleMathIntent = new Intent(getApplicationContext(), SimpleMath.class);
				startActivity(simpleMathIntent);
			}
		});
		
		ImageButton puffs = (ImageButton) findViewById(R.id.Puffs);
		puffs.setOnClickListener(new View.OnClickListener() {
			 
			@Override
			public void onClick(View v) {
				
				Intent puffsIntent = new Intent(getApplicationContext(), Puffs.class);
				startActivity(puffsIntent);
			}
		});
		
		// Records a FlurryAgent event each time the menu activity is created, not each time it
		// comes back into view.
		FlurryAgent.logEvent("Menu.View");

	}
	
    @Override
    public boolean onCreateOptionsMenu(android.view.Menu  menu) 
    {
        MenuInflater inflater = getMenuInflater();
        // Fills the options menu from the settings resource; the items handled below are help and
        // game_rounds.
        inflater.inflate(R.menu.settings, menu);
        return true;
    }
   
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
    	AlertDialog.Builder builder;
    	
        // Unmatched items fall through the switch and still return true, which marks every
        // selection as handled.
        switch (item.getItemId()) {
        	case R.id.help: 
        		// Help shows the main help text in a cancelable dialog whose ok button only
        		// dismisses it.
        		builder = new AlertDialog.Builder(this);
        		builder.setCancelable(true);
        		builder.setIcon(R.drawable.help);
    			builder.setTitle("Help");
    			builder.setMessage(R.string.MainHelpText);
    			builder.setInverseBackgroundForced(true);
    			builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int which) {
			        	   dialog.dismiss();
			           }
			        	});

    			AlertDialog alert = builder.create();
    			alert.show();
            break;
        	case R.id.game_rounds:
        		// The round choices are strings so the dialog can list them; the picked one is
        		// parsed back to a number.
        		final CharSequence[] items = {"3", "7", "10", "15"};

                AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                builder2.setTitle("Select # of Game Rounds");
                // The -1 starts the list with no choice checked. Tapping an item saves it at once
                // and closes the dialog. For example, index 2 gives "10", which is parsed to 10
                // and stored, so the next game's progress bar has a maximum of 10.
                builder2.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        Integer gameRounds = Integer.parseInt(items[item].toString());
                    	GlobalState.SetGameRounds(gameRounds);
                        dialog.dismiss();
                    }
                });
                AlertDialog alert2 = builder2.create();
                alert2.show();
            break;
        }
        return true;
    }

	/**
	 * Empty hooks that satisfy PlayroomBase; helpText returns 0.
	 */
	@Override
	protected void playAgain() {
		
	}

	@Override
	protected void finishGame() {
		
	}

	@Override
	protected Integer helpText() {
		return 0;
	}
}
