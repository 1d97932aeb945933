package com.solsalor.playroom;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.util.Hashtable;

/**
 * The child pays the shown toy price with $1, $2 and $3 bills, at most four at a time, then
 * presses buy.
 */
public class ToyStore extends PlayroomBase {
	Integer ToyCost = 10;  //initialize cost to non zero value
	Integer MoneyOffer = 0;
	Integer ForSaleToy;
	private Hashtable<Integer, ImageMap> MapOfCostToImageId;
	/**
	 * Key of the next toy in MapOfCostToImageId. Setup reads this key and then advances it.
	 */
	private int LastImageIndex = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.toystore);
		PopulateImageMapMasterTableFromXml();
		gameSetup();
		
		MapOfCostToImageId = new Hashtable<Integer, ImageMap>();
		PopulateLookupItems();
		
		// Setup reads the map at LastImageIndex, so the map must be filled first.
		Setup();
		
		FlurryAgent.logEvent("ToyStore.Start");

		Button oneButton = (Button) findViewById(R.id.one);
		oneButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				LinearLayout row1 = (LinearLayout) findViewById(R.id.buttons);

				// A fifth bill clears the row and starts a new offer with just that bill. For
				// example, 3+3+3+1 followed by a 2 gives an offer of 2.
				if (row1.getChildCount() < 4) {
					row1.addView(buildButton("$1"));
					MoneyOffer++;
				} else {
					row1.removeAllViews();
					//the reset is done below to keep error checking - if users clicks more than 4 times and then clicks 3 then the old values NOT are zeroed out
					MoneyOffer = 0;
					row1.addView(buildButton("$1"));
					MoneyOffer++;
				}
			}
		});

		Button twoButton = (Button) findViewById(R.id.two);
		twoButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				LinearLayout row1 = (LinearLayout) findViewById(R.id.buttons);

				if (row1.getChildCount() < 4) {
					row1.addView(buildButton("$2"));
					MoneyOffer += 2;
				} else {
					row1.removeAllViews();
					//the reset is done below to keep error checking - if users clicks more than 4 times and then clicks 3 then the old values NOT are zeroed out
					MoneyOffer = 0;
					row1.addView(buildButton("$2"));
					MoneyOffer += 2;
				}
			}
		});

		Button threeButton = (Button) findViewById(R.id.three);
		threeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				LinearLayout row1 = (LinearLayout) findViewById(R.id.buttons);

				if (row1.getChildCount() < 4) {
					row1.addView(buildButton("$3"));
					MoneyOffer += 3;
				} else {
					row1.removeAllViews();
					//the reset is done below to keep error checking - if users clicks more than 4 times and then clicks 3 then the old values NOT are zeroed out
					MoneyOffer = 0;
					row1.addView(buildButton("$3"));
					MoneyOffer += 3;
				}
			}
		});

		Button payButton = (Button) findViewById(R.id.buy);
		payButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				
				if (ToyCost == MoneyOffer) 
				{
					NumbersMatch();
				} 
				else 
				{
					// A wrong offer drops all bills so the next try starts from zero.
					youGotItWrong();
					//clear out the money offer
					LinearLayout row1 = (LinearLayout) findViewById(R.id.buttons);
					row1.removeAllViews();
					MoneyOffer = 0;
				}
			}
		});
	}

	@Override
	public void gameOver()
	{
	super.gameOver();
	}
	
	@Override
	public void finishGame()
	{
		finish();
	}
	
	@Override
	public void playAgain()
	{
		// The index goes back to 0 so Setup starts at the first key of the new map.
		PopulateLookupItems();
		LastImageIndex = 0;
		Setup();
	}
	
	public void NumbersMatch() 
	{
		youGotItRight();
		CorrectAnswers++;
		progressBar.setProgress(CorrectAnswers);
		
		// The game ends once every toy in the map has been bought. Setup is not called then, so
		// LastImageIndex never goes past the last key.
		if (progressBar.getProgress() == MapOfCostToImageId.size())
		{
			gameOver();
		}
		else
		{
			Setup();
		}
	}

	public void Setup() 
	{
		ImageView toyImage = (ImageView) findViewById(R.id.toy);
		TextView toyCost = (TextView) findViewById(R.id.toycost);
		// Every new toy starts with an empty offer and no bills shown.
		MoneyOffer = 0;

		LinearLayout row1 = (LinearLayout) findViewById(R.id.buttons);
		row1.removeAllViews();
		
		ImageMap nextImage = MapOfCostToImageId.get(LastImageIndex);

		toyImage.setImageResource(nextImage.ImageId);
		toyCost.setText(nextImage.Value.toString());
		ToyCost = nextImage.Value;
		ForSaleToy = nextImage.ImageId;

		LastImageIndex++;
	}

	private void PopulateLookupItems() 
	{
		MapOfCostToImageId = getShuffledLookupItems(GameRounds);

		progressBar.setMax(GameRounds);
	}

	private Button buildButton(String text) 
	{
		Button b = new Button(this);
		b.setTextColor(Color.WHITE);
		// setHeight and setWidth take pixels; setTextSize(float) takes scaled pixels.
		b.setHeight(60);
		b.setWidth(50);
		b.setTextSize(25);
		b.setBackgroundResource(R.drawable.dollarbill);
		b.setText(text);
		return b;
	}

	@Override
	protected Integer helpText() {
		return R.string.ToyStore_Help;
	}
}
