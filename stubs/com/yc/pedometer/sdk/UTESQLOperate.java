// Stand-in for the band SDK's local database (UTESQLOperate of the band maker's SDK): the tables
// where the SDK keeps what the band reports and what the app sets for the band.
package com.yc.pedometer.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.yc.pedometer.bpprotocol.BpTimedTestInfo;
import com.yc.pedometer.info.SevenDayWeatherInfo;
import com.yc.pedometer.sports.entity.ExerciseData;
import com.yc.pedometer.sports.entity.MonthData;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite store "ute_sdk.db". Tables:
 * <ul>
 * <li>weather(id INTEGER PRIMARY KEY, json TEXT): one row (id 1), the last forecast as Gson JSON</li>
 * <li>exercise(id, startDate TEXT yyyyMMddHHmmss, type, distance (metres), count, calories, heart,
 * maxHeart, duration (seconds), sportsDataFrom, gpsDataList TEXT), one row per startDate and type</li>
 * <li>alarm_clock(id, hour, minute, isOpen) and event(id, startDate TEXT, content TEXT, isOpen):
 * isOpen 1 = switched on</li>
 * <li>bp_timed_test(timedTestId INTEGER PRIMARY KEY, timedTestStatus, timedTestHour, timedTestMinute)</li>
 * </ul>
 */
public class UTESQLOperate extends SQLiteOpenHelper {
    private static final String DB_NAME = "ute_sdk.db";
    private static final int DB_VERSION = 1;
    private static final String[] TABLES = {"weather", "exercise", "alarm_clock", "event", "bp_timed_test"};
    private static final String EXERCISE_COLUMNS = "startDate, distance, count, calories, heart, maxHeart,"
            + " duration, sportsDataFrom, gpsDataList";
    private static UTESQLOperate instance;

