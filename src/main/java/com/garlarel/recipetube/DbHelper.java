/*
 * Keeps a wishlist of image-path and name pairs in a local SQLite table and returns them as two
 * separate string lists. insertdata adds one row. getImageName and getName each scan the whole
 * table with the same SELECT and pull out one column. ondelete and onUpgrade both clear all data
 * by dropping and recreating the table.
 */
package com.garlarel.recipetube;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DbHelper extends SQLiteOpenHelper {
    SQLiteDatabase db;
    Context context;
    public static final String DATABASE_NAME = "GUJARATI_VIDEO_SONG.db";
    public static final int DATABASE_VERSION =1;
public static final String TABLE_NAME="WISHLIST";
    public static final String UID="UID";
    public static final String IMG_PATH="IMG_PATH";
    public static final String NAME="NAME";

    /**
     * UID is an INTEGER PRIMARY KEY, so SQLite fills it with the row id when an insert omits it,
     * as insertdata does.
     */
    public static final String CREATE_TABLE=   "CREATE TABLE "+TABLE_NAME+"("+UID+" INTEGER NOT NULL PRIMARY KEY ,"
            +IMG_PATH+ " text "+","+NAME+" text"+ "  );";

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context=context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME );
        onCreate(db);
    }

    public long insertdata(String imgPath, String name) {
        db=this.getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        contentValues.put(IMG_PATH,imgPath);
        contentValues.put(NAME,name);

        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
        return db.insert(TABLE_NAME,null,contentValues);
    }
    public  ArrayList<String> getImageName(){
        ArrayList<String> list=new ArrayList<String>();
        db = this.getReadableDatabase();
        Cursor c=db. rawQuery ("SELECT * FROM " + TABLE_NAME, null);
        if (c != null) {

            while (c.moveToNext()) {


                list.add(c.getString(c.getColumnIndex(IMG_PATH)));
            }
        }
        c.close();
        return list;

    }
    public  ArrayList<String> getName(){
        ArrayList<String> list=new ArrayList<String>();
        db = this.getReadableDatabase();
        Cursor c=db. rawQuery ("SELECT * FROM " + TABLE_NAME, null);
        if (c != null) {

            while (c.moveToNext()) {


                list.add(c.getString(c.getColumnIndex(NAME)));
            }
        }
        c.close();
        return list;

    }
    /**
     * Empties the wishlist by dropping and recreating the table rather than deleting rows. Because
     * the table is new and has no AUTOINCREMENT, row ids start again from 1.
     */
    public void ondelete(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

        onCreate(db);
    }

    }
