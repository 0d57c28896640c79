/*
 * Opens the SQLite file for the locally kept CMD notices and lets cupboard build its schema from
 * the registered entity class. Registration happens once, when the class loads, so it comes before
 * any onCreate or onUpgrade. onCreate makes the tables on first open, and onUpgrade lets cupboard
 * bring them in line with the entity.
 */
package com.drametro.itravel.userdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import static nl.qbusict.cupboard.CupboardFactory.cupboard;

/**
 * The database of the local CMD notices; cupboard makes and upgrades the table from
 * CmdLoaclMessage.
 */
public class CupboardSQLiteOpenHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "cmd_message.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on the next open.
     */
    private static final int DATABASE_VERSION = 1;

    static {
        // Must come before createTables or upgradeTables, which work on the registered classes.
        cupboard().register(CmdLoaclMessage.class);
    }

    public CupboardSQLiteOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        cupboard().withDatabase(db).createTables();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        cupboard().withDatabase(db).upgradeTables();
    }
}
