package com.brinora.himnarioadventista;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

/**
 * Opens the "himnos" database that SQLiteAssetHelper copies from the app assets on first use, at
 * version 1.
 */
public class DatabaseOpenHelper_himnario extends SQLiteAssetHelper {

    private static final String DATABASE_NAME = "himnos";
    private static final int DATABASE_VERSION = 1;

    /**
     * Constructs a new DatabaseOpenHelper.
     *
     * @param context The Context within which to work, used to create the DB
     */
    public DatabaseOpenHelper_himnario(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
}
