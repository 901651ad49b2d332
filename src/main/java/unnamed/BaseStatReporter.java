/*
 * Collects statistic records per event, stores them per day in a Room database and reports them as
 * analytics stream events. A caller adds records through EventBuilder and calls flush, which on a
 * background executor merges them into the records already stored for today and the same event id,
 * then queues a StatQueryRunnable with this reporter and the event id. mergeStats combines records
 * by their StatMethod, buildEvents groups records into one event per date, and submitEvents hands
 * events to the analytics instance. The database lives in a static holder on StatDatabase, so
 * every reporter uses the same one.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Room;

import com.hihonor.adsdk.base.R;
import com.hihonor.hianalytics.process.HiAnalyticsConfig;
import com.hihonor.hianalytics.process.HiAnalyticsInstance;
import com.hihonor.hianalytics.process.HiAnalyticsManager;
import com.hihonor.hm.common.report.db.StatDatabase;
import com.hihonor.hm.common.report.db.entity.StatInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Subclasses inherit the database and analytics setup done in the constructor; no abstract methods
 * are declared here.
 */
public abstract class BaseStatReporter {
    /**
     * Read and written from the background tasks that flush submits.
     */
    public StatDao statDao;
    /**
     * Sink for submitEvents; if it stays null, submitEvents reports nothing.
     */
    public HiAnalyticsInstance analytics;

    public BaseStatReporter(@NonNull Context context) {
        // Lazily create the shared statistics database.
        if (StatDatabase.a == null) {
            // Double-checked locking: the second null check inside the lock stops two threads that
            // both saw null from building two databases.
            synchronized (StatDatabase.class) {
                if (StatDatabase.a == null) {
                    // The application context is preferred so the static database does not hold a
                    // shorter-lived context; multi-instance invalidation lets Room tell other
                    // instances on the same file, such as in other processes, when tables change.
                    StatDatabase.a = Room.databaseBuilder(context.getApplicationContext() == null
                            ? context : context.getApplicationContext(), StatDatabase.class, "hm_report_stat.db")
                            .enableMultiInstanceInvalidation().build();
                }
            }
        }
        this.statDao = StatDatabase.a.c();
        // Analytics configuration
        analytics = HiAnalyticsManager.getInstanceByTag("NetworkKit");
        // An instance already registered under the tag is reused; otherwise one is built with the
        // collect URL read from the string resource.
        if (null == analytics) {
            String onlineCollectUrl = context.getString(R.string.collect_url);
            HiAnalyticsConfig onlineAnalyticsConfig = new HiAnalyticsConfig.Builder()
                    .setCollectURL(onlineCollectUrl)
                    .build();
            analytics = new HiAnalyticsInstance.Builder(context)
                    .setOperConf(onlineAnalyticsConfig)
                    .create("NetworkKit");
            // create may return null, in which case no app id is set and analytics stays null.
            if (null != analytics) {
                analytics.setAppid("YOUR_APP_ID");
            }
        }
    }

