/*
 * Runs a round-based game where three buttons each show a random number from 0 to 98 and the
 * player must tap the largest. onCreate binds the buttons, calls the inherited gameSetup and then
 * Setup to deal the first round, and gives each button a listener that asks IsBiggestNumber
 * whether its value beats the other two. A right tap goes through FoundBiggerNumber, which counts
 * it, advances the progress bar and either ends the game or deals a new round with Setup. A wrong
 * tap only calls youGotItWrong, so the same numbers stay. The three value fields must always match
 * the button texts, since the listeners compare the fields, not the text.
 */
package com.solsalor.playroom;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.flurry.android.FlurryAgent;

import java.util.Random;

public class  BiggerNumber extends PlayroomBase {

	/**
	 * Found once in onCreate and reused by Setup in every round.
	 */
	Button number1Button;
	Button number2Button;
	Button number3Button;

	/**
	 * Values currently shown on the buttons; Setup rewrites them each round and the click
	 * listeners read them.
	 */
	Integer number1Val = 0;
	Integer number2Val = 0;
	Integer number3Val = 0;
	
    @Override 
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biggernumber);
        
        number1Button = (Button) findViewById(R.id.number1);
        number1Button.setBackgroundResource(R.drawable.light_pink_button);
        
        number2Button = (Button) findViewById(R.id.number2);
        number2Button.setBackgroundResource(R.drawable.light_green_button);
        
        number3Button = (Button) findViewById(R.id.number3);
        number3Button.setBackgroundResource(R.drawable.light_blue_button);

        
        // Setup sets new backgrounds on all three buttons, so the colors set just above last only
        // until the first round is dealt.
        gameSetup();
	    Setup();	    
	    
	    FlurryAgent.logEvent("BiggerNumber.Start");
	    
	    //clicked events for the 3 buttons
	    number1Button.setOnClickListener(new View.OnClickListener()
	    {
	        @Override
	        public void onClick(View v)
	        {
	   		     // Each listener passes its own value first and the other two after, so the check
	   		     // is whether the tapped button's number is strictly greater than both others.
	   		     if (IsBiggestNumber(number1Val, number2Val, number3Val))
	   		     {
	   		    	 FoundBiggerNumber();
	   		     }
	   		     else {		
	 	   			youGotItWrong();
	   		     }          
	        }
    	
	    });	    

	    number2Button.setOnClickListener(new View.OnClickListener()
	    {
	        @Override
	        public void onClick(View v)
	        {
	        
	   		     if (IsBiggestNumber(number2Val, number1Val, number3Val))
	   		     {
	  
	   		    	 FoundBiggerNumber();
	   		     }
	   		     else {		
	 	   			youGotItWrong();
	   		     }
	        }
    	
	    });	    
	    
	    number3Button.setOnClickListener(new View.OnClickListener()
	    {
	        @Override
	        public void onClick(View v)
	        {
	   		     if (IsBiggestNumber(number3Val, number1Val, number2Val))
	   		     {
					 
	   		    	 FoundBiggerNumber();
	   		     }
	   		     else {		
	 	   			youGotItWrong();
	   		     }	        
	        }
    	
	    });	
      
    }

    
    /**
     * Strict comparison, so a value that only ties another returns false; Setup removes ties, so
     * exactly one button passes each round.
     */
    private boolean IsBiggestNumber(Integer numberChecked, Integer number2, Integer number3)
    {
    	if (numberChecked > number2 && numberChecked > number3)
    		return true;
    	else
    		return false;
    }

    /**
     * Example: with GameRounds of 10, the tenth right tap makes CorrectAnswers equal 10, and
     * gameOver runs instead of Setup.
     */
    public void FoundBiggerNumber()
    {
	   	youGotItRight();
	   	CorrectAnswers++;
	   	progressBar.setProgress(CorrectAnswers);
	   	 
	   	// equals compares the numbers held by the two Integer objects.
	   	if (CorrectAnswers.equals(GameRounds))
	   	{
	   		gameOver();
	   	}
	   	else {
	    	Setup(); 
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
		// Only deals new numbers; this method does not reset CorrectAnswers or the progress bar.
		Setup();
	}

	public void Setup()
    {
      //Set numbers for the buttons
      this.number1Val = CustomizeButton(number1Button);
      this.number2Val = CustomizeButton(number2Button);
      this.number3Val = CustomizeButton(number3Button);
      
      // A tied pair is broken by adding one to a member of it, again until all three differ, so one
      // number is always the largest. For example, 12, 12, 13 becomes 12, 14, 13. The button text is
      // rewritten so the screen matches the stored value.
      while (this.number1Val == this.number2Val || this.number2Val == this.number3Val
    		  || this.number1Val == this.number3Val)
      {
          if (this.number1Val == this.number2Val)
          {
        	 this.number2Val++;
        	 number2Button.setText(this.number2Val.toString());    	  
          }
          else if (this.number2Val == this.number3Val)
          {
        	 this.number2Val++;
        	 number2Button.setText(this.number2Val.toString());
          }
          else if (this.number1Val == this.number3Val)
          {
         	 this.number1Val++;
         	 number1Button.setText(this.number1Val.toString());
          }
      }
      
      // Picks a shared color arrangement that replaces the per-button backgrounds CustomizeButton
      // has just set.
      int colorIndex = new Random().nextInt(2);

      if (colorIndex == 0)
      {     
          number1Button.setBackgroundResource(R.drawable.light_pink_button);        
          number2Button.setBackgroundResource(R.drawable.light_blue_button);        
          number3Button.setBackgroundResource(R.drawable.light_green_button);
       }
       else if (colorIndex == 1)
       {
         number1Button.setBackgroundResource(R.drawable.light_green_button);        
         number2Button.setBackgroundResource(R.drawable.light_blue_button);        
         number3Button.setBackgroundResource(R.drawable.light_pink_button);
       }
       else
       {
         number1Button.setBackgroundResource(R.drawable.light_blue_button);        
         number2Button.setBackgroundResource(R.drawable.light_pink_button);        
         number3Button.setBackgroundResource(R.drawable.light_green_button);
       }
      
    }
    
    /**
     * Gives the button a random number from 0 to 98 (nextInt(99)) and a random text size from 40
     * to 89 (nextInt(50) plus 40), sets a random background, and returns the number so Setup can
     * store it. Setup may later raise the number to break a tie and then rewrites the text itself.
     */
    private Integer CustomizeButton(Button button)
    {
        Random randomNum = new Random();
        Integer numVal = randomNum.nextInt(99);
        Integer size = randomNum.nextInt(50)+40;

      
       //pick a random background for the button
       int colorIndex = new Random().nextInt(2);

       if (colorIndex == 0)
        {     
    	   button.setBackgroundResource(R.drawable.light_pink_button);        
        }
        else if (colorIndex == 1)
        {
          button.setBackgroundResource(R.drawable.light_green_button);        
        }
        else
        {
          button.setBackgroundResource(R.drawable.light_blue_button);        
        }
      
       button.setTextSize(size);       
       button.setText(numVal.toString());
       
       return numVal;
    }

	@Override
	protected Integer helpText() {
		return R.string.BiggerNumber_Help;
	}
    
}
