package com.pridenix.itravel.userdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import nl.qbusict.cupboard.CupboardFactory;

/**
 * The static block registers CmdLoaclMessage with Cupboard when this class initialises, before any
 * table is created or queried.
 */
public class CupboardSQLiteOpenHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "myapp4.db";
    /**
     * Raising this runs onUpgrade, which only adds missing tables and columns.
     */
    private static final int DATABASE_VERSION = 4;
    
    static {
        // register our models
        CupboardFactory.cupboard().register(CmdLoaclMessage.class);
    }
    
    public CupboardSQLiteOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        // this will ensure that all tables are created
        CupboardFactory.cupboard().withDatabase(db).createTables();
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // this will upgrade tables, adding columns and new tables.
        // Note that existing columns will not be converted
        CupboardFactory.cupboard().withDatabase(db).upgradeTables();
    }
}
