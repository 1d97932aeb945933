/*
 * Keeps finished games in one SQLite table and returns them as cursors with the fewest seconds
 * first. The constructor opens a writable database and holds it for the object's whole life. On
 * first use the nested OpenHelper creates the table. insert adds one row. The two queries read
 * rows back in the same column order. When DATABASE_VERSION rises above the stored version, the
 * table is dropped and rebuilt empty.
 */
package com.solsalor.playroom.DataLayer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stores finished games. Score is the game's time in seconds, so the best scores are the fewest
 * seconds and come first.
 */
public class DataHelper {
	private static final String DATABASE_NAME = "playroom.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_NAME = "scores";
	/**
	 * Both queries return these six columns in this order, so a column's index is the same in
	 * every cursor this class hands out.
	 */
	private static final String[] COLUMNS = {"_id", "Game", "Name", "Score", "Rounds", "Date"};
	/**
	 * An ascending sort puts the lowest time first; for example 89 seconds comes before 96.
	 */
	private static final String BEST_FIRST = "Score ASC";

	private SQLiteDatabase db;

	public DataHelper(Context context) {
		// The first call creates the file and runs onCreate. A later call runs onUpgrade only if
		// DATABASE_VERSION is higher than the stored version.
		db = new OpenHelper(context).getWritableDatabase();
	}

	public long insert(String game, String name, Integer seconds, Integer rounds, String date) {
		ContentValues values = new ContentValues();
		values.put("Game", game);
		values.put("Name", name);
		values.put("Score", seconds);
		values.put("Rounds", rounds);
		values.put("Date", date);
		// Returns the new row's id, or -1 if SQLite rejects the row. A null seconds or rounds is
		// stored as SQL NULL.
		return db.insert(TABLE_NAME, null, values);
	}

	/**
	 * The eight best scores of all games.
	 */
	public Cursor getTop8Scores() {
		// The limit is passed as the string "8". Rows with equal scores come back in no set order.
		return db.query(TABLE_NAME, COLUMNS, null, null, null, null, BEST_FIRST, "8");
	}

	public Cursor getScoresForGame(String game) {
		// The game name is bound to the ? placeholder rather than pasted into the SQL, so quotes
		// in a name need no escaping.
		return db.query(TABLE_NAME, COLUMNS, "Game = ?", new String[] {game}, null, null, BEST_FIRST);
	}

	private static class OpenHelper extends SQLiteOpenHelper {
		OpenHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "Game TEXT, Name TEXT, Score INTEGER, Rounds INTEGER, Date TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Dropping before recreating means any version change discards every stored score.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
			onCreate(db);
		}
	}
}
