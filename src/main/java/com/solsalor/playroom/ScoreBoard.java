/*
 * Screen that lists saved scores under a spinner filter. The spinner is filled from the gameList
 * array resource. Each selection passes the item text and position to LoadRecordsForGame. Position
 * 0 asks DataHelper for the top eight scores, and any other position asks for the scores of the
 * named game. The cursor is bound to the list with a SimpleCursorAdapter, and the menu button
 * behaves like back.
 */
package com.solsalor.playroom;

import android.app.Activity;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;

import com.solsalor.playroom.DataLayer.DataHelper;

public class ScoreBoard extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		setContentView(R.layout.scoreboard);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
	    Spinner s = (Spinner) findViewById(R.id.filter_scoreboard);
	    
	    ArrayAdapter<CharSequence> arrayAdapter = ArrayAdapter.createFromResource(
                this, R.array.gameList, android.R.layout.simple_spinner_item);
	    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    s.setAdapter(arrayAdapter);
	    
	    // A Spinner reports its initial selection once it is laid out, so the list fills on first
	    // display without a separate load call.
	    s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
			{		
					String spinnerText = parent.getSelectedItem().toString();
					LoadRecordsForGame(spinnerText, position);
			}
			
			public void onNothingSelected(AdapterView<?> parent) { 
			}
		});
        
	    Button returnToMenu = (Button) findViewById(R.id.menuNav);
	    returnToMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same as the back key, which with default handling closes this activity.
				onBackPressed();				
			} 
        }); 
	        
	}
	
	/**
	 * Each selection creates a new DataHelper, cursor and adapter, replacing the list's previous
	 * adapter.
	 */
	private void LoadRecordsForGame(String game, Integer position)
	{
		Cursor cur;
		DataHelper dh = new DataHelper(this); 
		
		 // Position 0 is the unfiltered entry, so its text is ignored.
		 if(position == 0)
        	 cur = dh.getTop8Scores();
		 else
			 cur = dh.getScoresForGame(game);
        
        ListView highScores = (ListView) findViewById(R.id.high_score_list);
    	// These cursor column names pair in order with the view ids below; SimpleCursorAdapter
    	// also needs the cursor to have an _id column.
    	String[] columns = new String[] {"Game", "Name", "Score", "Rounds", "Date"};
        SimpleCursorAdapter adapter = 
        	new SimpleCursorAdapter(getApplicationContext(), 
        			R.layout.score_list_entry, cur, columns, new int[] 
        			{ R.id.game, R.id.name, R.id.score, R.id.rounds, R.id.date});
        highScores.setAdapter(adapter); 
	}	

}
