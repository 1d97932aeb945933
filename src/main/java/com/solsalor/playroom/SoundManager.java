/*
 * Holds one static SoundPool, its sound ids and the AudioManager that the whole app shares.
 * getInstance only hands out an empty singleton, because all the state lives in static fields.
 * Calls must come in order: initSounds, then loadSounds, then playSound, since each of the later
 * two uses fields the one before it set. playSound scales volume by the music stream's current
 * level over its maximum; for example, level 6 of 15 plays at 0.4.
 */
package com.solsalor.playroom;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * One SoundPool for the whole app. Menu creates and fills it; the games play sound 1 (correct
 * bell), 2 (buzzer) and 3 (applause) at the music stream's volume.
 */
public class SoundManager {
	private static SoundManager instance;
	static SoundPool soundPool;
	private static HashMap<Integer, Integer> soundPoolMap;
	private static AudioManager audioManager;
	private static Context context;

	private SoundManager() {
	}

	public static synchronized SoundManager getInstance() {
		if (instance == null)
			instance = new SoundManager();
		return instance;
	}

	public static void initSounds(Context theContext) {
		context = theContext;
		// At most four sounds can play at once on the music stream.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<Integer, Integer>();
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	public static void loadSounds() {
		// SoundPool.load returns its own sound id. The map turns the app's fixed numbers 1 to 3
		// into those ids.
		soundPoolMap.put(1, soundPool.load(context, R.raw.correctbell, 1));
		soundPoolMap.put(2, soundPool.load(context, R.raw.buzzer, 1));
		soundPoolMap.put(3, soundPool.load(context, R.raw.applause, 1));
	}

	public static void playSound(int index) {
		float volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
				/ (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// index must be 1, 2 or 3, because no other key has an entry to unbox.
		soundPool.play(soundPoolMap.get(index), volume, volume, 1, 0, 1f);
	}
}
