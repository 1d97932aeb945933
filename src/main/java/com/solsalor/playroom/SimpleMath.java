/*
 * Counting-math game: BuildEquation picks two random digits from 0 to 9 and either adds them or
 * subtracts the smaller from the larger. Each operand is shown as a number and as a row of dots,
 * and the result goes into Answer. Setup wires the ten digit views to AddListener. A one-digit
 * answer is checked on the first tap, while a two-digit answer, from 10 to 18, collects two taps
 * in Guess first. On a match CheckAnswer counts the answer and plays a fade; when the fade ends it
 * calls gameOver if the progress bar has reached GameRounds, otherwise it builds the next
 * equation.
 */
package com.solsalor.playroom;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.util.Random;

public class SimpleMath extends PlayroomBase{
	
	/**
	 * Digits typed so far for a two-digit answer; BuildEquation and a wrong answer reset it to "".
	 */
	private String Guess;
	private Integer Answer = 0;
	/**
	 * Set by BuildEquation when Answer exceeds 9; the largest sum is 9 + 9 = 18, so answers run
	 * from 0 to 18.
	 */
	private Boolean twoDigitAnswer = false;
	
 
	@Override
	public void onCreate(Bundle savedInstanceState)  {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.simplemath);			
 
		gameSetup();		
		Setup();
		BuildEquation();	
		
