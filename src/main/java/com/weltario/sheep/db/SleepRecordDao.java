/*
 * Stores sleep records in one SQLite table through a single process-wide helper and reads them
 * back as SleepRecord objects. insert flattens a record into columns, writing the noise points as
 * JSON text and deriving the bed minute from startTime; every read goes through query and
 * fromCursor, which reverse both steps. queryByFilters and countByFilters build their WHERE clause
 * with the same buildFilter, so a page and its total apply identical conditions. Every public
 * method is synchronized on the one instance, so a write and a read through this object never
 * interleave.
 */
package com.weltario.sheep.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weltario.sheep.entity.sleep.SleepRecord;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 本地睡眠记录（SQLite）。噪音曲线以 JSON 存放；入睡时刻（当天第几分钟）单独存一列，用于按入睡时段筛选。
 */
public class SleepRecordDao extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper calls onCreate only when the database file does not exist yet; raising
     * DB_VERSION makes it call onUpgrade on existing installs instead of onCreate.
     */
    private static final String DB_NAME = "sleep_record.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "sleep_record";

    /**
     * These names serve both as SQL column names and as the keys fromCursor looks up with
     * getColumnIndexOrThrow, so a rename here must match the table already on the device or every
     * read throws.
     */
    private static final String COL_ID = "id";
    private static final String COL_DATE_STR = "dateStr";
    private static final String COL_START_TIME = "startTime";
    private static final String COL_END_TIME = "endTime";
    private static final String COL_DURATION_MS = "durationMs";
    private static final String COL_DEEP = "deepSleepPercent";
    private static final String COL_LIGHT = "lightSleepPercent";
    private static final String COL_AWAKE = "awakePercent";
    private static final String COL_SNORE = "snoreCount";
    private static final String COL_AUDIO = "audioFilePath";
    private static final String COL_QUALITY = "sleepQuality";
    private static final String COL_TURN_OVER = "turnOverCount";
    private static final String COL_ADVICE = "sleepAdvice";
    private static final String COL_NOISE = "noisePoints";
    /** 入睡时刻：本地时间当天第几分钟（0-1439） */
    private static final String COL_BED_MINUTE = "bedMinute";

    /**
     * volatile makes the double-checked locking in getInstance sound: without it another thread
     * could see a reference to a partly constructed helper.
     */
    private static volatile SleepRecordDao instance;
    private final Gson gson = new Gson();

    /**
     * The first caller creates the helper and later callers get the same one. Keeping the
     * application context rather than the caller's means a short-lived Activity is not retained by
     * this static field.
     */
    public static SleepRecordDao getInstance(Context context) {
        if (instance == null) {
            synchronized (SleepRecordDao.class) {
                if (instance == null) {
                    instance = new SleepRecordDao(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private SleepRecordDao(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is declared INTEGER PRIMARY KEY, so it is SQLite's rowid itself, and the row id that
        // insert returns equals the record's id.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " ("
                + COL_ID + " INTEGER PRIMARY KEY, "
                + COL_DATE_STR + " TEXT, "
                + COL_START_TIME + " INTEGER, "
                + COL_END_TIME + " INTEGER, "
                + COL_DURATION_MS + " INTEGER, "
                + COL_DEEP + " INTEGER, "
                + COL_LIGHT + " INTEGER, "
                + COL_AWAKE + " INTEGER, "
                + COL_SNORE + " INTEGER, "
                + COL_AUDIO + " TEXT, "
                + COL_QUALITY + " INTEGER, "
                + COL_TURN_OVER + " INTEGER, "
                + COL_ADVICE + " TEXT, "
                + COL_NOISE + " TEXT, "
                + COL_BED_MINUTE + " INTEGER)");
        // The index on startTime serves both the range conditions and the ORDER BY startTime used
        // by every list query.
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_sleep_record_start ON " + TABLE + " (" + COL_START_TIME + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** 保存记录；同 id 的记录被覆盖 */
    public synchronized long insert(SleepRecord record) {
        // Each SleepRecord field is copied into its column of the same meaning; fromCursor must
        // read them back with matching types.
        ContentValues v = new ContentValues();
        v.put(COL_ID, record.id);
        v.put(COL_DATE_STR, record.dateStr);
        v.put(COL_START_TIME, record.startTime);
        v.put(COL_END_TIME, record.endTime);
        v.put(COL_DURATION_MS, record.durationMs);
        v.put(COL_DEEP, record.deepSleepPercent);
        v.put(COL_LIGHT, record.lightSleepPercent);
        v.put(COL_AWAKE, record.awakePercent);
        v.put(COL_SNORE, record.snoreCount);
        v.put(COL_AUDIO, record.audioFilePath);
        v.put(COL_QUALITY, record.sleepQuality);
        v.put(COL_TURN_OVER, record.turnOverCount);
        v.put(COL_ADVICE, record.sleepAdvice);
        // A null list is stored as an empty JSON array, so this method never writes a null noise
        // column; fromCursor still accepts null or empty text.
        v.put(COL_NOISE, gson.toJson(record.noisePoints != null ? record.noisePoints : new ArrayList<SleepRecord.SleepNoisePoint>()));
        // The bed minute uses the device's default time zone at save time, e.g. a startTime at
        // 23:30 local gives 23 * 60 + 30 = 1410. Stored rows are not recomputed if the zone
        // changes later.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(record.startTime);
        v.put(COL_BED_MINUTE, c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE));
        // With CONFLICT_REPLACE a row with the same id is deleted and the new one written in its
        // place. The result is the row id, or -1 when the insert fails.
        return getWritableDatabase().insertWithOnConflict(TABLE, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Yields null when no row has this id.
     */
    public synchronized SleepRecord queryById(long id) {
        List<SleepRecord> list = query("SELECT * FROM " + TABLE + " WHERE " + COL_ID + " = ? LIMIT 1",
                new String[]{String.valueOf(id)});
        return list.isEmpty() ? null : list.get(0);
    }

    /** 全部记录，最新在前 */
    public synchronized List<SleepRecord> queryAll() {
        // Newest first by startTime; an empty table gives an empty list.
        return query("SELECT * FROM " + TABLE + " ORDER BY " + COL_START_TIME + " DESC", null);
    }

    /** 最近一条记录 */
    public synchronized SleepRecord queryLast() {
        // Null on an empty table.
        List<SleepRecord> list = query("SELECT * FROM " + TABLE + " ORDER BY " + COL_START_TIME + " DESC LIMIT 1", null);
        return list.isEmpty() ? null : list.get(0);
    }

    /** 入睡时间在 [startMs, endMs] 内的记录，按时间先后 */
    public synchronized List<SleepRecord> queryByRange(long startMs, long endMs) {
        // Both bounds are inclusive. The bounds are bound as text, and SQLite converts them to
        // numbers for comparison because startTime has INTEGER affinity. Unlike the other list
        // queries, this one is oldest first.
        return query("SELECT * FROM " + TABLE + " WHERE " + COL_START_TIME + " >= ? AND " + COL_START_TIME + " <= ?"
                        + " ORDER BY " + COL_START_TIME + " ASC",
                new String[]{String.valueOf(startMs), String.valueOf(endMs)});
    }

    /**
     * 按日期区间与入睡时段筛选，最新在前，分页。
     * 入睡时段的小时为负表示不筛选；开始晚于结束时表示跨零点（如 22:00 ~ 02:00）。
     */
    public synchronized List<SleepRecord> queryByFilters(long startMs, long endMs,
                                                         int bedStartH, int bedStartM, int bedEndH, int bedEndM,
                                                         int offset, int limit) {
        // Placeholder order is date bounds, then the optional bed bounds added by buildFilter,
        // then limit, then offset. It matches "LIMIT ? OFFSET ?", so these two appends must stay
        // in this order.
        List<String> args = new ArrayList<>();
        String where = buildFilter(startMs, endMs, bedStartH, bedStartM, bedEndH, bedEndM, args);
        args.add(String.valueOf(limit));
        args.add(String.valueOf(offset));
        // Paging example: limit 10 with offset 20 returns the 21st to 30th newest matching
        // records.
        return query("SELECT * FROM " + TABLE + " WHERE " + where
                        + " ORDER BY " + COL_START_TIME + " DESC LIMIT ? OFFSET ?",
                args.toArray(new String[0]));
    }

    /**
     * Totals the rows matching the same conditions as queryByFilters, ignoring paging, so a caller
     * can work out how many pages there are.
     */
    public synchronized int countByFilters(long startMs, long endMs,
                                           int bedStartH, int bedStartM, int bedEndH, int bedEndM) {
        List<String> args = new ArrayList<>();
        String where = buildFilter(startMs, endMs, bedStartH, bedStartM, bedEndH, bedEndM, args);
        Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE + " WHERE " + where,
                args.toArray(new String[0]));
        try {
            // COUNT(*) always returns one row; the moveToFirst guard falls back to 0 otherwise.
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    /**
     * Appends its values to args in the order the placeholders appear, so the caller's list must
     * not already hold unrelated values.
     */
    private String buildFilter(long startMs, long endMs, int bedStartH, int bedStartM, int bedEndH, int bedEndM,
                               List<String> args) {
        StringBuilder where = new StringBuilder(COL_START_TIME + " >= ? AND " + COL_START_TIME + " <= ?");
        args.add(String.valueOf(startMs));
        args.add(String.valueOf(endMs));
        // Both hours must be non-negative. If either one is negative, no bed-time condition is
        // added and only the date range applies.
        if (bedStartH >= 0 && bedEndH >= 0) {
            // Negative minutes are clamped to 0, e.g. 22 and -5 give 1320. Hours are not bounded,
            // so 25 gives 1500, above any stored bed minute (at most 1439).
            int from = bedStartH * 60 + Math.max(0, bedStartM);
            int to = bedEndH * 60 + Math.max(0, bedEndM);
            // Example with 08:00 to 10:00: from = 480 and to = 600, both ends inclusive. Example
            // with 22:00 to 02:00: from = 1320 is greater than to = 120, so the OR form is used;
            // 23:30 (1410) matches and 03:00 (180) does not.
            if (from <= to) {
                where.append(" AND " + COL_BED_MINUTE + " >= ? AND " + COL_BED_MINUTE + " <= ?");
            } else {
                where.append(" AND (" + COL_BED_MINUTE + " >= ? OR " + COL_BED_MINUTE + " <= ?)");
            }
            // Both SQL shapes use two placeholders in from-then-to order, so the same two appends
            // serve either branch.
            args.add(String.valueOf(from));
            args.add(String.valueOf(to));
        }
        return where.toString();
    }

    /**
     * Reads every row into memory; no rows gives an empty list, never null. The cursor is closed
     * even if mapping a row throws.
     */
    private List<SleepRecord> query(String sql, String[] args) {
        List<SleepRecord> list = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery(sql, args);
        try {
            while (c.moveToNext()) {
                list.add(fromCursor(c));
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * Columns are found by name, so the column order of SELECT * does not matter. A missing column
     * makes getColumnIndexOrThrow throw IllegalArgumentException.
     */
    private SleepRecord fromCursor(Cursor c) {
        SleepRecord r = new SleepRecord();
        r.id = c.getLong(c.getColumnIndexOrThrow(COL_ID));
        r.dateStr = c.getString(c.getColumnIndexOrThrow(COL_DATE_STR));
        r.startTime = c.getLong(c.getColumnIndexOrThrow(COL_START_TIME));
        r.endTime = c.getLong(c.getColumnIndexOrThrow(COL_END_TIME));
        r.durationMs = c.getLong(c.getColumnIndexOrThrow(COL_DURATION_MS));
        r.deepSleepPercent = c.getInt(c.getColumnIndexOrThrow(COL_DEEP));
        r.lightSleepPercent = c.getInt(c.getColumnIndexOrThrow(COL_LIGHT));
        r.awakePercent = c.getInt(c.getColumnIndexOrThrow(COL_AWAKE));
        r.snoreCount = c.getInt(c.getColumnIndexOrThrow(COL_SNORE));
        r.audioFilePath = c.getString(c.getColumnIndexOrThrow(COL_AUDIO));
        r.sleepQuality = c.getInt(c.getColumnIndexOrThrow(COL_QUALITY));
        r.turnOverCount = c.getInt(c.getColumnIndexOrThrow(COL_TURN_OVER));
        r.sleepAdvice = c.getString(c.getColumnIndexOrThrow(COL_ADVICE));
        String noise = c.getString(c.getColumnIndexOrThrow(COL_NOISE));
        List<SleepRecord.SleepNoisePoint> points = null;
        // Text that Gson cannot parse is printed and treated as having no points rather than
        // failing the whole read.
        if (noise != null && !noise.isEmpty()) {
            try {
                points = gson.fromJson(noise, new TypeToken<List<SleepRecord.SleepNoisePoint>>() {}.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // After this line noisePoints is never null; callers can iterate it directly.
        r.noisePoints = points != null ? points : new ArrayList<SleepRecord.SleepNoisePoint>();
        return r;
    }
}
