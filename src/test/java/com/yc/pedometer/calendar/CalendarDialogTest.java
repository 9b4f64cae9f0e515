/*
 * Exercises the app's three calendar dialogs, CalendarDialogCommon, CalendarDialogEvent and
 * CalendarDialogMenstruation, each shown as a DialogFragment in a plain Activity. setUp clears the
 * singletons, the GlobalVariable day page counts and the menstruation flag, which the dialogs
 * write when a day is picked. tap turns a day of the shown month into a cell of the 7 by 6 grid
 * and dispatches a down and up pair through the dialog's window. Tests then check the globals, the
 * recorded broadcasts, and whether the dialog closes once the main looper's clock is advanced.
 * turn() recreates the activity to check that dialogs rebuilt by the fragment manager still work.
 * A last test checks CalendarUtil.getDayDistance.
 */
package com.yc.pedometer.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.yc.pedometer.TestApp;
import com.yc.pedometer.column.GlobalVariable;
import com.yc.pedometer.utils.CalendarUtil;
import com.yc.ute.fitvigor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class CalendarDialogTest {
    private ActivityController<Activity> controller;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        // -1 is the starting value; the BP test expects it unchanged after a tap that is not
        // accepted.
        GlobalVariable.stepDayPageCount = GlobalVariable.sleepDayPageCount = -1;
        GlobalVariable.rateDayPageCount = GlobalVariable.bpDayPageCount = -1;
        GlobalVariable.menstruationDayPageCount = -1;
        GlobalVariable.isMenstruationChange = false;
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
    }

    private Dialog show(DialogFragment fragment) {
        fragment.show(activity.getFragmentManager(), "calendar");
        // Runs the pending transaction so the dialog exists before getDialog; idle(0) then runs
        // what was posted without moving the clock.
        activity.getFragmentManager().executePendingTransactions();
        idle(0);
        return fragment.getDialog();
    }

    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A finger's touch on the day's cell of the shown month, through the dialog's window. */
    private static void tap(Dialog dialog, int day) {
        MonthDateView grid = dialog.findViewById(R.id.monthDateView);
        // The cell positions are derived from the grid's size, so the grid must already be laid
        // out.
        assertTrue(grid.getWidth() > 0 && grid.getHeight() > 0);
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(grid.getmSelYear(), grid.getmSelMonth(), 1);
        // Columns start on Sunday. For a month whose 1st is a Wednesday, DAY_OF_WEEK is 4, so day
        // 9 is cell 3 + 8 = 11, which is column 4 of row 1.
        int cell = first.get(Calendar.DAY_OF_WEEK) - 1 + day - 1;
        int[] at = new int[2];
        grid.getLocationInWindow(at);
        // The tap lands at the cell's centre, with columns a seventh of the width and rows a sixth
        // of the height.
        float x = at[0] + (cell % 7 + 0.5f) * grid.getWidth() / 7;
        float y = at[1] + (cell / 7 + 0.5f) * grid.getHeight() / 6;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
            dialog.getWindow().getDecorView().dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private static void click(Dialog dialog, int id) {
        // performClick returns true only when a click listener is set, so the assertion also
        // checks that the view is wired up.
        assertTrue(dialog.findViewById(id).performClick());
    }

    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.date_text)).getText().toString();
    }

    private static String month(Calendar c) {
        // Calendar.MONTH is 0-based, so month index 2 prints as 03, matching the dialog's title.
        return String.format(Locale.US, "%04d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
    }

    private static List<String> broadcasts() {
        List<String> actions = new ArrayList<>();
        // Lists every broadcast the application has sent during this test, in order.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions;
    }

    private static Calendar daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return c;
    }

    @Test
    public void commonDialogTurnsAPastDayIntoThePageCount() {
        Dialog dialog = show(new CalendarDialogCommon(activity,
                Collections.singletonList(CalendarUtil.getCalendar(0)), 0xFF1FD36D));
        Calendar today = Calendar.getInstance();
        assertEquals(month(today), title(dialog));
        click(dialog, R.id.iv_left);
        Calendar previous = daysAgo(0);
        previous.set(Calendar.DAY_OF_MONTH, 1);
        previous.add(Calendar.MONTH, -1);
        assertEquals(month(previous), title(dialog));
        // Taps the 1st of the previous month shown after the left arrow.
        tap(dialog, 1);
        // The default type is the step page: the 1st of last month is its length - 1 + today's day back.
        int expected = previous.getActualMaximum(Calendar.DAY_OF_MONTH) - 1 + today.get(Calendar.DAY_OF_MONTH);
        assertEquals(expected, GlobalVariable.stepDayPageCount);
        assertEquals(Collections.singletonList("step_calendar_action_gloryfit"), broadcasts());
        // The dialog closes after a short delay: it is still showing right after the tap and gone
        // once the clock moves 100 ms.
        assertTrue(dialog.isShowing());
        idle(100);
        assertFalse(dialog.isShowing());

        CalendarDialogCommon bp = new CalendarDialogCommon(activity, null, 0xFF1FD36D);
        bp.setDialogType(CalendarDialogCommon.TYPE_BP);
        dialog = show(bp);
        click(dialog, R.id.iv_right);
        // A tap on the 1st of next month leaves the BP count at -1, sends nothing, and leaves the
        // dialog open even after 300 ms.
        tap(dialog, 1);
        assertEquals(-1, GlobalVariable.bpDayPageCount);
        assertEquals(1, broadcasts().size());
        idle(300);
        assertTrue(dialog.isShowing());
        // The today button sets the count to 0, sends the BP broadcast, moves the title back to
        // the current month and closes within 200 ms.
        click(dialog, R.id.tv_today);
        assertEquals(0, GlobalVariable.bpDayPageCount);
        assertEquals("Bp_calendar_action_gloryfit", broadcasts().get(1));
        assertEquals(month(today), title(dialog));
        idle(200);
        assertFalse(dialog.isShowing());

        dialog = show(new CalendarDialogCommon(activity, null, 0xFF1FD36D));
        // Cancel closes at once, with no clock advance.
        click(dialog, R.id.cancel);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void eventDialogHandsTheDayToTheListener() {
        final List<String> picked = new ArrayList<>();
        CalendarDialogEvent.CalenarChangeListener listener = new CalendarDialogEvent.CalenarChangeListener() {
            @Override
            public void OnCalenarChange(int type, String localDate) {
                picked.add(type + ":" + localDate);
            }
        };
        CalendarDialogEvent event = new CalendarDialogEvent(activity, 0xFF1FD36D);
        event.setCalenarChangeListener(listener);
        Dialog dialog = show(event);
        click(dialog, R.id.iv_right);
        // The event dialog does pass on a future day: the listener gets type 0 and the date as
        // yyyyMMdd.
        tap(dialog, 9);
        Calendar next = daysAgo(0);
        next.set(Calendar.DAY_OF_MONTH, 9);
        next.add(Calendar.MONTH, 1);
        String day = String.format(Locale.US, "%1$tY%1$tm%1$td", next);
        assertEquals(Collections.singletonList("0:" + day), picked);
        idle(100);
        assertFalse(dialog.isShowing());

        event = new CalendarDialogEvent(activity, null, 0xFF1FD36D);
        event.setCalenarChangeListener(listener);
        dialog = show(event);
        click(dialog, R.id.tv_today);
        // The constructor with a null list still reports today, as CalendarUtil.getCalendar(0)
        // gives it.
        assertEquals("0:" + CalendarUtil.getCalendar(0), picked.get(1));
        idle(200);
        assertFalse(dialog.isShowing());
    }

    private Dialog showMenstruation(Calendar start) {
        // The start is stored as three strings, so the dialog opens on that month.
        RuntimeEnvironment.getApplication().getSharedPreferences("ute_sp", 0).edit()
                .putString("MenstruationStartTimeYear", "" + start.get(Calendar.YEAR))
                .putString("MenstruationStartTimeMonth", "" + start.get(Calendar.MONTH))
                .putString("MenstruationStartTimeDay", "" + start.get(Calendar.DAY_OF_MONTH)).commit();
        Dialog dialog = show(new CalendarDialogMenstruation(activity));
        // The stored month is 0-based, as the grid's: the title shows it as the calendar month.
        assertEquals(month(start), title(dialog));
        return dialog;
    }

    @Test
    public void menstruationDialogOpensOnTheStoredStartAndSendsThePickedDay() {
        Calendar start = daysAgo(40);
        Dialog dialog = showMenstruation(start);
        // Picking the stored start, 40 days back, sets the flag and the count to 40 and sends one
        // broadcast.
        tap(dialog, start.get(Calendar.DAY_OF_MONTH));
        assertTrue(GlobalVariable.isMenstruationChange);
        assertEquals(40, GlobalVariable.menstruationDayPageCount);
        assertEquals(Collections.singletonList("menstruation_calendar_action_gloryfit"), broadcasts());
        idle(100);
        assertFalse(dialog.isShowing());

        GlobalVariable.isMenstruationChange = false;
        dialog = showMenstruation(start);
        // In this dialog, today sets the count to 0 and moves the title, but leaves the flag
        // false, sends nothing and keeps the dialog open.
        click(dialog, R.id.tv_today);
        assertEquals(0, GlobalVariable.menstruationDayPageCount);
        assertEquals(month(Calendar.getInstance()), title(dialog));
        assertFalse(GlobalVariable.isMenstruationChange);
        assertEquals(1, broadcasts().size());
        idle(300);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void menstruationDialogTakesOnlyDaysUpTo365Back() {
        Calendar oldest = daysAgo(365);
        Dialog dialog = showMenstruation(daysAgo(366));
        // A day 366 back, then today, then the 1st of next month: none is accepted, so no flag, no
        // broadcast, and the dialog stays open.
        tap(dialog, daysAgo(366).get(Calendar.DAY_OF_MONTH));
        click(dialog, R.id.tv_today);
        click(dialog, R.id.iv_right);
        tap(dialog, 1);
        assertFalse(GlobalVariable.isMenstruationChange);
        assertTrue(broadcasts().isEmpty());
        idle(300);
        assertTrue(dialog.isShowing());
        click(dialog, R.id.cancel);

        dialog = showMenstruation(oldest);
        // Exactly 365 days back is accepted, with that count and one broadcast.
        tap(dialog, oldest.get(Calendar.DAY_OF_MONTH));
        assertEquals(365, GlobalVariable.menstruationDayPageCount);
        assertEquals(1, broadcasts().size());
    }

    /** A turn of the phone: the activity is made again and the system makes the shown dialog again. */
    private Dialog turn() {
        // recreate destroys the activity and builds a new one; the fragment manager restores the
        // fragment tagged "calendar" with a new Dialog, so the old dialog reference is no longer
        // the one shown.
        controller.recreate();
        activity = controller.get();
        idle(0);
        return ((DialogFragment) activity.getFragmentManager().findFragmentByTag("calendar")).getDialog();
    }

    @Test
    public void dialogsMadeAgainAfterATurnStillTakeAPick() {
        CalendarDialogCommon bp = new CalendarDialogCommon(activity, null, 0xFF1FD36D);
        bp.setDialogType(CalendarDialogCommon.TYPE_BP);
        show(bp);
        Dialog dialog = turn();
        click(dialog, R.id.tv_today);
        assertEquals(Collections.singletonList("Bp_calendar_action_gloryfit"), broadcasts());
        idle(200);
        assertFalse(dialog.isShowing());

        show(new CalendarDialogEvent(activity, 0xFF1FD36D));
        dialog = turn();
        click(dialog, R.id.tv_today);
        idle(200);
        assertFalse(dialog.isShowing());

        Calendar start = daysAgo(3);
        showMenstruation(start);
        dialog = turn();
        // After the turn, a pick 3 days back still sets the count and sends the second broadcast
        // of the test.
        tap(dialog, start.get(Calendar.DAY_OF_MONTH));
        assertEquals(3, GlobalVariable.menstruationDayPageCount);
        assertEquals("menstruation_calendar_action_gloryfit", broadcasts().get(1));
    }

    @Test
    public void dayDistanceCountsWholeDaysAcrossMonthAndYearEnds() {
        // 2024 has 29 February, so the two dates are 2 days apart, while in 2023 they are 1 apart.
        // The year across 2024 is 366 days, and the reversed order gives -1.
        assertEquals(2, CalendarUtil.getDayDistance("20240301", "20240228"));
        assertEquals(1, CalendarUtil.getDayDistance("20230301", "20230228"));
        assertEquals(1, CalendarUtil.getDayDistance("20250101", "20241231"));
        assertEquals(-1, CalendarUtil.getDayDistance("20241231", "20250101"));
        assertEquals(366, CalendarUtil.getDayDistance("20250101", "20240101"));
        TimeZone zone = TimeZone.getDefault();
        try {
            // A spring-forward day in the phone's zone still counts as a whole day.
            TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
            // That span is 47 hours long, yet it is expected to count as 2 days.
            assertEquals(2, CalendarUtil.getDayDistance("20250401", "20250330"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
