package start;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.provider.MediaStore;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * The device's media store (authority {@code media}), which Robolectric lacks: its pictures are the PNG files of one
 * folder (the driver's screen shots, like a phone's Screenshots album), looked up again at every query. It answers
 * the SQL queries of a gallery picker (selection, arguments, sort order and limit, as Android's media store runs them
 * on its files table) and opens a picture by its content Uri.
 */
public class Gallery extends ContentProvider {
    /**
     * Pictures come only from this folder's PNG files. While it is null, every query sees an empty
     * table.
     */
    File folder;
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // An in-memory database, so each provider starts with an empty table and nothing outlives
        // it.
        db = SQLiteDatabase.create(null);
        // _data is UNIQUE so a rescan's insert of a file already held is ignored and the file
        // keeps its _id.
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, mime_type TEXT, media_type INTEGER,"
                + " width INTEGER, height INTEGER, duration INTEGER, _size INTEGER, bucket_id INTEGER, bucket_display_name TEXT,"
                + " _display_name TEXT, date_added INTEGER, date_modified INTEGER, orientation INTEGER)");
        db.execSQL("CREATE TABLE thumbnails (_data TEXT, kind INTEGER, image_id INTEGER)"); // none stored (Android 10+)
        return true;
    }

    /** Adds the folder's pictures that the table doesn't hold yet. */
    private synchronized void scan() {
        // listFiles gives null for a missing or unreadable folder, which ends the scan with
        // nothing added.
        File[] files = folder == null ? null : folder.listFiles((dir, name) -> name.endsWith(".png"));
        if (files == null) return;
        // Oldest first, so within one scan newer pictures get higher _ids.
        java.util.Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (File file : files) {
            ContentValues row = new ContentValues();
            try (DataInputStream png = new DataInputStream(new FileInputStream(file))) {
                png.skipBytes(16); // signature, IHDR length and type; then width and height
                // PNG stores width and height as big-endian 4-byte integers, which is how readInt
                // reads them.
                row.put("width", png.readInt());
                row.put("height", png.readInt());
            } catch (IOException e) {
                // A file too short to read is skipped now and tried again by the next scan.
                continue;
            }
            row.put("_data", file.getAbsolutePath());
            row.put("mime_type", "image/png");
            row.put("media_type", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
            row.put("duration", 0);
            row.put("_size", file.length());
            row.put("bucket_id", folder.getAbsolutePath().toLowerCase().hashCode());
            row.put("bucket_display_name", folder.getName());
            row.put("_display_name", file.getName());
            // The media store keeps dates in seconds and lastModified gives milliseconds, so 5999
            // ms becomes 5.
            row.put("date_added", file.lastModified() / 1000);
            row.put("date_modified", file.lastModified() / 1000);
            row.put("orientation", 0);
            // A file already held gives -1 here, so its row is left as it was and its Uri is not
            // registered twice.
            long id = db.insertWithOnConflict("files", null, row, SQLiteDatabase.CONFLICT_IGNORE);
            // A picture opens by its content Uri as a stream of its file (Robolectric's descriptors fail to close here).
            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            if (id != -1) shadowOf(getContext().getContentResolver()).registerInputStreamSupplier(uri, () -> open(file));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
        // A null bundle reads as no selection, arguments, sort or limit.
        if (args == null) args = Bundle.EMPTY;
        scan();
        String selection = args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION);
        String sort = args.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER);
        String limit = args.getString(ContentResolver.QUERY_ARG_SQL_LIMIT);
        // Any Uri with a thumbnails segment reads the thumbnails table, which stays empty. Every
        // other Uri reads files.
        String table = uri.getPathSegments().contains("thumbnails") ? "thumbnails" : "files";
        // Selection, sort and limit go into the SQL text as given. Only the selection arguments
        // are bound.
        String sql = "SELECT " + (projection == null ? "*" : String.join(", ", projection)) + " FROM " + table
                + (selection == null ? "" : " WHERE (" + selection + ")")
                + (sort == null ? "" : " ORDER BY " + sort) + (limit == null ? "" : " LIMIT " + limit);
        return db.rawQuery(sql, args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // createSqlQueryBundle gives null when all three are null, and the Bundle form reads that
        // as no arguments.
        return query(uri, projection, ContentResolver.createSqlQueryBundle(selection, selectionArgs, sortOrder), null);
    }

    private static InputStream open(File file) {
        try {
            return new FileInputStream(file);
        } catch (FileNotFoundException e) {
            // Unchecked, so the stream supplier can throw it. A file removed after the scan fails
            // only when it is opened.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Nothing is ever written: insert gives null, and delete and update report no rows.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
