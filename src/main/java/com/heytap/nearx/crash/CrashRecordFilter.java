/*
 * Turns a crash into the records of every rule that matches it, keeping one record per key.
 */
package com.heytap.nearx.crash;

import com.heytap.nearx.crash.handler.record.CrashRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class CrashRecordFilter {
    /**
     * Holds the rules to test.
     */
    private List<CrashRecordRule> records;

    public CrashRecordFilter(List<CrashRecordRule> records) {
        this.records = records;
    }

    public List<CrashRecord> filterRecords(Thread thread, Throwable throwable) {
        HashMap<Long, CrashRecord> hashMap = new HashMap<>();
        // keep the records of matching rules, the first one per key

        for (CrashRecordRule record : records) {
            if(record.matches(thread, throwable)) {
                CrashRecord rec = record.getRecord();
                // An earlier matching rule wins a shared key: if A and B match with key 7 and C
                // with key 9, A and C are kept; output order follows the HashMap.
                if(!hashMap.containsKey(rec.key)) {
                    hashMap.put(rec.key, rec);
                }
            }
        }
        return new ArrayList<>(hashMap.values());
    }
}
