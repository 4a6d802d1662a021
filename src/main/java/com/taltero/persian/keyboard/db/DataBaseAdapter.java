/*
 * Wraps an SQLite table that maps a keyword to a transliteration. A caller builds the adapter,
 * calls open() to get a writable database, then inserts, looks up, updates or deletes rows by
 * keyword, and finally calls close(). Every data method uses the shared db field, which stays null
 * until open() runs.
 */
package com.taltero.persian.keyboard.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DataBaseAdapter {

    static final String DATABASE_NAME = "DICTIONARY.db";
    static final int DATABASE_VERSION = 1;
    public static final int NAME_COLUMN = 1;
    // SQL Statement to create a new database.
    static final String DATABASE_CREATE = "create table " + "TRANS_TABLE" +
            "( " + "ID" + " integer primary key autoincrement unique not null," + "KEYWORD" + "  text , TRANSLITERATION  text" + "); ";

    // Variable to hold the database instance
    public SQLiteDatabase db;
    // Context of the application using the database.
    private final Context context;
    // Database open/upgrade helper
    private DataBaseHelper dbHelper;

    public DataBaseAdapter(Context _context) {
        this.context = _context;
        dbHelper = new DataBaseHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Must run before any insert, query, update, delete or close, because those methods
     * dereference db.
     */
    public DataBaseAdapter open() throws SQLException {
        db = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        db.close();
    }

    public SQLiteDatabase getDatabaseInstance() {
        return db;
    }

    public void insertEntry(String KEYWORD, String TRANSLITERATION) {
        ContentValues newValues = new ContentValues();
        newValues.put("KEYWORD", KEYWORD);
        newValues.put("TRANSLITERATION", TRANSLITERATION);

        // Duplicate keywords are not checked, so the same keyword can be inserted more than once.
        db.insert("TRANS_TABLE", null, newValues);
    }


    /**
     * Returns the number of rows removed, which is 0 when the keyword is absent and can be more
     * than 1 for duplicates.
     */
    public int deleteEntry(String keyword) {
        String where = "KEYWORD=?";
        int numberOFEntriesDeleted = db.delete("TRANS_TABLE", where,
                new String[]{keyword});
        return numberOFEntriesDeleted;
    }


    /**
     * Returns the stored transliteration, or the keyword itself when no row matches. For example,
     * an unknown "abc" comes back as "abc", so a caller cannot tell a miss from a row whose
     * transliteration equals its keyword.
     */
    public String getSinlgeEntry(String keyword) {

        Cursor cursor = db.query("TRANS_TABLE", null, " KEYWORD=?", new String[]{keyword}, null, null, null);

        if (cursor.getCount() < 1) // Keyword not found, return it unchanged
        {
            cursor.close();

        } else {
            // With duplicate keywords, only the first row the cursor returns is used.
            cursor.moveToFirst();
            String trans = cursor.getString(cursor.getColumnIndex("TRANSLITERATION"));
            cursor.close();
            return trans;
        }
        return keyword;


    }


    public void updateEntry(String keyword, String transliteration) {
        // Define the updated row content.
        ContentValues updatedValues = new ContentValues();
        // Assign values for each row.
        updatedValues.put("KEYWORD", keyword);
        updatedValues.put("TRANSLITERATION", transliteration);
        String where = "KEYWORD = ?";
        // KEYWORD is rewritten with the same value, so only TRANSLITERATION changes, and it
        // changes on every matching row; nothing is inserted when no row matches.
        db.update("TRANS_TABLE", updatedValues, where, new String[]{keyword});
    }
}
