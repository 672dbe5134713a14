/*
 * Creates and upgrades the SQLite database that holds the packets table, where FlushTask inserts
 * encoded packets while the socket is not connected.
 */
package app.storage.packets;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class PacketDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "appspector-events";
    private static final int DATABASE_VERSION = 2;

    /**
     * The columns match the ContentValues keys that FlushTask writes, and IF NOT EXISTS lets the
     * statement run against an existing table.
     */
    private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS packets(" +
            "startSequenceId INTEGER, " +
            "endSequenceId INTEGER, " +
            "createdAt INTEGER, " +
            "sessionId INTEGER, " +
            "realSize INTEGER, " +
            "compressionType INTEGER, " +
            "packet BLOB" +
            ")";

    public PacketDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading from version 1 drops the packets table with its stored rows and recreates it
        // with the current columns.
        switch (oldVersion) {
            case 1:
                db.execSQL("drop table if exists packets");
                db.execSQL(CREATE_TABLE);
                break;
        }
    }
}
