// Stand-in for SQLCipher's database type, named by DatabaseErrorHandler's callback only; the app opens
// no encrypted database, so it has no members.
package net.sqlcipher.database;

/**
 * SQLCipher's class opens, queries and closes encrypted databases through methods such as rawQuery
 * and execSQL. Any code calling such a method won't compile against this one.
 */
public class SQLiteDatabase {
}
