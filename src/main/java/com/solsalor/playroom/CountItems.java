/*
 * Runs a counting game: a grid of 20 car buttons is laid out in four rows, and the player taps
 * cars until the number selected matches a target shown on screen, then presses a test button.
 * Each car toggles between selected and unselected on tap and adjusts ActiveButtonCount. The test
 * button compares that count's text with the target's text. A match goes through CountMatch, which
 * records the answer and either ends the game or calls Setup, which rebuilds the grid with every
 * car unselected and picks a new target.
 */
package com.solsalor.playroom;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.util.Random;

public class CountItems extends PlayroomBase {

    /**
     * Number of cars currently selected; Setup sets it to 0 because it replaces every button.
     */
    Integer ActiveButtonCount = 0;
    /**
     * The text color doubles as each button's selection flag, so these two colors must differ.
     */
    private int selectedTextColor=Color.RED;
    private int unselectedTextColor=Color.BLUE;

    @Override 
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.countitems);
        
        gameSetup();
        Setup();
        
        FlurryAgent.logEvent("Countitems.Start");
        
        //test button click in one place
        Button testButton = (Button) findViewById(R.id.testCount);
        testButton.setOnClickListener(new View.OnClickListener()
	    {
	        @Override
	        public void onClick(View v)
	        {
	        	TextView displayNumber = (TextView) findViewById(R.id.displaynumber);
	        	// The comparison is by text, so a count of 7 matches only a display showing "7".
	        	if (ActiveButtonCount.toString().equals(displayNumber.getText().toString()))
	        	{
	        		CountMatch();
	        	}
	        	else {
	        		
		       	    youGotItWrong();
	        	}
	        }
    	
	    });
        
    }
    
    private void CountMatch()
    {
       	   	youGotItRight();
    	   	CorrectAnswers++;
    	   	progressBar.setProgress(CorrectAnswers);
    	   	 
    	   	if  (CorrectAnswers.equals(GameRounds))
    	   	{
    	   		gameOver();
    	   	}
    	   	else {
    	    	Setup(); //Start a new round
    	   	}
    }
    
    @Override
    public void gameOver()
    {
    	super.gameOver();
    }

	@Override
	public void finishGame() {
    	finish();
	}

	@Override
	public void playAgain() {
		// Only rebuilds the grid and target; CorrectAnswers is not reset here.
		Setup();
	}

    private void Setup()
    {
    	
       	// Kept so the new target can differ from the one just played.
       	Integer lastNumber = ActiveButtonCount;
        ActiveButtonCount=0;
        TableRow row1 = (TableRow) findViewById(R.id.buttons1);
        TableRow row2 = (TableRow) findViewById(R.id.buttons2);
        TableRow row3 = (TableRow) findViewById(R.id.buttons3);
        TableRow row4 = (TableRow) findViewById(R.id.buttons4);
              
        row1.removeAllViews();    
        row2.removeAllViews();  
        row3.removeAllViews();    
        row4.removeAllViews();  
 	    int numButtons = 0;
 	    
 	   // Five passes add one button per row each time, giving four rows of five, 20 in all, which
 	   // covers the largest target of 19.
 	   while (numButtons < 5)
 	   {
 	        Button userButton = buildButton();
 		    row1.addView(userButton);
 		    
 	        Button userButton1 = buildButton();
 		    row2.addView(userButton1);
 		    
 	        Button userButton2 = buildButton();
 		    row3.addView(userButton2);
 		    
 	        Button userButton3 = buildButton();
 		    row4.addView(userButton3);
 		    
 		   numButtons++;
 	   }
 	   
 	   //Get a random number to count and display
 	    Integer num = new Random().nextInt(20);
 	   TextView displayNumber = (TextView) findViewById(R.id.displaynumber);
 	   // nextInt(20) gives 0 to 19. Zero becomes 1 so a round always needs at least one tap, and a
 	   // target equal to lastNumber becomes 5, or 6 when lastNumber was 5.
 	   if (num == 0) num = 1;
 	   if (lastNumber == num) num = (num == 5) ? 6 : 5;
 	   displayNumber.setText(num.toString());
    }
    
    /**
     * Builds one unselected car button with its own toggle listener; the listener works on the
     * clicked view it receives, so the same code serves every button.
     */
    private Button buildButton() {
        Button userButton =  new Button(this);
        userButton.setBackgroundResource(R.drawable.graycar);
        userButton.setTextColor(unselectedTextColor);
        userButton.setWidth(80);
        userButton.setHeight(80);

        userButton.setOnClickListener(new View.OnClickListener()
	    {
	        @Override
	        public void onClick(View v)
	        {
	        	Button clickedButton = (Button) v;

	     	   // A button already showing the selected color is being tapped again, so it returns
	     	   // to unselected and the count drops by one.
	     	   boolean userJustDeselectedThisButton = clickedButton.getCurrentTextColor()==selectedTextColor;

	     	   if (userJustDeselectedThisButton){
	     	        clickedButton.setBackgroundResource(R.drawable.graycar);
	     	        clickedButton.setTextColor(unselectedTextColor);
	     	        ActiveButtonCount--;
	     	   }
	     	   else {
	     		    clickedButton.setBackgroundResource(R.drawable.redcar);
		     	    clickedButton.setTextColor(selectedTextColor);
		     	    ActiveButtonCount++;	     		   
	     	   }
	     	   
	        }
    	
	    });
       
        return userButton;
    }

	@Override
	protected Integer helpText() {
		return R.string.CountItems_Help;
	}
   
}
