/*
 * Opens the chat database through the generated DaoMasterOpenHelper and handles schema upgrades. A
 * database at version 7 is migrated in place, while any other older version loses all its tables
 * and is rebuilt empty.
 */
package com.cyberen.onefifty.core.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cyberen.onefifty.core.dao.gen.DaoMaster;
import com.cyberen.onefifty.core.dao.gen.DaoMasterOpenHelper;
import com.cyberen.onefifty.core.dao.gen.OFChatMessageDao;
import com.cyberen.onefifty.core.dao.gen.OFGroupChatMessageDao;

public class ChatDbHelper extends DaoMasterOpenHelper {

    public ChatDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only oldVersion 7 keeps its rows. For example, upgrading from 6 drops every table,
        // stored chat messages included, before onCreate recreates them.
        if (oldVersion == 7) {
            upgradeFromV7(db);
        } else {
            DaoMaster.dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Adds the IsSingle column to the existing message table, with default 0 for old rows, and
     * creates the group message table if it does not exist yet.
     */
    private void upgradeFromV7(SQLiteDatabase db) {
        String addColumn = "ALTER TABLE OFCHAT_MESSAGE ADD COLUMN "
                + OFChatMessageDao.Properties.IsSingle.columnName + " INTEGER DEFAULT 0";
        db.execSQL(addColumn);
        OFGroupChatMessageDao.createTable(db, true);
    }
}
