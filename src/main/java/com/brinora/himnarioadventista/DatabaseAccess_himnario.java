/*
 * Wraps the bundled hymns SQLite database and answers the three queries the screens need, each
 * returning a Cursor that the caller reads. Queries go straight to the helper's readable database,
 * so they do not depend on open() having been called. open and close only manage the separate
 * writable handle.
 */
package com.brinora.himnarioadventista;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database Access Class
 */
public class DatabaseAccess_himnario {
    private static DatabaseAccess_himnario instance;
    private SQLiteDatabase database;
    private SQLiteOpenHelper openHelper;

    DatabaseAccess_himnario(Context context) {
        this.openHelper = new DatabaseOpenHelper_himnario(context);
    }

    /**
     * Lazily creates one shared instance on the first call; later calls ignore their context
     * argument.
     */
    public static DatabaseAccess_himnario getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseAccess_himnario(context);
        }
        return instance;
    }

    public void open() {
        this.database = openHelper.getWritableDatabase();
    }

    public void close() {
        if (database != null) {
            this.database.close();
        }
    }

    public Cursor getHimno(String s) {
        // The search text is wrapped in % on both sides and bound as a parameter, so typing "12"
        // matches hymn numbers and titles containing 12, capped at ten rows.
        Cursor c = openHelper.getReadableDatabase().rawQuery("SELECT * FROM hymns where _id like ? or title like ? limit 10", new String[]{"%" + s + "%", "%" + s + "%"});
        return c;
    }

    public Cursor get_busca_Himno(String m_item) {
        // Exact match on _id, at most one row.
        Cursor c = openHelper.getReadableDatabase().rawQuery("SELECT * FROM hymns where _id=? limit 1", new String[]{m_item});
        return c;
    }

    public Cursor get_busca_Himno_all() {
        Cursor c = openHelper.getReadableDatabase().rawQuery("SELECT * FROM hymns order by _id", null);
        return c;
    }

}
