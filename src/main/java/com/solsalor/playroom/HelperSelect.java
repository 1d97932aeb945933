/*
 * Lets the player pick a dog or cat helper before the game menu opens. Each button writes three
 * helper images into GlobalState: the default, the sad and the happy one. It then starts Menu,
 * whose theme image reads them, as do every game's right and wrong reactions.
 */
package com.solsalor.playroom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class HelperSelect extends PlayroomBase {
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.helper_select);
        
        Button dog = (Button) findViewById (R.id.buttonDog);
		
		dog.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// All three are set together, so a chosen helper never mixes with the boy fallback
				// images that GlobalState returns for null fields.
				GlobalState.SetGenderDefaultDrawable(R.drawable.helper_dog);
				GlobalState.SetGenderSadDrawable(R.drawable.helper_dog_sad);
				GlobalState.SetGenderHappyDrawable(R.drawable.helper_dog_happy);

				Intent gameSelect = new Intent(getApplicationContext(), Menu.class);
				startActivity(gameSelect);
				
			}
		});
		
        Button cat = (Button) findViewById (R.id.buttonCat);
		
		cat.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				GlobalState.SetGenderDefaultDrawable(R.drawable.helper_cat);
				GlobalState.SetGenderSadDrawable(R.drawable.helper_cat_sad);
				GlobalState.SetGenderHappyDrawable(R.drawable.helper_cat_happy);
				
				Intent gameSelect = new Intent(getApplicationContext(), Menu.class);
				startActivity(gameSelect);
				
			}
		});
    }

	/**
	 * These hooks are required by PlayroomBase. This screen runs no game, so they stay empty and
	 * helpText returns 0.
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