        FlurryAgent.logEvent("SimpleMath.Start");  
	}
		
	private void AddListener(TextView v, final Integer value)
	{
		v.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) 
			{
				TextView answer = (TextView)findViewById(R.id.answer);
				
				// Example: Answer 14; tapping 1 shows "1", and tapping 4 makes Guess "14", which
				// is parsed and checked.
				if(twoDigitAnswer)
				{
					if(Guess.length() < 1)
					{	
						Guess = value.toString();
						answer.setText(Guess);
					}else{
						Guess += value.toString();  
						CheckAnswer(Integer.parseInt(Guess));
					}
					
				}else{
					// One-digit answers are judged on the first tap, with no buffering.
					CheckAnswer(value);
				}
			} 
		});
	}	
	
	private void CheckAnswer(Integer value)
	{
		TextView answer = (TextView)findViewById(R.id.answer);
		 
		if (Answer == value)
		{
			answer.setText(value.toString());
			CorrectAnswers++;
			
			Animation fadeinOutAnswer = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_inout);
			answer.startAnimation(fadeinOutAnswer);
			fadeinOutAnswer.setAnimationListener(
					new Animation.AnimationListener() {
						public void onAnimationEnd(Animation animation) {
							TextView answerText = (TextView)findViewById(R.id.answer);
				            answerText.setText("__");
							SetButtonState(true);
							
							// Decides between ending the game and another equation only after the
							// fade, so the correct answer stays visible until then.
							if(progressBar.getProgress() == GameRounds )
								gameOver();
							else
								BuildEquation();
				        }
						public void onAnimationRepeat(Animation animation) {
						}
						public void onAnimationStart(Animation animation) {
							// Digits are disabled at animation start and re-enabled at its end, so
							// taps during the fade are ignored.
							SetButtonState(false);
							youGotItRight();
						}
					});
		}else{
			// Clearing Guess drops a half-typed two-digit entry, so the next tap starts a fresh
			// one.
			youGotItWrong();
			answer.setText("__");
			Guess = "";
			 
		} 
	}

	@Override
	public void gameOver() {
		super.gameOver(); 
	}

	@Override
	public void finishGame() {
		finish();
	}

	@Override
	public void playAgain() {
		// Only draws a new equation; CorrectAnswers is not reset here.
		BuildEquation(); 
	}    
	
	protected Integer helpText()
	{
		return R.string.SimpleMath_Help;
	}

	private void SetButtonState(Boolean on)
	{
		TextView t = (TextView)findViewById(R.id.zero);
		t.setClickable(on); 
		 
		t = (TextView)findViewById(R.id.one);
		t.setClickable(on);
		
		t = (TextView)findViewById(R.id.two);
		t.setClickable(on);
		
		t = (TextView)findViewById(R.id.three);
		t.setClickable(on);
		
		t = (TextView)findViewById(R.id.four);
		t.setClickable(on);
		
		t = (TextView)findViewById(R.id.five);
		t.setClickable(on);
		
		t = (TextView)findViewById(R.id.six);
		t.setClickable(on);
		
		t = (TextView)findViewById(R.id.seven);
		t.setClickable(on);
		
		t = (TextView)findViewById(R.id.eight);
		t.setClickable(on);
		
		t = (TextView)findViewById(R.id.nine);
		t.setClickable(on);
	}
	
	private void BuildEquation()
	{
		// Clears the state of the previous equation so a stale first digit cannot join the new
		// answer.
		Answer = 0; //reset 
		Guess = ""; 
		twoDigitAnswer = false;
		
		Random generator = new Random();
		
		TextView number1 = (TextView)findViewById(R.id.firstnumber);
		TextView number1Dots = (TextView)findViewById(R.id.firstnumberDots);
		number1Dots.setText("");
		
		TextView number2 = (TextView)findViewById(R.id.secondnumber);		
		TextView number2Dots = (TextView)findViewById(R.id.secondnumberDots);
		number2Dots.setText("");
		
		TextView sign = (TextView)findViewById(R.id.sign);
		
		Integer randomNum = generator.nextInt(10) ; // picks 0-9
		Integer randomNum2 = generator.nextInt(10);
		
		// 0 picks addition and 1 picks subtraction.
		Integer ranSign = generator.nextInt(2);
		
		switch(ranSign)
		{
			case 0: //addition
				for(int i = 0; i < randomNum; i++)
					number1Dots.append(".");
				for(int i = 0; i < randomNum2; i++)
					number2Dots.append(".");
				
				number1.setText(randomNum.toString());
				number2.setText(randomNum2.toString());
				sign.setText("+");

				Answer =  randomNum + randomNum2;
				break;
				
			case 1: //subtraction	
				// always make sure that we don't get any negative numbers when we subtract
				sign.setText("-");
				// The larger value goes first so the result is never negative; for example, 3 and
				// 7 give 7 - 3 = 4, and equal values take the else branch and give 0.
				if(randomNum > randomNum2)
				{ 
					for(int i = 0; i < randomNum; i++)
						number1Dots.append(".");
					for(int i = 0; i < randomNum2; i++)
						number2Dots.append(".");
					
					number1.setText(randomNum.toString());
					number2.setText(randomNum2.toString());
					Answer = randomNum - randomNum2; 
				}else{
					
					number1.setText(randomNum2.toString());
					number2.setText(randomNum.toString());
					Answer = randomNum2 - randomNum;
					
					for(int i = 0; i < randomNum2; i++)
						number1Dots.append(".");
					for(int i = 0; i < randomNum; i++)
						number2Dots.append(".");
				} 
				break; 
		}
		
		// For example, 9 + 6 = 15 needs two taps.
		if(Answer > 9)
			twoDigitAnswer = true; 
		
	}

	/**
	 * Gives each digit view its own value, so a tap on the "seven" view reports 7.
	 */
	private void Setup() 
	{
		TextView t = (TextView)findViewById(R.id.zero);
		AddListener(t, 0);
		
		t = (TextView)findViewById(R.id.one);
		AddListener(t, 1);
		
		t = (TextView)findViewById(R.id.two);
		AddListener(t, 2); 
		 
		t = (TextView)findViewById(R.id.three);
		AddListener(t, 3);
		
		t = (TextView)findViewById(R.id.four);
		AddListener(t, 4);
		
		t = (TextView)findViewById(R.id.five);
		AddListener(t, 5);
		
		t = (TextView)findViewById(R.id.six);
		AddListener(t, 6);
		
		t = (TextView)findViewById(R.id.seven);
		AddListener(t, 7);
		
		t = (TextView)findViewById(R.id.eight);
		AddListener(t, 8);
		
		
		t = (TextView)findViewById(R.id.nine);
		AddListener(t, 9);
	}
}
