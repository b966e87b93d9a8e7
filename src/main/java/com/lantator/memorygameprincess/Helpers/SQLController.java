/*
 * Wraps the score table with calls to insert, read the top scores, rename and delete. open() must
 * run first, because it creates the helper and the writable database that every other method uses;
 * close() releases it.
 */
package com.lantator.memorygameprincess.Helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lantator.memorygameprincess.Models.ScoreModel;

public class SQLController {

    private DBhelper dbhelper;
    private Context ourcontext;
    private SQLiteDatabase database;

    public SQLController(Context c) {
        ourcontext = c;
    }

    public SQLController open() throws SQLException {
        dbhelper = new DBhelper(ourcontext);
        database = dbhelper.getWritableDatabase();
        return this;
    }

    public void close() {
        dbhelper.close();
    }

    public void insertData(ScoreModel model) {


        ContentValues cv = new ContentValues();
        cv.put(DBhelper.KEY_SCORE, model.getScore());
        // The model's date value is written into the name column.
        cv.put(DBhelper.KEY_NAME, model.getDate());
        database.insert(DBhelper.TABLE_SCORE, null, cv);

    }





    public Cursor readData() {

        String[] allColumns = new String[] { DBhelper.KEY_ID, DBhelper.KEY_SCORE, DBhelper.KEY_NAME };
        Cursor c = database.query(DBhelper.TABLE_SCORE, allColumns, null, null,
                null, null, "CAST("+ DBhelper.KEY_SCORE + " as integer)" + " desc","20");

        if (c != null) {
            // On an empty table, moveToFirst returns false and the cursor stays before the first
            // row.
            c.moveToFirst();
        }

        return c;

    }

    public int updateData(long userid, String name) {

        ContentValues cvUpdate = new ContentValues();
        cvUpdate.put(DBhelper.KEY_NAME, name);
        // Returns the number of rows changed, which is 0 when no row has that id.
        return database.update(DBhelper.TABLE_SCORE, cvUpdate, DBhelper.KEY_ID + " =" + userid, null);
    }

    public void deleteData(int userid) {

        database.delete(DBhelper.TABLE_SCORE, DBhelper.KEY_ID + "=" + userid, null);
    }

}
