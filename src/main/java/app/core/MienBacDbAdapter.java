/*
 * Stores rows in the SQLite table tblMienBac, each a date plus a fixed set of trimmed text fields.
 * Rows are keyed by an autoincrement _id and found by the ngay column, which holds the date as
 * yyyy-MM-dd text. hasEntryForDate and getIdForDate find an existing row for a date, whose id
 * updateEntry needs; insertEntry adds a row without checking. The nested helper creates the table
 * and, on a version change, drops and recreates it. Every query goes through the database field,
 * which must be opened and assigned first because the constructor only records the context.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MienBacDbAdapter {

    /**
     * The Context.
     */
    public final Context context;

    /**
     * The Database.
     */
    public SQLiteDatabase database;

    /**
     * The Db helper.
     */
    public MienBacDbHelper dbHelper;
    /**
     * Shared by every method, each of which replaces it with a fresh yyyy-MM-dd formatter before
     * use. The zero-padded format makes text equality and ordering by ngay follow calendar order.
     */
    public SimpleDateFormat dateFormat;

    /**
     * Instantiates a new adapter.
     *
     * @param ctx the context
     */
    public MienBacDbAdapter(final Context ctx) {

        /** current database context */
        this.context = ctx;

    }

    /**
     * Tells whether at least one row carries this date; the cursor is closed here, so nothing
     * stays open for the caller.
     */
    public boolean hasEntryForDate(Date entryDate) {

        dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        // The date is matched as exact text, so only rows whose ngay holds the same yyyy-MM-dd
        // string are found.
        Cursor cursor = database.query("tblMienBac", new String[]{
                "_id", "ngay"}
                , "ngay='" + dateFormat.format(entryDate) + "'", null,
                null, null, "ngay");

        boolean found = cursor != null && cursor.getCount() > 0;
        if (cursor != null) cursor.close();
        return found;
    }

    /**
     * Returns an open cursor over every column of the rows for this date, already moved to the
     * first row. The caller must close it and, since the moveToFirst result is discarded, should
     * check getCount() before reading.
     */
    public Cursor getEntryForDate(Date entryDate) {

        dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        String select = "SELECT * FROM tblMienBac WHERE ngay= '" + dateFormat.format(entryDate) + "'";
        Cursor cursor = database.rawQuery(select, null);

        if (cursor != null) {
            cursor.moveToFirst();
            return cursor;
        }
        return cursor;
    }

    /**
     * Returns the _id of the row for this date, or 0 when there is none; 0 is never a generated id
     * because SQLite autoincrement keys start at 1.
     */
    public long getIdForDate(Date entryDate) {

        dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        Cursor cursor = database.query("tblMienBac", new String[]{
                        "_id"}
                , "ngay='" + dateFormat.format(entryDate) + "'", null,
                null, null, "ngay");
        long id = 0;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // With several rows for one date the loop keeps the last one read, and their order is
            // not fixed since all share the same ngay sort key.
            do {
                // _id is read as text and parsed, which works because SQLite converts the integer
                // key to its decimal string.
                id = Long.parseLong(cursor.getString(cursor
                        .getColumnIndexOrThrow("_id")));
            } while (cursor.moveToNext());
            cursor.close();
            return id;
        }
        if (cursor != null) cursor.close();
        return 0;
    }

    /**
     * Insert new Entry.
     *
     * @return the row id returned by the insert
     */
    public long insertEntry(Date ngay, String thu, String db, //
                            String nhat, //
                            String nhi1, String nhi2, //
                            String ba1, String ba2, String ba3, //
                            String ba4, String ba5, String ba6, //
                            String bon1, String bon2, String bon3, String bon4, //
                            String nam1, String nam2, String nam3, String nam4, String nam5, String nam6, //
                            String sau1, String sau2, String sau3, //
                            String bay1, String bay2, String bay3, String bay4) {

        // Adds a new row even when the date already exists, since the table constrains only _id;
        // the result is the new row id, or -1 when SQLite reports an error.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        ContentValues initialValues = new ContentValues();
        initialValues.put("ngay", dateFormat.format(ngay));
        // Every string argument is trimmed, so a null argument throws NullPointerException before
        // anything is written.
        initialValues.put("thu", thu.trim());
        initialValues.put("db", db.trim());

        initialValues.put("nhat", nhat.trim());
        initialValues.put("nhi1", nhi1.trim());
        initialValues.put("nhi2", nhi2.trim());
        initialValues.put("ba1", ba1.trim());
        initialValues.put("ba2", ba2.trim());
        initialValues.put("ba3", ba3.trim());
        initialValues.put("ba4", ba4.trim());
        initialValues.put("ba5", ba5.trim());
        initialValues.put("ba6", ba6.trim());
        initialValues.put("bon1", bon1.trim());
        initialValues.put("bon2", bon2.trim());
        initialValues.put("bon3", bon3.trim());
        initialValues.put("bon4", bon4.trim());

        initialValues.put("nam1", nam1.trim());
        initialValues.put("nam2", nam2.trim());
        initialValues.put("nam3", nam3.trim());
        initialValues.put("nam4", nam4.trim());
        initialValues.put("nam5", nam5.trim());
        initialValues.put("nam6", nam6.trim());
        initialValues.put("sau1", sau1.trim());
        initialValues.put("sau2", sau2.trim());
        initialValues.put("sau3", sau3.trim());
        initialValues.put("bay1", bay1.trim());
        initialValues.put("bay2", bay2.trim());
        initialValues.put("bay3", bay3.trim());
        initialValues.put("bay4", bay4.trim());

        return database.insert("tblMienBac", null, initialValues);
    }

    /**
     * Update Entry.
     *
     * @param id the id of the row to update
     * @return the number of rows updated
     */
    public long updateEntry(long id, Date ngay, String thu, String db, //
                            String nhat, //
                            String nhi1, String nhi2, //
                            String ba1, String ba2, String ba3, //
                            String ba4, String ba5, String ba6, //
                            String bon1, String bon2, String bon3, String bon4, //
                            String nam1, String nam2, String nam3, String nam4, String nam5, String nam6, //
                            String sau1, String sau2, String sau3, //
                            String bay1, String bay2, String bay3, String bay4) {

        // Overwrites every field of the row whose _id matches, ngay included, so a row can move to
        // another date. Returns the number of rows changed, 0 when no row has that id.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        ContentValues argsUpdate = new ContentValues();
        argsUpdate.put("ngay", dateFormat.format(ngay));
        argsUpdate.put("thu", thu.trim());
        argsUpdate.put("db", db.trim());

        argsUpdate.put("nhat", nhat.trim());
        argsUpdate.put("nhi1", nhi1.trim());
        argsUpdate.put("nhi2", nhi2.trim());
        argsUpdate.put("ba1", ba1.trim());
        argsUpdate.put("ba2", ba2.trim());
        argsUpdate.put("ba3", ba3.trim());
        argsUpdate.put("ba4", ba4.trim());
        argsUpdate.put("ba5", ba5.trim());
        argsUpdate.put("ba6", ba6.trim());
        argsUpdate.put("bon1", bon1.trim());
        argsUpdate.put("bon2", bon2.trim());
        argsUpdate.put("bon3", bon3.trim());
        argsUpdate.put("bon4", bon4.trim());

        argsUpdate.put("nam1", nam1.trim());
        argsUpdate.put("nam2", nam2.trim());
        argsUpdate.put("nam3", nam3.trim());
        argsUpdate.put("nam4", nam4.trim());
        argsUpdate.put("nam5", nam5.trim());
        argsUpdate.put("nam6", nam6.trim());
        argsUpdate.put("sau1", sau1.trim());
        argsUpdate.put("sau2", sau2.trim());
        argsUpdate.put("sau3", sau3.trim());
        argsUpdate.put("bay1", bay1.trim());
        argsUpdate.put("bay2", bay2.trim());
        argsUpdate.put("bay3", bay3.trim());
        argsUpdate.put("bay4", bay4.trim());

        return database.update("tblMienBac", argsUpdate, "_id=" + id,
                null);
    }

    /**
     * The Class MienBacDbHelper.
     */
    public static class MienBacDbHelper extends SQLiteOpenHelper {

        /**
         * Instantiates a new database helper.
         *
         * @param context the context
         */
        public MienBacDbHelper(Context context) {
            // The database file name and version 1 are fixed here; raising the version makes
            // onUpgrade run, which discards every stored row.
            super(context, "FENVALIN_MIENBAC", null,
                    1);
        }

        /*
         * (non-Javadoc)
         *
         * @see
         * android.database.sqlite.SQLiteOpenHelper#onCreate(android.database
         * .sqlite.SQLiteDatabase)
         */
        @Override
        public void onCreate(final SQLiteDatabase db) {
            Log.w("MienBacDbAdapter", "CREATE TABLE if not exists tblMienBac (_id integer PRIMARY KEY autoincrement,ngay,thu,db,nhat,nhi1,nhi2,ba1,ba2,ba3,ba4,ba5,ba6,bon1,bon2,bon3,bon4,nam1,nam2,nam3,nam4,nam5,nam6,sau1,sau2,sau3,bay1,bay2,bay3,bay4, UNIQUE (_id));");
            // Columns are declared without types, which SQLite accepts, so values keep the type
            // they were stored with. "if not exists" makes the statement do nothing when the table
            // is already present.
            db.execSQL("CREATE TABLE if not exists tblMienBac (_id integer PRIMARY KEY autoincrement,ngay,thu,db,nhat,nhi1,nhi2,ba1,ba2,ba3,ba4,ba5,ba6,bon1,bon2,bon3,bon4,nam1,nam2,nam3,nam4,nam5,nam6,sau1,sau2,sau3,bay1,bay2,bay3,bay4, UNIQUE (_id));");
        }

        /*
         * (non-Javadoc)
         *
         * @see
         * android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database
         * .sqlite.SQLiteDatabase, int, int)
         */
        @Override
        public void onUpgrade(final SQLiteDatabase db, final int oldVersion,
                              final int newVersion) {

            Log.w("MienBacDbAdapter", "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            // The old table is dropped before onCreate runs so the fresh definition applies; no
            // rows are carried over.
            db.execSQL("DROP TABLE IF EXISTS tblMienBac");
            // Create a new one.
            onCreate(db);
        }

    }

}
