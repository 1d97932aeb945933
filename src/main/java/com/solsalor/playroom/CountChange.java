/*
 * Runs a coin-counting game: three random coin images are shown, and the player picks their total
 * from three option buttons. PopulateMainImageObjectList fills a table of five coins keyed 0 to 4
 * with their cent values. PopulateDisplayImages draws three coins from it, sums their values into
 * CoinSumValue, and writes the sum and two wrong totals onto the buttons in a random order.
 * CheckValue parses the tapped button's text and compares it with CoinSumValue; a match counts the
 * round and either ends the game or deals another. The table must be filled before the first deal,
 * because each draw picks an index below the table's size.
 */
package com.solsalor.playroom;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.util.Hashtable;
import java.util.Random;

public class CountChange extends PlayroomBase{
	/**
	 * Coin table keyed 0 to 4, so any random index below its size finds an entry.
	 */
	Hashtable<Integer, ImageMap> ImageMapMain;
    /**
     * Cent total of the three coins on screen; reset and rebuilt on every deal and read by
     * CheckValue.
     */
    private Integer CoinSumValue = 0;
    @Override 
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.countchange);
        
        gameSetup();
	    ImageMapMain = new Hashtable<Integer, ImageMap>();
	    PopulateMainImageObjectList();
        PopulateDisplayImages();
			      
		// The progress bar's maximum is GameRounds, the same count CheckValue uses to end the
		// game.
		progressBar.setMax(GameRounds);

	   FlurryAgent.logEvent("CountChange.Start");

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
	    // Deals a new set of coins; CorrectAnswers is not reset here.
	    PopulateDisplayImages();		
	}

    private void PopulateMainImageObjectList()
    {
     ImageMapMain.put(0, new ImageMap(R.drawable.penny_front,1));
     ImageMapMain.put(1, new ImageMap(R.drawable.nickel_front,5));
     ImageMapMain.put(2, new ImageMap(R.drawable.dime_front,10));
     ImageMapMain.put(3, new ImageMap(R.drawable.quarter_front,25));
     ImageMapMain.put(4, new ImageMap(R.drawable.half_dollar_front,50 ));
    }
	
    public void PopulateDisplayImages() 
    {
	  Random generator = new Random();
	  CoinSumValue = 0;
	  
      ImageView coin1 = (ImageView) findViewById(R.id.coin1);
      ImageView coin2 = (ImageView) findViewById(R.id.coin2);
      ImageView coin3 = (ImageView) findViewById(R.id.coin3);
      
      
      // Each coin is drawn on its own, so the same coin can appear more than once.
      int randomNum = generator.nextInt(ImageMapMain.size());
      ImageMap newImage = ImageMapMain.get(randomNum);
      coin1.setImageResource(newImage.ImageId);
      CoinSumValue += newImage.Value;

      ImageMap newImage2;
      int randomNum2 = generator.nextInt(ImageMapMain.size());
      newImage2 = ImageMapMain.get(randomNum2);
      coin2.setImageResource(newImage2.ImageId);
      CoinSumValue += newImage2.Value;

      ImageMap newImage3;
      int randomNum3 = generator.nextInt(ImageMapMain.size());
      newImage3 = ImageMapMain.get(randomNum3);
      coin3.setImageResource(newImage3.ImageId);
      CoinSumValue += newImage3.Value;

      Button option1 = (Button) findViewById(R.id.option1);
      Button option2 = (Button) findViewById(R.id.option2);
      Button option3 = (Button) findViewById(R.id.option3);
      
      // Every coin is worth at least 1 cent, so wrongValue1 is always below the sum and
      // wrongValue2 always above it, and the three options always differ. Example: a penny, a
      // quarter and a dime make 36; leaving out the quarter gives 11, and counting the penny twice
      // gives 37.
      Integer wrongValue1 = CoinSumValue - newImage2.Value; //leave out the second coin
      Integer wrongValue2 = CoinSumValue + newImage.Value; //count the first coin twice
      
      // Position 0, 1 or 2 of the correct total among the three buttons.
      int correctAnswerPosition = generator.nextInt(3);

      
      switch (correctAnswerPosition)
      {
      case 0: option1.setText(CoinSumValue.toString()); option2.setText(wrongValue1.toString()); option3.setText(wrongValue2.toString());break;
      case 1: option1.setText(wrongValue1.toString()); option2.setText(CoinSumValue.toString()); option3.setText(wrongValue2.toString());break;
      case 2: option1.setText(wrongValue1.toString()); option2.setText(wrongValue2.toString()); option3.setText(CoinSumValue.toString());break;
      default: option1.setText(wrongValue1.toString()); option2.setText(CoinSumValue.toString()); option3.setText(wrongValue2.toString());break;
      }
        
      
      // Listeners are attached again on every deal, each one replacing the button's previous
      // listener.
      option1.setOnClickListener(new View.OnClickListener()
	    {
	        @Override
	        public void onClick(View v)
	        {
	        	Button option1 = (Button) findViewById(R.id.option1);

	        	CheckValue(option1);
	        }
	    });

      option2.setOnClickListener(new View.OnClickListener()
	    {
	        @Override
	        public void onClick(View v)
	        {
	        
	        	Button option2 = (Button) findViewById(R.id.option2);
	        	CheckValue(option2);
	        }
	    });

      option3.setOnClickListener(new View.OnClickListener()
	    {
	        @Override
	        public void onClick(View v)
	        {
	        	Button option3 = (Button) findViewById(R.id.option3);
	        	CheckValue(option3);
	        }
	    });

    }
    
    /**
     * Reads the answer back from the button text, so the texts written in PopulateDisplayImages
     * must stay plain integers for parseInt.
     */
    private void CheckValue(Button clickedButton)
    {
         Integer countValue = Integer.parseInt(clickedButton.getText().toString());
         
            if (CoinSumValue.equals(countValue))
            {
            	CorrectAnswers++;
            	progressBar.setProgress(CorrectAnswers);
        		TextView answerPunchline = (TextView) findViewById(R.id.answer);
        		answerPunchline.setText("00¢");
        		EnableButtons();
        		// The round count is read from the progress bar, which was just set to
        		// CorrectAnswers.
        		if  (progressBar.getProgress() == GameRounds) {gameOver(); }
        		else{
        			DisableButtons();
        			youGotItRight();
        			// Deals the next round, which also rewrites all three options.
        			PopulateDisplayImages();
        			
        		}
            }
            else
            {
            	// A wrong pick keeps the same coins and options on screen.
            	youGotItWrong();
            }
    }
    
	@Override
	protected Integer helpText() {
		return R.string.CountChange_Help;
	}
	
    private void DisableButtons()
    {
	     Button option1 = (Button) findViewById(R.id.option1);
	     option1.setClickable(false);
	     Button option2 = (Button) findViewById(R.id.option2);
	     option2.setClickable(false);
	     Button option3 = (Button) findViewById(R.id.option3);
	     option3.setClickable(false);

    }
    
    private void EnableButtons()
    {
	     Button option1 = (Button) findViewById(R.id.option1);
	     option1.setClickable(true);
	     Button option2 = (Button) findViewById(R.id.option2);
	     option2.setClickable(true);
	     Button option3 = (Button) findViewById(R.id.option3);
	     option3.setClickable(true);

    }

}
