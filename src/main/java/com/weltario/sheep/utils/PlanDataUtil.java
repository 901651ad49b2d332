/*
 * Writes all plans with their timing records, focus records and reminders into one JSON object,
 * and reads such an object back into the database as new rows. Import parses the top-level map,
 * then re-serialises each section and parses it again as its entity list. Each plan is inserted
 * with a new id, and child rows whose planId matched the plan's old id are reattached to it. For
 * enabled reminders, a new calendar event is created when calendar permission is granted.
 */
package com.weltario.sheep.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weltario.sheep.db.PlanDao;
import com.weltario.sheep.db.WheelDatabase;
import com.weltario.sheep.entity.plan.Plan;
import com.weltario.sheep.entity.plan.PlanFocusRecord;
import com.weltario.sheep.entity.plan.PlanRecord;
import com.weltario.sheep.entity.plan.PlanReminder;

import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PlanDataUtil {

    /** 导出所有数据为JSON */
    public static String exportToJson(Context context) {
        PlanDao dao = WheelDatabase.getInstance(context).planDao();
        List<Plan> plans = dao.getAllPlans();
        List<PlanRecord> records = dao.getAllRecords();
        List<PlanFocusRecord> focusRecords = dao.getAllFocusRecords();
        List<PlanReminder> reminders = dao.getAllReminders();

        // These keys are the ones importFromJson looks for: "plans" is required on import, while
        // "version" and "exportTime" are never read back.
        Map<String, Object> data = new HashMap<>();
        data.put("version", 1);
        data.put("exportTime", System.currentTimeMillis());
        data.put("plans", plans);
        data.put("records", records);
        data.put("focusRecords", focusRecords);
        data.put("reminders", reminders);

        return new Gson().toJson(data);
    }

    /** 从JSON导入数据 */
    @SuppressWarnings("unchecked")
    public static boolean importFromJson(Context context, String json) {
        try {
            Gson gson = new Gson();
            // Gson turns untyped nested values into generic maps, lists and doubles, so each
            // section below is serialised again and parsed with its concrete type.
            Map<String, Object> data = gson.fromJson(json, new TypeToken<Map<String, Object>>(){}.getType());
            // A missing "plans" key rejects the input; the other sections are optional and stay
            // null when absent.
            if (data == null || !data.containsKey("plans")) return false;

            PlanDao dao = WheelDatabase.getInstance(context).planDao();

            // 解析计划数据
            String plansJson = gson.toJson(data.get("plans"));
            List<Plan> plans = gson.fromJson(plansJson, new TypeToken<List<Plan>>(){}.getType());

            // 解析计时记录数据
            List<PlanRecord> records = null;
            if (data.containsKey("records")) {
                String recordsJson = gson.toJson(data.get("records"));
                records = gson.fromJson(recordsJson, new TypeToken<List<PlanRecord>>(){}.getType());
            }

            // 解析专注记录数据
            List<PlanFocusRecord> focusRecords = null;
            if (data.containsKey("focusRecords")) {
                String focusJson = gson.toJson(data.get("focusRecords"));
                focusRecords = gson.fromJson(focusJson, new TypeToken<List<PlanFocusRecord>>(){}.getType());
            }

            // 解析提醒数据
            List<PlanReminder> reminders = null;
            if (data.containsKey("reminders")) {
                String remindersJson = gson.toJson(data.get("reminders"));
                reminders = gson.fromJson(remindersJson, new TypeToken<List<PlanReminder>>(){}.getType());
            }

            // 导入到数据库（新ID，清除旧ID）
            if (plans != null) {
                // This set tracks child objects by identity so each is inserted at most once. For
                // example, a record moved from old plan id 3 to new id 7 would otherwise be
                // claimed again by a later plan whose old id is 7.
                Set<Object> handled = Collections.newSetFromMap(new IdentityHashMap<>());
                for (Plan p : plans) {
                    long oldPlanId = p.id;
                    // The old id is kept only to match children; the id returned by insertPlan
                    // becomes their new planId.
                    p.id = 0;
                    long newPlanId = dao.insertPlan(p);

                    // 导入计时记录（跟随计划）
                    if (records != null) {
                        for (PlanRecord r : records) {
                            // handled.add returns false for an object already inserted, so this
                            // one check both filters and marks the object.
                            if (r.planId == oldPlanId && handled.add(r)) {
                                r.id = 0;
                                r.planId = newPlanId;
                                dao.insertRecord(r);
                            }
                        }
                    }
                    // 导入专注记录（跟随计划）
                    if (focusRecords != null) {
                        for (PlanFocusRecord fr : focusRecords) {
                            if (fr.planId == oldPlanId && handled.add(fr)) {
                                fr.id = 0;
                                fr.planId = newPlanId;
                                dao.insertFocusRecord(fr);
                            }
                        }
                    }
                    // 导入提醒（跟随计划）
                    if (reminders != null) {
                        for (PlanReminder pr : reminders) {
                            if (pr.planId == oldPlanId && handled.add(pr)) {
                                pr.id = 0;
                                pr.planId = newPlanId;
                                // The imported calendar event id is not reused; it is cleared here
                                // and is replaced below only for enabled reminders.
                                pr.calendarEventId = 0;
                                long newReminderId = dao.insertReminder(pr);
                                // 如果原来是启用状态，尝试重新添加日历事件
                                if (pr.enabled) {
                                    // The reminder is read back by its new id, so the calendar
                                    // event is built from the stored row and the update targets
                                    // that row.
                                    PlanReminder newReminder = dao.getReminderById(newReminderId);
                                    if (newReminder != null && PlanReminderUtil.hasCalendarPermission(context)) {
                                        long evId = PlanReminderUtil.addReminderToCalendar(context, newReminder);
                                        // A non-positive id counts as failure: the reminder stays
                                        // imported with calendarEventId left at 0.
                                        if (evId > 0) {
                                            newReminder.calendarEventId = evId;
                                            dao.updateReminder(newReminder);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The result is true even when sections are absent or empty; children whose planId
            // matches no plan are skipped.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
