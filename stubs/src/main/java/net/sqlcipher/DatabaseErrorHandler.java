// Stand-in for SQLCipher's database error handler type (net.zetetic:android-database-sqlcipher ships
// native code). The app only declares a class of this type and opens no encrypted database, so the
// type has only the corruption callback that such a class implements.
package net.sqlcipher;

import net.sqlcipher.database.SQLiteDatabase;

public interface DatabaseErrorHandler {
    void onCorruption(SQLiteDatabase dbObj);
}
