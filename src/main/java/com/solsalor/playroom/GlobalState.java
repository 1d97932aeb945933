/*
 * Holds app-wide settings and shared data in static fields, so every activity reads and writes the
 * same values for as long as the process lives. HelperSelect sets the helper drawables and Menu
 * sets the round count. PlayroomBase reads both when a game starts, records the duration and name
 * of the finished game in gameOver, and builds the shared word-image table once and stores it
 * here. The three helper-image getters fall back to the boy drawables until a helper is chosen.
 */
package com.solsalor.playroom;

import android.app.Application;

import java.util.Hashtable;

public class GlobalState extends Application {
	 
	private static String userName;
	/**
	 * The default of 7 rounds applies until the Menu's rounds dialog stores 3, 7, 10 or 15.
	 */
	private static Integer gameRounds = 7;
	private static Integer genderDefaultDrawable;		
	private static Integer genderHappyDrawable;
	private static Integer genderSadDrawable;
	private static Integer gameDurationInSeconds = 0;
	private static String lastGameFinished;
	/**
	 * Stays null until PopulateImageMapMasterTableFromXml first runs, and that method uses null as
	 * its signal to build the table.
	 */
	private static Hashtable<Integer,ImageMap> imageMapMasterTable;
	private static boolean showAds = false;
	
	public static Hashtable<Integer,ImageMap> GetImageMapMasterTable(){
		return imageMapMasterTable;
	}
	
	public static void SetImageMapMasterTable(Hashtable<Integer,ImageMap>imagemapTable){
		imageMapMasterTable = imagemapTable; 
	}
	public static Integer GetGenderDefaultDrawable() {
		// A null field means no helper has been picked yet, so the boy theme is returned instead.
		return (genderDefaultDrawable == null) ? R.drawable.boytheme : genderDefaultDrawable; 
	}
	public static void SetGenderDefaultDrawable(Integer genderDrawable) {
		genderDefaultDrawable = genderDrawable;	
	}
	
	public static Integer GetGenderHappyDrawable() {
		return (genderHappyDrawable == null ) ? R.drawable.happyboy : genderHappyDrawable;
	}	
	public static void SetGenderHappyDrawable(Integer genderHappyDrawableSpecified) {
		genderHappyDrawable = genderHappyDrawableSpecified;
	}
	
	public static Integer GetGenderSadDrawable() {
		return (genderSadDrawable == null) ? R.drawable.sadboy : genderSadDrawable;
	}
	public static void SetGenderSadDrawable(Integer genderSadDrawableSpecified) {
		genderSadDrawable = genderSadDrawableSpecified;
	}
	

	public static void SetUserName(String userNameSpecified) {
		GlobalState.userName = userNameSpecified;
	}
	
	public static String GetUserName() {
		return GlobalState.userName;
	}
	
	public static void SetGameRounds(Integer gameRoundsSpecified) {
		GlobalState.gameRounds = gameRoundsSpecified;
	}
	public static Integer GetGameRounds() {
		return GlobalState.gameRounds; 
	}
	
	public static void SetGameDurationInSeconds(Integer gameSeconds) {
		GlobalState.gameDurationInSeconds = gameSeconds;
	}
	public static Integer GetGameDurationInSeconds() {
		return GlobalState.gameDurationInSeconds; 
	}
	
	public static void SetLastGameFinished (String lastGame) {
		GlobalState.lastGameFinished = lastGame;
	}
	public static String GetLastGameFinished() {
		return GlobalState.lastGameFinished;
	}
	
	public static void ShowAds(boolean flag){
		GlobalState.showAds = flag;
	}
	public static boolean ShowAds(){
		return showAds; 
	}
}
