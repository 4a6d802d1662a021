/*
 * Opens the SQLite database through SQLiteOpenHelper, running the create statement held by
 * DataBaseAdapter when the file is new.
 */
package com.taltero.persian.keyboard.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Creates DataBaseAdapter's TRANS_TABLE, and makes it anew on an upgrade. */
public class DataBaseHelper extends SQLiteOpenHelper {

    public DataBaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DataBaseAdapter.DATABASE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops TRANS_TABLE together with all its rows and builds it again empty; no
        // data is carried over.
        db.execSQL("DROP TABLE IF EXISTS TRANS_TABLE");
        onCreate(db);
    }
}
