// Stand-in for SQLCipher's database error handler type (net.zetetic:android-database-sqlcipher ships
// native code). The app only declares a class of this type and opens no encrypted database, so the
// type has no members.
package net.sqlcipher;

public interface DatabaseErrorHandler {
}
