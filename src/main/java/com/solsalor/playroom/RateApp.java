/*
 * Decides on each call whether to ask the user to review the app, using a private
 * SharedPreferences file that holds a launch counter and a rated flag. showRateApp returns at once
 * when the flag is set; otherwise it counts calls until the count passes four, then builds a
 * dialog, keeps it in RateUsDialog and shows it. Yes opens a store listing and then sets the flag
 * through accept. No Thanks sets the flag directly. Cancelling resets the counter to zero so the
 * count starts over. The screen orientation is locked to the current one while the dialog is up.
 */
package com.solsalor.playroom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;

public class RateApp {
	/**
	 * Name of the preferences file and also the prefix of both keys, giving "rateApp.count" and
	 * "rateApp.rated".
	 */
	private static final String PREFERENCES_RATE_APP = "rateApp"; 
    private static final String PREFERENCE_APP_LOAD_COUNT = PREFERENCES_RATE_APP+".count";
    private static final String PREFERENCE_APP_RATED = PREFERENCES_RATE_APP+".rated";
    
    /**
     * Public and static, so the last dialog built here stays reachable after showRateApp returns.
     */
    public static AlertDialog RateUsDialog;

    static void showRateApp(final Activity activity) {
        
        final SharedPreferences preferences = activity.getSharedPreferences( 
                PREFERENCES_RATE_APP , Context.MODE_PRIVATE); 
        
        final boolean alreadyRated =  preferences.getBoolean(PREFERENCE_APP_RATED, false); 
        
        // Both buttons set this flag, so after either one no counting or dialog ever happens
        // again.
        if (alreadyRated) return;  
        
        int showCount = preferences.getInt(PREFERENCE_APP_LOAD_COUNT, 0); 
        
        // The count starts at 0 and each call that does not show the dialog stores one more, so
        // calls one to five store 1 through 5, and the sixth call reads 5 and shows the dialog.
        if (showCount > 4) { // load six times 
            AlertDialog.Builder builder = new AlertDialog.Builder(activity); 
            builder.setTitle("Would you like to review Playroom?");
            // Being cancelable lets back or an outside touch close the dialog through the
            // OnCancelListener below, not through a button.
            builder.setCancelable(true);
            builder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                    		// Store devices reported by DeviceIdentifierUtil as Amazon go to the
                    		// else branch; all others get a market: URI built from this package
                    		// name.
                    		if(!DeviceIdentifierUtil.isAmazonStore(activity.getPackageManager()))
                    		{
                                Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                                Uri marketUri = Uri.parse("market://details?id="+activity.getPackageName());
                                goToMarket.setData(marketUri);
                                activity.startActivity(goToMarket);                            
                                // The flag is set as soon as the store is launched, whether or not
                                // a review is written.
                                accept(preferences, activity);
                    		}
                    		else
                    		{
                    		     String amazonApp = "";
                    		     // If PRO version installed, get the url for that version
                    		     if(activity.getPackageName().contains(".pro"))
                    		    	 amazonApp = "http://www.amazon.com/gp/mas/dl/android?p=com.alchemyware.playroom";
                    		     
                    			 Intent goToAmazon = new Intent(Intent.ACTION_VIEW, Uri.parse(amazonApp));
                                 goToAmazon.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);   
                                 activity.startActivity(goToAmazon);
                    			
                                 // There is no way to tell whether the user actually rated the app,
                                 // so this is stored as a "rating" anyway.
                                 accept(preferences, activity);
                    		}
                        }
                    });
            builder.setNegativeButton("No Thanks", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Declining is stored under the same key as rating, so the prompt is not shown
                    // again.
                    preferences.edit().putBoolean(PREFERENCE_APP_RATED, true).commit(); 
                    dialog.dismiss(); 
                }
            }); 
            // A cancel leaves the rated flag unset and zeroes the count, so with the threshold
            // above six more calls pass before the next prompt.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    // reset the counter so the dialog shows up again later
                    preferences.edit().putInt(PREFERENCE_APP_LOAD_COUNT, 0).commit(); 
                    dialog.dismiss();
                }
            }); 
            
            // keep the current orientation while the dialog is displayed
            activity.setRequestedOrientation(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            RateUsDialog = builder.create(); 
            RateUsDialog.show();
        } else {
            showCount++; 
            // commit writes synchronously, so the new count is saved before the method returns.
            preferences.edit().putInt(PREFERENCE_APP_LOAD_COUNT, showCount).commit(); 
        }
    }
    
    /**
     * Forces landscape rather than restoring the orientation from before the dialog, then sets the
     * rated flag with a synchronous commit.
     */
    private static void accept(SharedPreferences preferences, Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        
        preferences.edit().putBoolean(PREFERENCE_APP_RATED , true).commit(); 
    }
}
