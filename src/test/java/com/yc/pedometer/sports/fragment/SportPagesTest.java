/*
 * Tests that the sports record summary, target and session detail fragments show values read from
 * the "ute_sp" preferences and from the exercise table of UTESQLOperate. Each test writes
 * preferences or sessions first, then hosts a fragment in a fresh FragmentActivity and reads its
 * views. Sessions are written through save, and saveSession rewrites the same row with heart data
 * and GPS segments as Gson JSON. drawnLines lays out and draws a chart on a legacy-graphics
 * canvas, then counts the points of every path it drew.
 */
package com.yc.pedometer.sports.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.yc.pedometer.TestApp;
import com.yc.pedometer.sdk.UTESQLOperate;
import com.yc.pedometer.sports.activity.TargetEditActivity;
import com.yc.pedometer.sports.device.Utils;
import com.yc.pedometer.sports.entity.ExerciseData;
import com.yc.pedometer.sports.entity.GPSData;
import com.yc.ute.fitvigor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowPath;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The sports pages hosted in an activity as the sports screens would, with sessions in the database. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class SportPagesTest {
    /**
     * Sessions saved as MONTH plus ddHHmmss fall in this month's total, because
     * getTotalExerciseInfo matches startDate by its yyyyMM prefix.
     */
    private static final String MONTH = Utils.getCurrentDate().substring(0, 6);
    private Context ctx;
    private ActivityController<FragmentActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        ctx = RuntimeEnvironment.getApplication();
    }

    /**
     * Callers must commit the edit before hosting a fragment, so the fragment reads the new values
     * when it builds its view.
     */
    private SharedPreferences.Editor sp() {
        return ctx.getSharedPreferences("ute_sp", Context.MODE_PRIVATE).edit();
    }

    /**
     * Each call builds a new activity and overwrites controller, so pause/resume and
     * getNextStartedActivity act on the most recently hosted fragment; commitNow runs the add
     * synchronously, so the view exists on return.
     */
    private <F extends Fragment> F host(F fragment) {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    private static int visibility(Fragment f, int id) {
        return f.getView().findViewById(id).getVisibility();
    }

    /**
     * Fields not set here stay at their defaults; a second save with the same start and type
     * replaces the row, since saveExerciseData inserts with CONFLICT_REPLACE on (startDate, type).
     */
    private ExerciseData save(int type, String start, int distance, int count, int calories) {
        ExerciseData d = new ExerciseData();
        d.setStartDate(start);
        d.distance = distance;
        d.count = count;
        d.calories = calories;
        UTESQLOperate.getInstance(ctx).saveExerciseData(d, type);
        return d;
    }

    /** Points {heart, altitude, speed}, one array per segment, as the band stores them. */
    private void saveSession(int type, int from, float[][]... segments) {
        List<List<GPSData>> list = new ArrayList<>();
        for (float[][] segment : segments) {
            List<GPSData> points = new ArrayList<>();
            for (float[] p : segment) {
                GPSData g = new GPSData();
                // Heart and altitude are truncated to int, while speed keeps its fraction, so a
                // reading such as -2 reaches the page as given.
                g.heart = (int) p[0];
                g.altitude = (int) p[1];
                g.speed = p[2];
                points.add(g);
            }
            list.add(points);
        }
        // This first save creates the row, and the second save below replaces it because start and
        // type match, so a type holds one session at this start.
        ExerciseData d = save(type, "20260315083000", 0, 0, 0);
        d.heart = 111;
        d.maxHeart = 150;
        d.duration = 3725;
        d.setSportsDataFrom(from);
        // With no segments the column is null, which is the empty-session case; an empty segment
        // array becomes an empty inner list in the JSON.
        d.gpsDataList = segments.length == 0 ? null : new Gson().toJson(list);
        UTESQLOperate.getInstance(ctx).saveExerciseData(d, type);
    }

    /** The points of each line the chart draws (the altitude chart draws its filled area first). */
    private static List<Integer> drawnLines(Fragment f, int id) {
        View chart = f.getView().findViewById(id);
        // Without a layout the chart has zero size; 400×200 matches the bitmap the canvas draws
        // into.
        chart.layout(0, 0, 400, 200);
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        ShadowLegacyCanvas shadow = Shadow.extract(canvas);
        List<Integer> lines = new ArrayList<>();
        // Each path drawn with a paint adds one entry, so a chart that draws nothing yields an
        // empty list.
        for (int i = 0; i < shadow.getPathPaintHistoryCount(); i++) {
            lines.add(((ShadowPath) Shadow.extract(shadow.getDrawnPath(i))).getPoints().size());
        }
        return lines;
    }

    @Test
    public void recordSummaryShowsLatestSessionAndThisMonthsTotalAndRefreshesOnResume() {
        // Expected month total is 3000 + 5230 = 8230 m, shown as 8.23 km; the latest session is
        // the 02 start at 5230 m, shown as 5.23.
        save(0, MONTH + "01080000", 3000, 0, 0);
        save(0, MONTH + "02080000", 5230, 0, 0);
        // Excluded from the month total by the prefix, and older than the MONTH rows, so it is
        // never the latest.
        save(0, "20000102080000", 9000, 0, 0); // another month
        save(1, MONTH + "02090000", 7000, 0, 0); // another type
        SportRecordKFragment page = host(SportRecordKFragment.newInstance(0));
        assertEquals("5.23", text(page, R.id.txtLatestValue));
        assertEquals("Last workout (km)", text(page, R.id.txtLatestXiaohaoLabel));
        assertEquals("km", text(page, R.id.tv_unit));
        TextView month = page.getView().findViewById(R.id.txtMonthLabel);
        assertEquals("Ran this month 8.23 km", month.getText().toString());
        Spanned spanned = (Spanned) month.getText();
        // The first colour span must cover only the number, not the label text around it.
        ForegroundColorSpan span = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class)[0];
        assertEquals("8.23", spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString());
        assertEquals(ctx.getResources().getColor(R.color.homeRunColor), span.getForegroundColor());

        // A new latest of 1005 m shows as 1.01, and the total becomes 8230 + 1005 = 9235 m, shown
        // as 9.24; the page shows these only after the pause/resume below.
        save(0, MONTH + "03080000", 1005, 0, 0);
        controller.pause().resume();
        assertEquals("1.01", text(page, R.id.txtLatestValue));
        assertEquals("Ran this month 9.24 km", text(page, R.id.txtMonthLabel));
    }

    @Test
    public void recordSummaryUnitsTitlesAndCounts() {
        // With KmType false the page shows miles: 5230 m is 5.23 km × 0.621371 ≈ 3.2498, shown as
        // 3.25.
        sp().putBoolean("KmType", false).commit();
        save(20, MONTH + "02080000", 5230, 0, 0);
        SportRecordKFragment run = host(SportRecordKFragment.newInstance(20));
        assertEquals("3.25", text(run, R.id.txtLatestValue));
        assertEquals("Last workout (mi)", text(run, R.id.txtLatestXiaohaoLabel));
        assertEquals("Ran this month 3.25 mi", text(run, R.id.txtMonthLabel));
        assertEquals("Walked this month 0.00 mi", text(host(SportRecordKFragment.newInstance(8)), R.id.txtMonthLabel));
        assertEquals("Cycled this month 0.00 mi", text(host(SportRecordKFragment.newInstance(1)), R.id.txtMonthLabel));

        // Either FunctionList3 = 1 or FunctionList4 = 32768 changes the type-0 label to the
        // outdoor wording; the second case clears FunctionList3 first.
        sp().putInt("FunctionList3", 1).commit();
        assertEquals("Outdoor runs this month 0.00 mi", text(host(SportRecordKFragment.newInstance(0)), R.id.txtMonthLabel));
        sp().putInt("FunctionList3", 0).putInt("FunctionList4", 32768).commit();
        assertEquals("Outdoor runs this month 0.00 mi", text(host(SportRecordKFragment.newInstance(0)), R.id.txtMonthLabel));

        // Type 2 is shown by count with no unit: the latest is 120, the month sum is 80 + 120 =
        // 200, and the label keeps a trailing space.
        save(2, MONTH + "01080000", 0, 80, 0);
        save(2, MONTH + "02080000", 0, 120, 0);
        SportRecordKFragment rope = host(SportRecordKFragment.newInstance(2));
        assertEquals("120", text(rope, R.id.txtLatestValue));
        assertEquals("Skips this month 200 ", text(rope, R.id.txtMonthLabel));
        assertEquals("", text(rope, R.id.tv_unit));

        save(5, MONTH + "02080000", 0, 0, 320);
        SportRecordKFragment football = host(SportRecordKFragment.newInstance(5));
        assertEquals("320", text(football, R.id.txtLatestValue));
        assertEquals("Last workout (kcal)", text(football, R.id.txtLatestXiaohaoLabel));
        assertEquals("Burned this month 320 kcal", text(football, R.id.txtMonthLabel));
    }

    @Test
    public void targetPageShowsTargetsAndModifyOpensTheEditor() {
        // 3725 s is 1 h 2 min 5 s, shown as 01:02:05, and a 1.005 km target is expected as 1.01.
        sp().putFloat("JuliTarget", 1.005f).putInt("ShichangTarget", 3725).putInt("CaloTarget", 450).commit();
        TargetSetFragment distance = host(TargetSetFragment.newInstance(0));
        assertEquals("1.01", text(distance, R.id.txtValue));
        assertEquals("km", text(distance, R.id.txtUnit));
        distance.getView().findViewById(R.id.txtModifyInfo).performClick();
        // The modify link starts TargetEditActivity and passes the page's type as the "type"
        // extra.
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(TargetEditActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(0, started.getIntExtra("type", -1));

        TargetSetFragment time = host(TargetSetFragment.newInstance(1));
        assertEquals("01:02:05", text(time, R.id.txtValue));
        assertEquals(View.GONE, visibility(time, R.id.txtUnit));
        time.getView().findViewById(R.id.txtModifyInfo).performClick();
        assertEquals(1, shadowOf(controller.get()).getNextStartedActivity().getIntExtra("type", -1));

        TargetSetFragment calories = host(TargetSetFragment.newInstance(3));
        assertEquals("450", text(calories, R.id.txtValue));
        assertEquals("kcal", text(calories, R.id.txtUnit));
        calories.setCaloValue(500);
        assertEquals("500", text(calories, R.id.txtValue));
        TextView value = calories.getView().findViewById(R.id.txtValue);
        // Once the fragment is removed, the setters must not throw, and they leave the old view at
        // 500.
        controller.get().getSupportFragmentManager().beginTransaction().remove(calories).commitNow();
        calories.setCaloValue(600);
        calories.setjuliValue("7");
        calories.setTimeValue("00:00:01");
        assertEquals("500", value.getText().toString());
    }

    @Test
    public void targetPageMilesAndZeroTime() {
        // A 5 km target is 5 × 0.621371 ≈ 3.107 mi, shown as 3.11; a zero time target shows
        // 00:00:00.
        sp().putBoolean("KmType", false).putFloat("JuliTarget", 5f).putInt("ShichangTarget", 0).commit();
        TargetSetFragment distance = host(TargetSetFragment.newInstance(0));
        assertEquals("3.11", text(distance, R.id.txtValue));
        assertEquals("mi", text(distance, R.id.txtUnit));
        assertEquals("00:00:00", text(host(TargetSetFragment.newInstance(1)), R.id.txtValue));
    }

    @Test
    public void sessionDetailShowsSpeedsAltitudeHeartAndCharts() {
        sp().putBoolean("SupportHeartFunction", true).commit();
        // The first point has no heart reading; a negative speed counts as 0: (4 + 0 + 8 + 6) / 4 = 4.5.
        saveSession(0, 0, new float[][]{{0, 30, 4}, {120, 42, -2}}, new float[][]{}, new float[][]{{140, 25, 8}, {130, 38, 6}});
        TuAnFragment page = host(TuAnFragment.newInstance(0, "20260315083000"));
        // The start yyyyMMddHHmmss is reformatted with separators.
        assertEquals("2026-03-15 08:30:00", text(page, R.id.txtTime));
        assertEquals("4.50", text(page, R.id.txtAvgSpeed));
        // Top speed is the largest point speed, 8; climb and descent show the highest altitude
        // (42) and the lowest (25) over all points.
        assertEquals("8.00", text(page, R.id.txtJisuSpeed));
        assertEquals("km/h", text(page, R.id.Speed_unit));
        assertEquals("42", text(page, R.id.txtPaSheng));
        assertEquals("25", text(page, R.id.txtXiaJiang));
        // Average and maximum heart come from the row's heart and maxHeart (111, 150), not from
        // the points.
        assertEquals("111", text(page, R.id.txtAvgHeart));
        assertEquals("150", text(page, R.id.txtHighHeart));
        assertEquals(View.VISIBLE, visibility(page, R.id.ll_speed));
        assertEquals(View.VISIBLE, visibility(page, R.id.llHeart));
        assertEquals(View.GONE, visibility(page, R.id.llaltitude));
        // The empty middle segment adds no points, so each line has the four points of the two
        // other segments.
        assertEquals(Arrays.asList(4), drawnLines(page, R.id.speedPolyChart));
        assertEquals(Arrays.asList(4), drawnLines(page, R.id.heartPolyChart));
        assertEquals(Arrays.asList(6, 4), drawnLines(page, R.id.haibaPolyChart));
    }

    @Test
    public void sessionDetailUnitsSectionsAndEmptySessions() {
        sp().putBoolean("KmType", false).commit();
        // Speeds 10 and 20 average 15 km/h, ≈ 9.32 mi/h; the top of 20 km/h ≈ 12.43 mi/h.
        saveSession(1, 0, new float[][]{{0, 10, 10}, {0, 12, 20}});
        TuAnFragment ride = host(TuAnFragment.newInstance(1, "20260315083000"));
        assertEquals("9.32", text(ride, R.id.txtAvgSpeed));
        assertEquals("12.43", text(ride, R.id.txtJisuSpeed));
        assertEquals("mi/h", text(ride, R.id.Speed_unit));
        assertEquals("", text(ride, R.id.txtAvgHeart)); // no point has a heart reading
        assertEquals("", text(ride, R.id.txtHighHeart));
        assertEquals(View.GONE, visibility(ride, R.id.llHeart));

        // A walk whose data came from source 1 and a rope session both hide the speed section.
        saveSession(8, 1, new float[][]{{0, 10, 10}});
        assertEquals(View.GONE, visibility(host(TuAnFragment.newInstance(8, "20260315083000")), R.id.ll_speed));
        saveSession(2, 0, new float[][]{{0, 10, 10}});
        assertEquals(View.GONE, visibility(host(TuAnFragment.newInstance(2, "20260315083000")), R.id.ll_speed));

        // A session with a start but no GPS data still shows its time, while speed text stays
        // empty and no chart draws a path.
        saveSession(0, 0);
        TuAnFragment empty = host(TuAnFragment.newInstance(0, "20260315083000"));
        assertEquals("2026-03-15 08:30:00", text(empty, R.id.txtTime));
        assertEquals("", text(empty, R.id.txtAvgSpeed));
        assertEquals(Arrays.asList(), drawnLines(empty, R.id.speedPolyChart));
        assertEquals(Arrays.asList(), drawnLines(empty, R.id.heartPolyChart));
        assertEquals(Arrays.asList(), drawnLines(empty, R.id.haibaPolyChart));
        // No row has this start, so the query returns an empty ExerciseData and the time text is
        // empty.
        assertEquals("", text(host(TuAnFragment.newInstance(0, "20260101000000")), R.id.txtTime));
    }
}
