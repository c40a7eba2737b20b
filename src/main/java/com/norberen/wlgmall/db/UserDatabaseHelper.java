/*
 * Defines the local Users table and opens the file Uesrs.db at schema version 1. SQLiteOpenHelper
 * calls onCreate to run the CREATE statement the first time that file is opened.
 */
package com.norberen.wlgmall.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserDatabaseHelper extends SQLiteOpenHelper {

    private static final String NAME = "Uesrs.db";
    private static final int VERSION = 1;
    private static final SQLiteDatabase.CursorFactory FACTORY = null;
    /**
     * Column order is relied on. _id is index 0 and next through token are 1 to 12, the positions
     * UserManager.queryUser reads, so inserting or moving a column shifts every read there.
     */
    private static final String SQL = "CREATE TABLE Users" +
            " (_id integer primary key autoincrement,"
            + "next double,"
            + "total double,"
            + "phone varchar,"
            + "vip_value double,"
            + "refferee integer,"
            + "invite_code varchar,"
            + "nickname varchar,"
            + "ophone varchar,"
            + "avatar varchar,"
            + "userName varchar,"
            + "vip integer,"
            + "token varchar"
            + ")";

    public UserDatabaseHelper(Context context) {
        super(context, NAME, FACTORY, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
