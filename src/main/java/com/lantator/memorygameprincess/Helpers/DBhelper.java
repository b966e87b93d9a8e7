/*
 * Defines the SQLite database that holds a single score table and creates that table on first
 * open. A version change drops and recreates the table, so stored scores are lost on upgrade.
 * SQLController opens the database through this helper.
 */
package com.lantator.memorygameprincess.Helpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBhelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "game";
    public static final String TABLE_SCORE = "scores";
    public static final String KEY_ID = "_id";
    public static final String KEY_SCORE = "_score";
    public static final String KEY_NAME = "_name";
    public static final int DATABASE_VERSION = 1;

    @Override
    public void onCreate(SQLiteDatabase db) {

        // The score is stored as TEXT, so reading it in numeric order needs a cast.
        String sqlCode = "CREATE TABLE " + TABLE_SCORE +
                "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                KEY_SCORE + " TEXT NOT NULL, " + KEY_NAME + " TEXT NOT NULL);";


        db.execSQL(sqlCode);
    }

    public DBhelper(Context context) {

        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SCORE);
        onCreate(db);

    }
}
