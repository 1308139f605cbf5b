/*
 * A ContentProvider for Robolectric tests that answers every query with the same in-memory rows
 * and every file open with the same bytes. at registers it under an authority and fixes its
 * columns, add appends rows, and file is set directly. Writes change nothing: insert gives null,
 * and delete and update give 0.
 */
package testing;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A content provider of the device (contacts, call log) in tests and the start: its rows (short ones end in nulls) answer every query, its file every open. */
public class RowsProvider extends ContentProvider {
    private String[] columns;
    private final List<Object[]> rows = new ArrayList<>();
    public byte[] file;

    /**
     * columns is set only here, so a provider made another way fails in query.
     */
    public static RowsProvider at(String authority, String[] columns) {
        RowsProvider provider = Robolectric.setupContentProvider(RowsProvider.class, authority);
        provider.columns = columns;
        return provider;
    }

    public void add(Object[] row) {
        rows.add(row);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : rows)
            cursor.addRow(Arrays.copyOf(row, columns.length));
        return cursor;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        try {
            // Each open writes the bytes to a new temporary file, deleted when the JVM exits, and
            // opens it read-only over its whole length. An IOException is rethrown as the
            // FileNotFoundException the override may throw.
            File copy = File.createTempFile("file", null);
            copy.deleteOnExit();
            Files.write(copy.toPath(), file);
            return new AssetFileDescriptor(ParcelFileDescriptor.open(copy, ParcelFileDescriptor.MODE_READ_ONLY), 0, file.length);
        } catch (IOException e) {
            throw new FileNotFoundException(e.toString());
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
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
