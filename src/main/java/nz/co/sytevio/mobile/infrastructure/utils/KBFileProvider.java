/*
 * Serves files like its FileProvider base, but copies every query result into a new cursor that
 * also has a "_data" column, adding the column only when the base result lacks one.
 */
package nz.co.sytevio.mobile.infrastructure.utils;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.util.Arrays;

public class KBFileProvider extends FileProvider {

    private String[] addDataColumn(String[] columns) {
        for (String column : columns) {
            if ("_data".equals(column)) {
                return columns;
            }
        }
        // The original columns keep their order and "_data" is appended last, so [name, size]
        // becomes [name, size, _data].
        String[] newColumns = Arrays.copyOf(columns, columns.length + 1);
        newColumns[columns.length] = "_data";
        return newColumns;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor queryCursor = super.query(uri, projection, selection, selectionArgs, sortOrder);

        String[] currentProjection = queryCursor.getColumnNames();
        String[] newProjection = addDataColumn(currentProjection);
        MatrixCursor matrixCursor = new MatrixCursor(newProjection, queryCursor.getCount());

        // Rewinds before the loop so that every row is copied. Each original value is read as a
        // string, and the appended column is left null in each new row.
        queryCursor.moveToPosition(-1);
        while (queryCursor.moveToNext()) {
            MatrixCursor.RowBuilder rowBuilder = matrixCursor.newRow();
            for (int i = 0; i < currentProjection.length; i++) {
                rowBuilder.add(queryCursor.getString(i));
            }
        }
        return matrixCursor;
    }
}
