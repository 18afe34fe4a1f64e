/*
 * Keeps one app-wide SQLite handle in a static field, opened from a database file that ships as an
 * asset and is copied into the app's databases folder when it is missing or cannot be opened. The
 * first constructor call runs createDB. There checkDB probes the file read-only, and if its
 * version is below DATABASE_VERSION, upgradeDB saves the userdata rows, copies a fresh asset over
 * the file, reinserts the rows and stamps the new version. openDB then opens the file read-write.
 * The static query, insert, update and delete helpers all use that shared handle, so a DBHelper
 * must be constructed before any of them is called.
 */
package com.tellato.astrology.divyapakshi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@SuppressWarnings("ALL")
class DBHelper extends SQLiteOpenHelper {
    private final Context myContext;
    private static final String DB_NAME = "panchPakshi.db";
    private static final int DATABASE_VERSION = 2;
    /**
     * Shared by every static helper, and set by openDB and, during an upgrade, by upgradeDB.
     */
    private static SQLiteDatabase myDB;

    DBHelper(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);
        this.myContext = context;
        // The handle is static and survives across instances, so only the first construction in a
        // process copies or opens the file.
        if (myDB == null) {
            createDB();
        }
    }

    /**
     * A null value returns every row; otherwise rows whose key starts with value, since "like ?"
     * is bound to value plus %. The cursor is moved to its first row and the caller must close it;
     * on an empty result moveToFirst fails and column reads would throw.
     */
    static Cursor getRecords(String tableName, String[] columns, String key, String value) {
        Cursor c;
        if (value == null) {
            c = myDB.query(tableName, columns, null, null, null, null, null);
        } else {
            c = myDB.query(tableName, columns, key + " like ?", new String[]{value + "%"}, null, null, null);
        }
        c.moveToFirst();
        return c;
    }

    /**
     * Matches rows where the one column named by where equals the bound value, and returns the
     * number of rows changed.
     */
    static int updateRecords(String tableName, ContentValues data, String where, String[] whereClause) {
        return myDB.update(tableName, data, where + "=?", whereClause);
    }

    static void deleteRecords(String tableName, String[] where) {
        myDB.delete(tableName, "id=?", where);
    }

    /**
     * Every value is bound as text through String.valueOf, and the column list is fixed, so data
     * must carry these keys.
     */
    static void insertRecords(String tableName, ContentValues data) {
        String SQL = "INSERT INTO " + tableName + "(name,placeofbirth,longitude,latitude,timezone,dst,gender,date,month,year,hour,minute,second," +
                "currentplace,clongitude,clatitude,ctimezone,cdst) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";
        myDB.execSQL(SQL, new Object[]{
                String.valueOf(data.getAsString("name")), String.valueOf(data.getAsString("placeofbirth")),
                String.valueOf(data.getAsFloat("longitude")), String.valueOf(data.getAsFloat("latitude")), String.valueOf(data.getAsFloat("timezone")),
                String.valueOf(data.getAsFloat("dst")),
                String.valueOf(data.getAsString("gender")), String.valueOf(data.getAsInteger("date")), String.valueOf(data.getAsInteger("month")),
                String.valueOf(data.getAsInteger("year")), String.valueOf(data.getAsInteger("hour")), String.valueOf(data.getAsInteger("minute")),
                String.valueOf(data.getAsInteger("second")),
                String.valueOf(data.getAsString("currentplace")), String.valueOf(data.getAsFloat("clongitude")), String.valueOf(data.getAsFloat("clatitude")),
                String.valueOf(data.getAsFloat("ctimezone")), String.valueOf(data.getAsFloat("cdst"))});
    }

    static void addNewLocation(String tableName, ContentValues data) {
        String SQL = "INSERT INTO " + tableName + "(place,latitude,longitude,country,state,district,gmt,dst) VALUES(?, ?, ?, ?, ?, ?, ?, ?);";
        myDB.execSQL(SQL, new Object[]{
                String.valueOf(data.getAsString("place")), String.valueOf(data.getAsFloat("latitude")), String.valueOf(data.getAsFloat("longitude")),
                String.valueOf(data.getAsString("country")), String.valueOf(data.getAsString("state")), String.valueOf(data.getAsString("district")),
                String.valueOf(data.getAsFloat("gmt")), String.valueOf(data.getAsFloat("dst"))});
    }

    private void createDB() {
        // checkDB may run an upgrade that ends by closing myDB, so openDB is needed on both paths.
        if (!checkDB()) {
            try {
                copyDB();
            } catch (IOException e) {
                // A failed copy stops the app with an Error rather than leaving myDB unset.
                throw new Error("Error Copying Database");
            }
        }
        openDB();
    }

    private boolean checkDB() {
        SQLiteDatabase db = null;
        try {
            String myPath = myContext.getDatabasePath(DB_NAME).getPath();
            db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        } catch (Exception e) {e.printStackTrace();}
        // A null db means the file could not be opened, which is what makes createDB copy the
        // asset.
        if (db != null) {
            if (db.getVersion() < DATABASE_VERSION) {
                upgradeDB(db);
            }
            if (db.isOpen()) {
                db.close();
            }
        }
        return !(db == null);
    }

    private void copyDB() throws IOException {
        InputStream myInput = myContext.getAssets().open(DB_NAME);
        String DB_PATH = myContext.getDatabasePath(DB_NAME).getPath();
        File dir = new File(myContext.getApplicationInfo().dataDir +
                "/databases");
        // FileOutputStream needs this folder to exist, as on a first install before any database
        // has been created.
        if (!dir.exists()) {
            dir.mkdir();
        }
        // A read or write failure reaches the caller; both streams are closed either way.
        try (OutputStream myOutput = new FileOutputStream(DB_PATH)) {
            byte[] buffer = new byte[4096];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
        } finally {
            myInput.close();
        }
    }

    private void openDB() {
        String myPath = myContext.getDatabasePath(DB_NAME).getPath();
        try {
            // If opening fails, the asset is copied over the file again and the open is retried. A
            // failed copy is fatal, as in createDB.
            myDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch (Exception e) {
            try {
                copyDB();
            } catch (Exception ie) {
                throw new Error("Error Copying Database");
            }
            openDB();
        }
    }

    private void upgradeDB(SQLiteDatabase DB) {
        // getRecords and insertRecords work only on myDB, so the old handle is put there to read
        // the saved rows, and openDB later replaces it.
        myDB = DB;
        Cursor c = getRecords("userdata", new String[]{"name", "placeofbirth", "longitude", "latitude", "timezone", "dst", "gender",
                "date", "month", "year", "hour", "minute", "second"}, null, null);
        // The rows are read before copyDB overwrites the file.
        DB.close();
        myContext.deleteDatabase("Individual.db");
        try {
            copyDB();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The fresh copy is opened read-write so insertRecords can write the saved rows back into
        // it.
        openDB();
        if (c.getCount()>0) {
            do {
                ContentValues cv = new ContentValues();
                cv.put("name", c.getString(0));
                cv.put("placeofbirth", c.getString(1));
                cv.put("longitude", c.getFloat(2));
                cv.put("latitude", c.getFloat(3));
                cv.put("timezone", c.getFloat(4));
                cv.put("dst", c.getFloat(5));
                cv.put("gender", c.getString(6));
                cv.put("date", c.getInt(7));
                cv.put("month", c.getInt(8));
                cv.put("year", c.getInt(9));
                cv.put("hour", c.getInt(10));
                cv.put("minute", c.getInt(11));
                cv.put("second", c.getInt(12));
                insertRecords("userdata", cv);
            } while (c.moveToNext());
        }
        // Stamping the version keeps checkDB from running the upgrade again on the next start. The
        // handle is then closed, so createDB's later openDB reopens it.
        myDB.setVersion(DATABASE_VERSION);
        c.close();
        myDB.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Copies the asset whenever the base helper creates the database.
            copyDB();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
