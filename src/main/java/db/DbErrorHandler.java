/*
 * Implements SQLCipher's database corruption callback, keeping the key object and the database
 * path passed in at construction as final fields.
 */
package db;

import com.netease.nimlib.j.b.b;

import net.sqlcipher.DatabaseErrorHandler;
import net.sqlcipher.database.SQLiteDatabase;

/**
 * Handle DB error
 */
public final class DbErrorHandler implements DatabaseErrorHandler {

    public final b key;
    public final String path;

    public DbErrorHandler(b key, String path) {
        this.key = key;
        this.path = path;
    }

    @Override
    public void onCorruption(SQLiteDatabase dbObj) {
    }
}
