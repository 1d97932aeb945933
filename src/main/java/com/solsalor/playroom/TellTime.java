/*
 * A time-telling game. onCreate fills the hour and five-minute lists. SetTime then shows a random
 * digital time and resets the analog clock to 12:00, and the four arrow images step AnalogHour and
 * AnalogMinutes with wraparound, pushing each new value to the CustomAnalogClock. The match button
 * calls CheckTime, which compares the digital fields with the analog fields. On a match it counts
 * the answer and, once the colon's fade animation ends, either ends the game or deals a new time;
 * playAgain starts over through SetTime.
 */
package com.solsalor.playroom;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.solsalor.playroom.widgets.CustomAnalogClock;

import java.util.ArrayList;
import java.util.Random;

public class TellTime extends PlayroomBase {
	CustomAnalogClock customAnalogClock;
	ArrayList<String> MinuteIntervals;
	ArrayList<String> HoursInDay;
	/**
	 * The player's current clock setting, starting at 12:00, the same position SetTime resets to
	 * each round.
	 */
	Integer AnalogHour = 12;
	Integer AnalogMinutes = 0;

	/**
	 * The target time, parsed from the randomly chosen strings; it is null until SetTime runs, and
	 * onCreate runs it before attaching any listener.
	 */
	Integer DigitalHour;
	Integer DigitalMinutes;
	/**
	 * These hold the results of the latest comparisons, and SetTime resets both to false.
	 */
	Boolean HourMatch = false;
	Boolean MinutesMatch = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.telltime);
		gameSetup();
		
		//create an array of the five minute intervals
		MinuteIntervals = new ArrayList<String>(12);
		// Index i holds i*5 as two digits, e.g. index 3 is "15". The padded text is what the
		// digital minute shows, and parseInt turns it back into 15 for the comparison.
		MinuteIntervals.add(0, "00");
		MinuteIntervals.add(1, "05");
		MinuteIntervals.add(2, "10");
		MinuteIntervals.add(3, "15");
		MinuteIntervals.add(4, "20");
		MinuteIntervals.add(5, "25");
		MinuteIntervals.add(6, "30");
		MinuteIntervals.add(7, "35");
		MinuteIntervals.add(8, "40");
		MinuteIntervals.add(9, "45");
		MinuteIntervals.add(10, "50");
		MinuteIntervals.add(11, "55");

		//create an array of al the hours in the day
		HoursInDay = new ArrayList<String>(12);
		// Index i holds hour i+1, so a random index from 0 to 11 gives "1" to "12".
		HoursInDay.add(0, "1");
		HoursInDay.add(1, "2");
		HoursInDay.add(2, "3");
		HoursInDay.add(3, "4");
		HoursInDay.add(4, "5");
		HoursInDay.add(5, "6");
		HoursInDay.add(6, "7");
		HoursInDay.add(7, "8");
		HoursInDay.add(8, "9");
		HoursInDay.add(9, "10");
		HoursInDay.add(10, "11");
		HoursInDay.add(11, "12");
		
		// This must come after both lists are filled, because SetTime draws its random indices
		// from their sizes.
		SetTime();
		
		// Only the arrow handlers use this field; SetTime looks the clock up again on its own.
		customAnalogClock = (CustomAnalogClock) findViewById(R.id.clock);
		
		//progress bar is how many times you need to match
		progressBar.setMax(GameRounds);
		
		ImageView hourUp = (ImageView)findViewById(R.id.hour_up);
		hourUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IncrementHour();
			}
		});
		
		ImageView hourDown = (ImageView)findViewById(R.id.hour_down);
		hourDown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DecrementHour();
			}
		});
		
		ImageView minutesUp = (ImageView)findViewById(R.id.minutes_up);
		minutesUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IncrementMinutes();
			}
		});
		
		ImageView minutesDown = (ImageView)findViewById(R.id.minutes_down);
		minutesDown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DecrementMinutes();
			}
		});
		
		Button matchTime = (Button)findViewById(R.id.timeMatch);
		matchTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckTime();
			}
		});
		
		FlurryAgent.logEvent("TellTime.Start");
	}

	@Override
	protected void finishGame()
	{
		finish();
	}
	
	@Override
	protected void playAgain()
	{
		SetTime();
	}
	
	private void CheckTime()
	{
		// Because of &&, the minute check runs only when the hour matches, so on an hour miss
		// MinutesMatch keeps its earlier value.
		if (CheckHourMatch() && CheckMinutesMatch())
		{
			//fade the colon in and out
			TextView colonTextView = (TextView) findViewById(R.id.digtial_colon);
			
			// The next round is dealt only in the animation's end callback, so the shown time
			// stays until the fade finishes.
			Animation fadeinOutAnswer = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_inout);
			colonTextView.startAnimation(fadeinOutAnswer);
			
			CorrectAnswers++;
			fadeinOutAnswer.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					// This method never sets the progress bar itself; the game ends only when the
					// bar's value already equals GameRounds.
					if (progressBar.getProgress() == GameRounds)
					{
						gameOver();
					}
					else
					{
						((Button)findViewById(R.id.timeMatch)).setClickable(true);
						SetTime();
					}
					
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationStart(Animation animation) {
					((Button)findViewById(R.id.timeMatch)).setClickable(false);
					youGotItRight();
				}
			});
		}
		else
		{
			youGotItWrong();
		}
	}
	
	private boolean CheckHourMatch()
	{
		// The assignment stores the result in the field and also returns it.
		return HourMatch = (DigitalHour == AnalogHour);
	}
	
	private boolean CheckMinutesMatch()
	{
		return MinutesMatch = (DigitalMinutes == AnalogMinutes);
	}
	
	private void SetTime()
	{
		// The hour and minute are chosen independently, e.g. indices 2 and 9 give "3" and "45",
		// shown as 3:45.
		int hourIndex = new Random().nextInt(HoursInDay.size());
		String hour = HoursInDay.get(hourIndex);
		
		//resset the clickable
		((Button)findViewById(R.id.timeMatch)).setClickable(true);
		
		int minuteIndex = new Random().nextInt(MinuteIntervals.size());
		String minutes = MinuteIntervals.get(minuteIndex);
		
		DigitalHour = Integer.parseInt(hour);
		DigitalMinutes = Integer.parseInt(minutes);
		
		//reset the analog clock counters
		AnalogHour = 12;
		AnalogMinutes = 0;
		
		TextView hourText = (TextView) findViewById(R.id.digital_hour);
		hourText.setText(hour);
		
		TextView minuteText = (TextView) findViewById(R.id.digital_minute);
		minuteText.setText(minutes);
		
		CustomAnalogClock customAnalogClock = (CustomAnalogClock)findViewById(R.id.clock);
		customAnalogClock.SetTime(AnalogHour, AnalogMinutes);
		customAnalogClock.invalidate();
		
		MinutesMatch = false;
		HourMatch = false;
	}
	
	private void IncrementHour()
	{
		// 12 wraps to 1 and, in DecrementHour, 1 wraps to 12, so the hour stays in 1..12 like
		// HoursInDay.
		if (AnalogHour < 12)
			AnalogHour++;
		else
			AnalogHour = 1;
		
		customAnalogClock.SetHour(AnalogHour);
		customAnalogClock.invalidate();
	}
	
	private void DecrementHour()
	{
		if (AnalogHour > 1)
			AnalogHour--;
		else
			AnalogHour = 12;
		
		customAnalogClock.SetHour(AnalogHour);
		customAnalogClock.invalidate();

	}
	
	private void IncrementMinutes()
	{
		// Steps of five with 55 wrapping to 0 keep the value on the MinuteIntervals marks, so
		// every target is reachable. For 45, that is nine taps up from 0, or three taps down: 0,
		// 55, 50, 45.
		if (AnalogMinutes < 55)
			AnalogMinutes = AnalogMinutes + 5;
		else
			AnalogMinutes = 0;
		
		customAnalogClock.SetMinutes(AnalogMinutes);
		customAnalogClock.invalidate();
	}
	
	private void DecrementMinutes()
	{
		if (AnalogMinutes > 0)
			AnalogMinutes = AnalogMinutes - 5;
		else
			AnalogMinutes = 55;
		
		customAnalogClock.SetMinutes(AnalogMinutes);
		customAnalogClock.invalidate();
	}

	@Override
	protected Integer helpText() {
		return R.string.TellTime_Help;
	}
}