    private UTESQLOperate(Context context) {
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    public static synchronized UTESQLOperate getInstance(Context context) {
        if (instance == null) {
            instance = new UTESQLOperate(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE weather (id INTEGER PRIMARY KEY, json TEXT)");
        db.execSQL("CREATE TABLE exercise (id INTEGER PRIMARY KEY AUTOINCREMENT, startDate TEXT, type INTEGER,"
                + " distance INTEGER, count INTEGER, calories INTEGER, heart INTEGER, maxHeart INTEGER,"
                + " duration INTEGER, sportsDataFrom INTEGER, gpsDataList TEXT, UNIQUE (startDate, type))");
        db.execSQL("CREATE TABLE alarm_clock (id INTEGER PRIMARY KEY AUTOINCREMENT, hour INTEGER,"
                + " minute INTEGER, isOpen INTEGER)");
        db.execSQL("CREATE TABLE event (id INTEGER PRIMARY KEY AUTOINCREMENT, startDate TEXT, content TEXT,"
                + " isOpen INTEGER)");
        db.execSQL("CREATE TABLE bp_timed_test (timedTestId INTEGER PRIMARY KEY, timedTestStatus INTEGER,"
                + " timedTestHour INTEGER, timedTestMinute INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The last saved forecast, or null when none was saved. */
    public SevenDayWeatherInfo querySevenDayWeather() {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT json FROM weather WHERE id = ?", new String[]{"1"})) {
            return c.moveToFirst() ? new Gson().fromJson(c.getString(0), SevenDayWeatherInfo.class) : null;
        }
    }

    /** Replaces the saved forecast. */
    public void saveSevenDayWeather(SevenDayWeatherInfo info) {
        ContentValues values = new ContentValues();
        values.put("id", 1);
        values.put("json", new Gson().toJson(info));
        getWritableDatabase().insertWithOnConflict("weather", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Stores a session the band reported; a session with the same start and type is replaced. */
    public void saveExerciseData(ExerciseData data, int type) {
        ContentValues values = new ContentValues();
        values.put("startDate", data.getStartDate());
        values.put("type", type);
        values.put("distance", data.distance);
        values.put("count", data.count);
        values.put("calories", data.calories);
        values.put("heart", data.heart);
        values.put("maxHeart", data.maxHeart);
        values.put("duration", data.duration);
        values.put("sportsDataFrom", data.getSportsDataFrom());
        values.put("gpsDataList", data.gpsDataList);
        getWritableDatabase().insertWithOnConflict("exercise", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The session of this type with the latest start, or an empty ExerciseData. */
    public ExerciseData getLatestExerciseData(int type) {
        return queryExercise("SELECT " + EXERCISE_COLUMNS + " FROM exercise WHERE type = ?"
                + " ORDER BY startDate DESC LIMIT 1", new String[]{String.valueOf(type)});
    }

    /** The session of this type that started at startDate (yyyyMMddHHmmss), or an empty ExerciseData. */
    public ExerciseData getExciseDataByDate(String startDate, int type) {
        return queryExercise("SELECT " + EXERCISE_COLUMNS + " FROM exercise WHERE startDate = ? AND type = ?",
                new String[]{String.valueOf(startDate), String.valueOf(type)});
    }

    private ExerciseData queryExercise(String sql, String[] args) {
        ExerciseData data = new ExerciseData();
        try (Cursor c = getReadableDatabase().rawQuery(sql, args)) {
            if (c.moveToFirst()) {
                data.setStartDate(c.getString(0));
                data.distance = c.getInt(1);
                data.count = c.getInt(2);
                data.calories = c.getInt(3);
                data.heart = c.getInt(4);
                data.maxHeart = c.getInt(5);
                data.duration = c.getInt(6);
                data.setSportsDataFrom(c.getInt(7));
                data.gpsDataList = c.getString(8);
            }
        }
        return data;
    }

    /** Sums of distance, count and calories of the sessions of this type in month yyyyMM. */
    public MonthData getTotalExerciseInfo(String yyyyMM, int type) {
        MonthData month = new MonthData();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT TOTAL(distance), TOTAL(count), TOTAL(calories)"
                + " FROM exercise WHERE startDate LIKE ? AND type = ?", new String[]{yyyyMM + "%", String.valueOf(type)})) {
            if (c.moveToFirst()) {
                month.distance = c.getInt(0);
                month.count = c.getInt(1);
                month.calories = c.getInt(2);
            }
        }
        return month;
    }

    /** True when any alarm clock is switched on. */
    public boolean isAlarmClockOpen() {
        return hasOpenRow("alarm_clock");
    }

    /** True when any event reminder is switched on. */
    public boolean isEventOpen() {
        return hasOpenRow("event");
    }

    private boolean hasOpenRow(String table) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT 1 FROM " + table + " WHERE isOpen = ? LIMIT 1",
                new String[]{"1"})) {
            return c.moveToFirst();
        }
    }

    public void deleteAllAlarmClock() {
        getWritableDatabase().delete("alarm_clock", null, null);
    }

    /** Deletes every row of every table. */
    public boolean isDeleteAllSQLTable() {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (String table : TABLES) {
                db.delete(table, null, null);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return true;
    }

    /** All timed-test entries by id; an empty list when none. */
    public List<BpTimedTestInfo> queryBpTimedTestAll() {
        List<BpTimedTestInfo> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT timedTestId, timedTestStatus, timedTestHour,"
                + " timedTestMinute FROM bp_timed_test ORDER BY timedTestId", null)) {
            while (c.moveToNext()) {
                list.add(new BpTimedTestInfo(c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3)));
            }
        }
        return list;
    }

    /** Inserts the entry, or replaces the one with its id. */
    public void saveBpTimedTest(BpTimedTestInfo info) {
        ContentValues values = new ContentValues();
        values.put("timedTestId", info.getTimedTestId());
        values.put("timedTestStatus", info.getTimedTestStatus());
        values.put("timedTestHour", info.getTimedTestHour());
        values.put("timedTestMinute", info.getTimedTestMinute());
        getWritableDatabase().insertWithOnConflict("bp_timed_test", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void saveBpTimedTest(List<BpTimedTestInfo> list) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (BpTimedTestInfo info : list) {
                saveBpTimedTest(info);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
