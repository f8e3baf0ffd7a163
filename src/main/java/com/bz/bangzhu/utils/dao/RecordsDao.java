/*
 * Stores search-history strings in one SQLite table where each name is unique and its id shows the
 * order of its latest search. Adding a term deletes any earlier copy first, so searching the same
 * term again moves it to the newest position. Every read goes through the private query helper,
 * which returns names oldest-first by id.
 */
package com.bz.bangzhu.utils.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史记录，按搜索先后排列（页面倒序显示）
 */
public class RecordsDao extends SQLiteOpenHelper {

    private static final String TABLE = "records";

    public RecordsDao(Context context) {
        super(context, "records.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // UNIQUE on name holds at most one row per term. AUTOINCREMENT keeps ids from being
        // reused, so ordering by _id stays in search order.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    //重复的记录移到最新
    public void addRecords(String record) {
        SQLiteDatabase db = getWritableDatabase();
        // Deleting first gives the re-added term a new, larger id. Example: with "a"(1) and
        // "b"(2), adding "a" again leaves "b"(2) and "a"(3).
        db.delete(TABLE, "name = ?", new String[]{record});
        ContentValues values = new ContentValues();
        values.put("name", record);
        db.insert(TABLE, null, values);
    }

    public List<String> getRecordsList() {
        return query(null, null);
    }

    public List<String> querySimlarRecord(String record) {
        // The term is wrapped in % on both sides for a substring match. A % or _ inside the term
        // also acts as a wildcard.
        return query("name LIKE ?", new String[]{"%" + record + "%"});
    }

    public void deleteAllRecords() {
        getWritableDatabase().delete(TABLE, null, null);
    }

    private List<String> query(String selection, String[] args) {
        List<String> list = new ArrayList<>();
        // Ordering by _id returns names in ascending insertion order. try-with-resources closes
        // the cursor even if reading fails, and an empty table gives an empty list.
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"name"}, selection, args, null, null, "_id")) {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        }
        return list;
    }
}
