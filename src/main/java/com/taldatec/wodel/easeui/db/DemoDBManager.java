/*
 * Stores chat contacts in the users table of contacts.db, one row per username, and reads them
 * back as a map keyed by username. Each call opens the database through a new helper and closes it
 * at the end. Both public methods are synchronized on the single shared instance, so a save and a
 * read never overlap.
 */
package com.taldatec.wodel.easeui.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hyphenate.easeui.domain.EaseUser;
import com.taldatec.wodel.app.App;

import java.util.HashMap;
import java.util.Map;

/**
 * Chat contacts (name and avatar by chat user id) kept in SQLite.
 */
public class DemoDBManager {

    private static DemoDBManager dbMgr = new DemoDBManager();

    public static synchronized DemoDBManager getInstance() {
        return dbMgr;
    }

    /**
     * Opened through the current App for each call, so it follows the app's context, and closed after it.
     */
    private SQLiteDatabase db() {
        return new SQLiteOpenHelper(App.getAppContext(), "contacts.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // username is the primary key, so it decides which row a save replaces.
                db.execSQL("CREATE TABLE users (username TEXT PRIMARY KEY, nick TEXT, avatar TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public synchronized void saveContact(EaseUser user) {
        ContentValues values = new ContentValues();
        values.put("username", user.getUsername());
        values.put("nick", user.getNick());
        values.put("avatar", user.getAvatar());
        SQLiteDatabase db = db();
        // CONFLICT_REPLACE makes a save for an existing username overwrite its nick and avatar
        // instead of failing.
        db.insertWithOnConflict("users", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }

    public synchronized Map<String, EaseUser> getContactList() {
        Map<String, EaseUser> users = new HashMap<>();
        SQLiteDatabase db = db();
        // Reads all rows and columns with no filter or order; an empty table gives an empty map.
        Cursor cursor = db.query("users", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            EaseUser user = new EaseUser(cursor.getString(cursor.getColumnIndex("username")));
            user.setNick(cursor.getString(cursor.getColumnIndex("nick")));
            user.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
            // username is the primary key, so no two rows share a key and no map entry is
            // overwritten.
            users.put(user.getUsername(), user);
        }
        cursor.close();
        db.close();
        return users;
    }
}