    /**
     * Build a StatEvent per date from the {@link StatInfo} statistical information records.
     */
    @NonNull
    public final List<StatEvent> buildEvents(@NonNull String eventId, @NonNull List<StatInfo> statInfos) {
        List<StatEvent> events = new ArrayList<>();
        try {
            // Maps each date string to one node, so records of one date collect together; e.g.
            // (date D, no dimension, obj "a", 3) and (date D, dimension "Duration", obj "load",
            // SUM, 120) give
            // {"date":"D","a":3,"Duration":[{"statObj":"load","statMethod":"SUM","statValue":120}]}.
            JSONObject jsonObject = new JSONObject();
            for (StatInfo stat : statInfos) {
                JSONObject dateNode = jsonObject.optJSONObject(stat.getDateStr());
                if (null == dateNode) {
                    dateNode = new JSONObject();
                    jsonObject.put(stat.getDateStr(), dateNode);
                    // The date is also written inside the node, since each event carries only the
                    // node and not its key.
                    dateNode.put("date", stat.getDateStr());
                }

                if (null == stat.dimension) {
                    // Without a dimension, the attribute is stored directly under the date.
                    dateNode.put(stat.statObj, stat.statValue);
                    continue;
                }
                // With a dimension, the attribute goes into the dimension's array under the date.
                JSONArray dimensionArray = dateNode.optJSONArray(stat.dimension);
                if (null == dimensionArray) {
                    dimensionArray = new JSONArray();
                    dateNode.put(stat.dimension, dimensionArray);
                }

                JSONObject statItem = new JSONObject();
                statItem.put("statObj", stat.statObj);
                // A null statMethod throws here, and the catch below then turns the whole batch
                // into an empty result.
                statItem.put("statMethod", stat.statMethod.name());
                statItem.put("statValue", stat.statValue);

                dimensionArray.put(statItem);
            }

            // One event is built for each date.
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject dateNode = jsonObject.optJSONObject(key);
                Map<String, String> params = new LinkedHashMap<String, String>();
                // Each event has a single parameter "data" holding the whole date node as a JSON
                // string.
                params.put("data", dateNode.toString());
                events.add(new StatEvent(eventId, params));
            }
        } catch (Exception e) {
            // Any failure drops the whole batch rather than returning the events built so far.
            return Collections.emptyList();
        }
        return events;
    }

    /**
     * Merging statistics in memory.
     *
     * @param storeInfos Statistical records in the database.
     * @param newInfos   newly added statistical information.
     * @return The records to write back to the database.
     */
    @NonNull
    public final List<StatInfo> mergeStats(@NonNull List<StatInfo> storeInfos, @NonNull List<StatInfo> newInfos) {
        // Holds, in the order of newInfos, each matched stored record after merging and each
        // unmatched new record; stored records that no new record matches are not included, and
        // equal new records with no stored match are added separately, not combined.
        List<StatInfo> mergedInfoList = new ArrayList<StatInfo>();
        for (StatInfo info : newInfos) {
            if (info == null) {
                continue;
            }
            boolean foundInList = false;
            // Only the first stored record that isSame matches is updated; the break below ends
            // the search.
            for (StatInfo storeInfo : storeInfos) {
                // The same record is already stored: merge the values.
                if (storeInfo.isSame(info)) {
                    // The new record's method decides the merge, e.g. stored 100 with new 40 gives
                    // 140 for SUM, 100 for MAX and 40 for MIN; COUNT adds 1 whatever the new value
                    // is, and any other method replaces the stored value.
                    switch (info.statMethod) {
                        case COUNT:
                            storeInfo.statValue++;
                            break;
                        case MAX:
                            storeInfo.statValue = Math.max(storeInfo.statValue, info.statValue);
                            break;
                        case MIN:
                            storeInfo.statValue = Math.min(storeInfo.statValue, info.statValue);
                            break;
                        case SUM:
                            storeInfo.statValue += info.statValue;
                            break;
                        default:
                            storeInfo.statValue = info.statValue;
                    }
                    // storeInfo is changed in place, so the caller's stored list sees the new
                    // value; a stored record matched by two new records is added twice, with both
                    // merges applied.
                    mergedInfoList.add(storeInfo);
                    foundInList = true;
                    break;
                }
            }

            if (!foundInList) {
                mergedInfoList.add(info);
            }
        }
        return mergedInfoList;
    }

    /**
     * Submit statistics to the analytics platform as stream events.
     * <p>
     * Each parameter value is reported as its string form.
     */
    public final void submitEvents(@NonNull List<StatEvent> events) {
        // With no analytics instance every event is skipped without a log.
        if (analytics != null) {
            for (StatEvent event : events) {
                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                if (event.params != null) {
                    // Keys are cast to String, so a non-String key throws ClassCastException;
                    // String.valueOf turns a null value into "null".
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) event.params).entrySet()) {
                        params.put((String) entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
                analytics.onStreamEvent(0, event.eventId, params);
                Log.d("StatReporter", "submit event done. eventId= " + event.eventId);
            }
        }
    }

    /**
     * Inner class, so each builder writes through the DAO of the reporter that created it; records
     * gather in stats until flush, and each add method returns this for chaining.
     */
    public final class EventBuilder {
        public final String eventId;
        public final String tag;
        public final ArrayList<StatInfo> stats;

        public EventBuilder(String eventId) {
            // Every record made by this builder gets the same fixed tag.
            this.tag = "NetworkKit";
            this.stats = new ArrayList<>();
            this.eventId = eventId;
        }

        /**
         * Add a count-type record.
         *
         * @param dimension Sub-dimension information.
         * @param statObj   attribute subject.
         */
        public final EventBuilder addCount(@Nullable String dimension, @NonNull String statObj) {
            StatInfo stat = new StatInfo(tag, eventId);
            stat.dimension = dimension;
            stat.statObj = statObj;
            stat.statMethod = StatInfo.StatMethod.COUNT;
            // Starts at 1 so a record stored without merging already counts one occurrence; each
            // later matching record adds 1 in mergeStats.
            stat.statValue = 1L;
            stats.add(stat);
            return this;
        }

        /**
         * Add one duration record.
         *
         * @param statObj  attribute subject.
         * @param duration Duration.
         */
        public final EventBuilder addDuration(@NonNull String statObj, long duration) {
            StatInfo stat = new StatInfo(tag, eventId);
            // Durations share this fixed dimension and the SUM method, so when isSame matches two
            // same-day records for one statObj their values add, e.g. 120 then 80 give 200.
            stat.dimension = "Duration";
            stat.statObj = statObj;
            stat.statMethod = StatInfo.StatMethod.SUM;
            stat.statValue = duration;
            stats.add(stat);
            return this;
        }

        /**
         * Write the records to the database, then report the stored statistics.
         */
        public final void flush() {
            // Write the database asynchronously.
            BackgroundExecutor.INSTANCE.executor.execute(
                    new Runnable() {
                        // The write task is submitted before the query task; the query sees this
                        // flush's records only if the executor runs tasks one at a time in
                        // submission order.
                        @Override
                        public void run() {
                            // Insert the new records, merged with the ones already stored today.
                            try {
                                // A new SimpleDateFormat per run keeps the non-thread-safe class
                                // off shared threads; the English locale keeps digits ASCII, and
                                // the default time zone decides which day a record falls on.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                                String dateStr = sdf.format(new Date());
                                Log.d("StatReporter", "[updateToDatabase] time start=" + System.currentTimeMillis());
                                List<StatInfo> storeInfos = statDao.queryByDate(dateStr, eventId);
                                // With nothing stored today the new records go in as they are,
                                // with no combining among themselves; otherwise only the merge
                                // result is written.
                                if (storeInfos.isEmpty()) {
                                    statDao.insertAll(stats);
                                } else {
                                    storeInfos = mergeStats(storeInfos, stats);
                                    statDao.insertAll(storeInfos);
                                }
                                Log.d("StatReporter", "[updateToDatabase] time end=" + System.currentTimeMillis());
                            } catch (Exception e) {
                                // On failure the records of this flush are only logged, and the
                                // query task is submitted regardless.
                                Log.w("StatReporter", "[updateToDatabase] update database error: " + e.getMessage());
                            }
                        }
                    });

            // Query the database asynchronously and report.
            BackgroundExecutor.INSTANCE.executor.execute(new StatQueryRunnable(BaseStatReporter.this, eventId));
        }

        /**
         * The same enclosing instance that flush hands to StatQueryRunnable.
         */
        final BaseStatReporter getReporter() {
            return BaseStatReporter.this;
        }
    }
}
