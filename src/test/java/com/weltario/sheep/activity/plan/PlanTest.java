/*
 * Tests plan creation, check-ins, statistics and calendar reminders against the app's database and
 * Robolectric activities. setUp starts TestBackend's server and deletes every plan with its
 * records and reminders, so each test starts with no plans. The shared DAO seeds check-in records
 * and checks what the screens saved. Each follow-on screen is built by hand from the intent the
 * previous one queued. The reminder test installs TestCalendarProvider and grants the calendar
 * permissions before any plan is saved, so the events the app writes can be read back.
 */
package com.weltario.sheep.activity.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.weltario.sheep.R;
import com.weltario.sheep.TestCalendarProvider;
import com.weltario.sheep.db.PlanDao;
import com.weltario.sheep.db.WheelDatabase;
import com.weltario.sheep.entity.plan.Plan;
import com.weltario.sheep.entity.plan.PlanRecord;
import com.weltario.sheep.entity.plan.PlanReminder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlanTest {
    private PlanDao dao;

    @Before
    public void setUp() {
        com.weltario.sheep.TestBackend.server();
        dao = WheelDatabase.getInstance(RuntimeEnvironment.getApplication()).planDao();
        for (Plan p : dao.getAllPlans()) {
            // Records and reminders go with each plan, so nothing left by an earlier test is
            // counted.
            dao.deleteRecordsByPlan(p.id);
            dao.deleteRemindersByPlan(p.id);
            dao.deletePlanById(p.id);
        }
    }

    private static String today() {
        // Same yyyy-MM-dd form the test compares with startDate and writes into record dates.
        return new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
    }

    /** Monday = 0 ... Sunday = 6, the index CreatePlanActivity stores for a weekly plan. */
    private static int todayIndex() {
        int dow = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so Monday 2 gives 0 and Saturday 7
        // gives 5; Sunday is mapped to 6 by hand.
        return dow == Calendar.SUNDAY ? 6 : dow - 2;
    }

    /**
     * DAY_IDS[i] is the view for day index i in the Monday = 0 scheme.
     */
    private static final int[] DAY_IDS = {R.id.tv_day_1, R.id.tv_day_2, R.id.tv_day_3, R.id.tv_day_4,
            R.id.tv_day_5, R.id.tv_day_6, R.id.tv_day_7};

    /** A tap, then the main looper runs what it queued (ButterKnife re-enables clicks from there). */
    private static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A weekly plan is created, checked in today, and counted in this week's stats and its detail. */
    @Test
    public void weeklyPlanCreatedCheckedInAndCounted() {
        CreatePlanActivity create = Robolectric.buildActivity(CreatePlanActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.et_title)).setText("晨跑");
        // The weekday after today is deselected, wrapping from Sunday (6) to Monday (0), so today
        // stays in the plan for today's check-in.
        int skipped = (todayIndex() + 1) % 7;
        click(create.findViewById(DAY_IDS[skipped]));
        click(create.findViewById(R.id.tv_save));
        assertTrue(create.isFinishing());

        List<Plan> plans = dao.getAllPlans();
        assertEquals(1, plans.size());
        Plan plan = plans.get(0);
        assertEquals(Plan.REPEAT_TYPE_WEEKLY_FIXED, plan.repeatType);
        StringBuilder expectedDays = new StringBuilder();
        // All seven indexes except the skipped one, comma-joined; on a Wednesday (2) the skipped
        // index is 3 and the expected value is 0,1,2,4,5,6.
        for (int i = 0; i < 7; i++) {
            if (i == skipped) continue;
            if (expectedDays.length() > 0) expectedDays.append(",");
            expectedDays.append(i);
        }
        assertEquals(expectedDays.toString(), plan.repeatValue);
        assertEquals(today(), plan.startDate);

        // Check-in as the app writes it: one record for today with the day's count reached.
        PlanRecord record = new PlanRecord();
        record.planId = plan.id;
        record.date = today();
        record.completedCount = plan.dailyCount;
        record.note = "打卡成功";
        dao.insertRecord(record);

        // This week runs from today (the start date) to Sunday, minus the skipped weekday.
        int target = (7 - todayIndex()) - (skipped > todayIndex() ? 1 : 0);
        PlanStatActivity stat = Robolectric.buildActivity(PlanStatActivity.class).setup().get();
        assertEquals("1", ((TextView) stat.findViewById(R.id.tv_checked)).getText().toString());
        assertEquals(String.valueOf(target), ((TextView) stat.findViewById(R.id.tv_target)).getText().toString());
        // Integer division: a target of 4 gives 25%, and a target of 3 gives 33%.
        assertEquals((100 / target) + "%", ((TextView) stat.findViewById(R.id.tv_check_rate)).getText().toString());
        assertEquals(1, ((RecyclerView) stat.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) stat.findViewById(R.id.rv_logs)).getAdapter().getItemCount());

        // The plan started today, so it is listed as in progress.
        PlanStatusActivity status = Robolectric.buildActivity(PlanStatusActivity.class).setup().get();
        assertEquals(1, ((RecyclerView) status.findViewById(R.id.rvList)).getAdapter().getItemCount());

        // The detail screen is given the plan through the planId extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanDetailActivity.class).putExtra("planId", plan.id);
        PlanDetailActivity detail = Robolectric.buildActivity(PlanDetailActivity.class, intent).setup().get();
        assertEquals("晨跑", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_complete_days)).getText().toString());
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_continue_days)).getText().toString());
        assertEquals(1, ((android.widget.LinearLayout) detail.findViewById(R.id.ll_logs)).getChildCount());

        click(detail.findViewById(R.id.tv_view_all));
        // Taken from the detail activity's shadow and used to build the log list by hand.
        Intent logs = shadowOf(detail).getNextStartedActivity();
        assertEquals(PlanLogListActivity.class.getName(), logs.getComponent().getClassName());
        PlanLogListActivity logList = Robolectric.buildActivity(PlanLogListActivity.class, logs).setup().get();
        assertEquals(1, ((RecyclerView) logList.findViewById(R.id.rv_plan_logs)).getAdapter().getItemCount());

        // A check-in two days ago, with yesterday missed, starts no run with today's.
        PlanRecord older = new PlanRecord();
        older.planId = plan.id;
        Calendar twoDaysAgo = Calendar.getInstance();
        // Two days earlier, leaving yesterday without a record.
        twoDaysAgo.add(Calendar.DAY_OF_MONTH, -2);
        older.date = new SimpleDateFormat("yyyy-MM-dd").format(twoDaysAgo.getTime());
        older.completedCount = plan.dailyCount;
        dao.insertRecord(older);
        PlanDetailActivity again = Robolectric.buildActivity(PlanDetailActivity.class, intent).setup().get();
        assertEquals("1", ((TextView) again.findViewById(R.id.tv_continue_days)).getText().toString());
        // The longest run also stays 1, because the missing day splits the two records.
        assertEquals("1", ((TextView) again.findViewById(R.id.tv_max_continue)).getText().toString());
    }

    /** A plan without a title, or in focus mode without a duration, is not saved and the screen stays open. */
    @Test
    public void planWithoutTitleOrFocusDurationIsNotSaved() {
        CreatePlanActivity create = Robolectric.buildActivity(CreatePlanActivity.class).setup().get();
        // Saving with an empty title.
        click(create.findViewById(R.id.tv_save));
        assertTrue(dao.getAllPlans().isEmpty());
        // The create screen stays open after the refused save.
        assertTrue(!create.isFinishing());

        ((EditText) create.findViewById(R.id.et_title)).setText("专注阅读");
        ((SwitchCompat) create.findViewById(R.id.switch_focus)).setChecked(true);
        ((EditText) create.findViewById(R.id.et_focus_duration)).setText("");
        click(create.findViewById(R.id.tv_save));
        assertTrue(dao.getAllPlans().isEmpty());
        assertTrue(!create.isFinishing());
    }

    /** A plan's reminder becomes a repeating calendar event; editing replaces it, deleting the plan removes it. */
    @Test
    public void planReminderEventWrittenAndRemovedWithPlan() {
        // Installed before any activity is built, so the app's calendar writes reach this
        // provider.
        TestCalendarProvider calendar = TestCalendarProvider.install();
        Application app = RuntimeEnvironment.getApplication();
        // Both calendar permissions are granted on the application's shadow before the save.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);

        CreatePlanActivity create = Robolectric.buildActivity(CreatePlanActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.et_title)).setText("吃药");
        ((SwitchCompat) create.findViewById(R.id.switch_remind)).setChecked(true);
        // Repeat: every day.
        click(create.findViewById(R.id.tv_remind_repeat));
        AlertDialog repeat = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the repeat dialog is the choice the later asserts show as FREQ=DAILY and as
        // the detail page's repeat text.
        shadowOf(repeat).clickOnItem(1);
        click(create.findViewById(R.id.tv_save));

        Plan plan = dao.getAllPlans().get(0);
        assertTrue(plan.remindEnabled);
        List<PlanReminder> reminders = dao.getRemindersByPlan(plan.id);
        assertEquals(1, reminders.size());
        long eventId = reminders.get(0).calendarEventId;
        // The id comes from the provider's insert URI; AUTOINCREMENT ids start at 1, so a stored
        // id of 0 or below would mean no event was written.
        assertTrue(eventId > 0);
        assertEquals("吃药", calendar.eventColumn(eventId, CalendarContract.Events.TITLE));
        assertEquals("FREQ=DAILY", calendar.eventColumn(eventId, CalendarContract.Events.RRULE));

        // Editing the reminder time from the detail page replaces the old reminder and its event.
        Intent intent = new Intent(app, PlanDetailActivity.class).putExtra("planId", plan.id);
        PlanDetailActivity detail = Robolectric.buildActivity(PlanDetailActivity.class, intent).setup().get();
        click(detail.findViewById(R.id.btn_edit));
        CreatePlanActivity edit = Robolectric.buildActivity(CreatePlanActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        click(edit.findViewById(R.id.tv_remind_time));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Setting 7:30 and confirming must give the zero-padded "07:30" in the stored reminder.
        picker.updateTime(7, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(edit.findViewById(R.id.tv_save));
        reminders = dao.getRemindersByPlan(plan.id);
        assertEquals(1, reminders.size());
        assertEquals("07:30", reminders.get(0).remindTime);
        // The old event's row is gone; the events table exists, so eventColumn returns null
        // instead of throwing.
        assertNull(calendar.eventColumn(eventId, CalendarContract.Events.TITLE));
        eventId = reminders.get(0).calendarEventId;
        assertEquals("吃药", calendar.eventColumn(eventId, CalendarContract.Events.TITLE));

        detail = Robolectric.buildActivity(PlanDetailActivity.class, intent).setup().get();
        assertEquals("07:30", ((TextView) detail.findViewById(R.id.tv_remind_time)).getText().toString());
        assertEquals("每天", ((TextView) detail.findViewById(R.id.tv_remind_repeat)).getText().toString());
        click(detail.findViewById(R.id.btn_delete));
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The positive button confirms the delete; the idle below runs what it posted before the
        // checks.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(dao.getPlanById(plan.id));
        assertTrue(dao.getRemindersByPlan(plan.id).isEmpty());
        // Deleting the plan also removes its current calendar event.
        assertNull(calendar.eventColumn(eventId, CalendarContract.Events.TITLE));
        assertTrue(detail.isFinishing());
    }
}
