/*
 * Stores DnsData records in the SQLite table dns_data and reads them back through the shared
 * INSTANCE, whose database field must be set and open before use. The write paths flatten a record
 * into six columns and join its IP list with semicolons. query splits that string back apart and
 * rebuilds each record through the DnsData.a_2 builder. Every method catches its own exceptions
 * and logs them through HttpDnsLogger, so callers never see a failure: writes are skipped and
 * query returns an empty list.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.hm.httpdns.data.entity.DnsData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DnsDao {
    public static final DnsDao INSTANCE = new DnsDao();

    public final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Assigned outside this class; insertOrUpdate, updateIps, query and update each check that it
     * is non-null and open before touching it.
     */
    public SQLiteDatabase database;

    /**
     * Writes with SQLite REPLACE, so a row that collides with an existing one under a table
     * constraint replaces it instead of raising an error. The returned row id, or -1 on failure,
     * is only logged.
     */
    public final void insertOrUpdate(@NonNull DnsData updatedDnsData) {
        if (database == null || !database.isOpen()) {
            HttpDnsLogger.error("DnsDao", "insertOrUpdate: The database is null or closed. it should be open.");
            return;
        }
        ContentValues values = new ContentValues();
        try {
            // A null host is stored as an empty string rather than SQL NULL.
            values.put("host", updatedDnsData.c == null ? "" : updatedDnsData.c);
            // IPs are joined with ';', so [a, b] becomes "a;b", which is the form query splits
            // back apart.
            values.put("ips", TextUtils.join(";", updatedDnsData.e));
            values.put("dns_type", updatedDnsData.getType());
            values.put("ttl", Long.valueOf(updatedDnsData.f));
            values.put("dns_server_ip", updatedDnsData.h == null ? "" : updatedDnsData.h);
            values.put("modify_time", Long.valueOf(updatedDnsData.g));
            long index = database.replace("dns_data", null, values);
            HttpDnsLogger.debug("DnsDao", "insertOrUpdate: index=" + index);
        } catch (Exception exception) {
            HttpDnsLogger.error("DnsDao", new StringBuilder("insert: ").append(exception.getMessage()).toString());
        }
    }

    /**
     * Replaces only the ips column of every row whose host equals hostName; if no row matches,
     * nothing changes and nothing is logged.
     */
    public final void updateIps(@NonNull String hostName, @NonNull List<String> dnsIpList) {
        if (database == null || !database.isOpen()) {
            HttpDnsLogger.error("DnsDao", "updateIps: The database is closed. it should be open first.");
            return;
        }

        ContentValues values = new ContentValues();
        try {
            // Build the IP list separated by semicolons
            StringBuilder sb = new StringBuilder();
            Iterator iter = dnsIpList.iterator();
            // Joins with no trailing separator: [a, b, c] gives "a;b;c", and an empty list gives
            // "".
            if (iter.hasNext()) {
                sb.append(((String) iter.next()));
                while (iter.hasNext()) {
                    sb.append(";");
                    sb.append(((String) iter.next()));
                }
            }

            values.put("ips", sb.toString());
            database.update("dns_data", values, "host=?", new String[]{hostName});
        } catch (Exception exception) {
            HttpDnsLogger.error("DnsDao", new StringBuilder("update: ").append(exception.getMessage()).toString());
        }
    }

    /**
     * Removes every row for hostName when the database is open. Any exception is passed to the
     * logger at priority 6, which is the value of android.util.Log.ERROR.
     */
    public final void delete(String hostName) {
        try {
            if (database.isOpen()) {
                database.delete("dns_data", "host=?", new String[]{hostName});
            } else {
                HttpDnsLogger.error("DnsDao", "delete: The database is closed. it should be open.");
            }
        } catch (Exception exception) {
            String message = ExceptionMessages.appendMessage(exception, new StringBuilder("delete: "));
            HttpDnsLogger.logger.log(6, "DnsDao", message, null);
        }
    }

    /**
     * Plain insert using the same column mapping as insertOrUpdate. A closed or missing database
     * shows up only as an exception, which the catch below logs.
     */
    public final void insert(@NonNull DnsData dnsRecord) {
        ContentValues values = new ContentValues();
        try {
            values.put("host", dnsRecord.c == null ? "" : dnsRecord.c);
            values.put("ips", TextUtils.join(";", dnsRecord.e));
            values.put("dns_type", dnsRecord.getType());
            values.put("ttl", Long.valueOf(dnsRecord.f));
            values.put("dns_server_ip", dnsRecord.h == null ? "" : dnsRecord.h);
            values.put("modify_time", Long.valueOf(dnsRecord.g));
            database.insert("dns_data", null, values);
        } catch (Exception exception) {
            HttpDnsLogger.error("DnsDao", new StringBuilder("insert: ").append(exception.getMessage()).toString());
        }
    }

    /**
     * Returns the records for all given hosts in one query. It returns an empty list when the
     * database is unavailable, when the cursor is null, or when anything throws.
     */
    public final @NonNull List<DnsData> query(@NonNull String... hostNames) {
        if (database == null || !database.isOpen()) {
            HttpDnsLogger.error("DnsDao", "queryAll: The database is null or closed. it should be open.");
            return Collections.emptyList();
        }

        // One '?' per host gives a clause such as "host in(?,?)" for two names; the names are
        // bound as arguments rather than spliced into the SQL.
        String[] placeholders = new String[hostNames.length];
        Arrays.fill(placeholders, "?");

        try {
            Cursor cursor = database.query("dns_data", new String[]{"host", "ips", "dns_type", "ttl", "dns_server_ip", "modify_time"}, "host in(" + TextUtils.join(",", placeholders) + ")", hostNames, null, null, null);
            try {
                if (cursor == null) return Collections.emptyList();

                List<DnsData> dnsDataList = new ArrayList<DnsData>();
                while (cursor.moveToNext()) {
                    DnsData.a_2 dnsBuilder = new DnsData.a_2(
                            cursor.getString(cursor.getColumnIndex("host"))
                    );

                    String ipsString = cursor.getString(cursor.getColumnIndex("ips"));
                    // Skipping an empty string matters because "".split(";") yields one empty
                    // element; in that case the builder's IP list is left unset rather than
                    // holding [""].
                    if (ipsString != null && !ipsString.isEmpty()) {
                        List<String> ipsList = Arrays.asList(ipsString.split(";"));
                        dnsBuilder.c = ipsList;
                    }

                    dnsBuilder.b = cursor.getInt(cursor.getColumnIndex("dns_type"));
                    dnsBuilder.b(cursor.getInt(cursor.getColumnIndex("ttl")));
                    dnsBuilder.f = cursor.getString(cursor.getColumnIndex("dns_server_ip"));
                    dnsBuilder.g = cursor.getLong(cursor.getColumnIndex("modify_time"));
                    dnsBuilder.e = true;
                    dnsDataList.add(dnsBuilder.a());
                }
                return dnsDataList;
            } finally {
                // Closing in finally releases the cursor on every path, including the null-cursor
                // return and a throw inside the loop.
                if (cursor != null) cursor.close();
            }
        } catch (Exception exception) {
            HttpDnsLogger.error("DnsDao", new StringBuilder("query: ").append(exception.getMessage()).toString());
            return Collections.emptyList();
        }
    }

    /**
     * Overwrites all six columns of the rows matching the record's host. Unlike insertOrUpdate it
     * never adds a row, so an unknown host changes nothing.
     */
    public final void update(@NonNull DnsData dnsData) {
        if (database == null || !database.isOpen()) {
            HttpDnsLogger.error("DnsDao", "update: The database is null or closed. it should be open.");
            return;
        }

        ContentValues values = new ContentValues();
        try {
            values.put("host", dnsData.c == null ? "" : dnsData.c);
            values.put("ips", TextUtils.join(";", dnsData.e));
            values.put("dns_type", dnsData.getType());
            values.put("ttl", dnsData.f);
            values.put("dns_server_ip", dnsData.h == null ? "" : dnsData.h);
            values.put("modify_time", dnsData.g);

            database.update("dns_data", values, "host=?", new String[]{dnsData.c});
        } catch (Exception exception) {
            HttpDnsLogger.error("DnsDao", new StringBuilder("update: ").append(exception.getMessage()).toString());
        }
    }
}
