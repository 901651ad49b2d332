/*
 * Joins a DNS cache backed by the shared DnsDao database with unrelated static helpers: reflective
 * field get and set, a class check by name, a random long in a closed range, a range error message
 * and floor log2. The constructor opens the database on the first construction that finds
 * DnsDao.INSTANCE's initialized flag false, under that object's lock. storeAll and lookup then
 * pass rows to and from DnsDao.INSTANCE.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.hihonor.hm.httpdns.data.entity.DnsData;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import kotlin.SinceKotlin;

import org.jetbrains.annotations.NotNull;

public final class DnsDaoImpl implements DnsCache {
    public static volatile DnsDaoImpl instance;
    public DnsDaoImpl(Context context) {
        synchronized (DnsDao.INSTANCE) {
            // compareAndSet succeeds for just one caller while the flag is false; later
            // constructions only log that the database is already open.
            if (DnsDao.INSTANCE.initialized.compareAndSet(false, true)) {
                SQLiteOpenHelper helper = new DnsDatabaseHelper(context.getApplicationContext());
                SQLiteDatabase db = DnsDao.INSTANCE.database;
                // Even on the first pass an existing open connection is kept rather than replaced.
                if (db == null || !db.isOpen()) {
                    DnsDao.INSTANCE.database = helper.getWritableDatabase();
                }
            } else {
                HttpDnsLogger.debug("DnsDao", "open: database is opened.");
            }
        }
    }

    /**
     * Walks from the object's class up through its superclasses until a field with this name turns
     * up, then sets it even if private. A field missing at every level ends silently; any other
     * failure, such as a value of the wrong type, is logged and stops the search.
     */
    public static void setField(Object target, String name, Object value) {
        Class<?> cls = target.getClass();
        while (cls != null) {
            try {
                Field declaredField = cls.getDeclaredField(name);
                declaredField.setAccessible(true);
                declaredField.set(target, value);
                return;
            } catch (NoSuchFieldException e) {
                cls = cls.getSuperclass();
            } catch (Throwable th) {
                Log.e("ReflectUtil", StringBuilderFactory.create("setField: ").append(th.getMessage()).toString());
                return;
            }
        }
    }

    /**
     * True when obj's runtime class is the named class or a subtype of it; a null obj or a class
     * name that cannot be loaded gives false.
     */
    public static boolean isInstanceOf(String className, Object obj) {
        if (obj == null) {
            return false;
        }
        try {
            return Class.forName(className).isAssignableFrom(obj.getClass());
        } catch (ClassNotFoundException e) {
            Log.e("ReflectUtil", StringBuilderFactory.create("checkIsType: ").append(e.getMessage()).toString());
            return false;
        }
    }


    /**
     * Picks a long in the closed range first..last through the half-open nextLong(from, until).
     * When last is Long.MAX_VALUE, last + 1 would overflow, so the range is shifted down one and
     * the result shifted back: [0, MAX] draws from [-1, MAX) and adds 1. Only a range covering
     * every long falls through to plain nextLong.
     */
    @SinceKotlin(version = "1.3")
    public static final long randomLong(@NotNull LongSpan longRange) {
        RandomBase.Shared random = RandomBase.shared;
        if (longRange.isEmpty()) {
            throw new IllegalArgumentException("Cannot get random in empty range: " + longRange);
        }
        if (longRange.last < Long.MAX_VALUE) {
            return random.nextLong(longRange.first, longRange.last + 1);
        }
        if (longRange.first > Long.MIN_VALUE) {
            return random.nextLong(longRange.first - 1, longRange.last) + 1;
        }
        return random.nextLong();
    }

    @Override
    public synchronized void storeAll(List list) {
        if (list != null && list.size() > 0) {
            for (DnsData data : (List<DnsData>) list) {
                DnsDao.INSTANCE.insertOrUpdate(data);
            }
        }
    }

    @Override
    public DnsData lookup(String host) {
        List<String> asList = Collections.singletonList(host);
        List<DnsData> query = DnsDao.INSTANCE.query((String[]) asList.toArray(new String[0]));
        if (query.size() > 0) {
            return query.get(0);
        }
        return null;
    }

    /**
     * Walks the class hierarchy from the object's runtime class; a field that exists but is null
     * or not of the requested type does not end the search, so a field of the same name in a
     * superclass is tried next. Any reflective failure other than a missing field returns null.
     */
    public static Object getField(Object target, Class<?> type, String name) {
        Class<?> current = target.getClass();
        while (current != null) {
            try {
                Field declaredField = current.getDeclaredField(name);
                declaredField.setAccessible(true);
                Object value = declaredField.get(target);
                if (value != null && type.isInstance(value)) {
                    return type.cast(value);
                }
                current = current.getSuperclass();
            } catch (NoSuchFieldException e) {
                current = current.getSuperclass();
            } catch (Throwable th) {
                return null;
            }
        }
        return null;
    }

    /**
     * For from 5 and until 5 this gives "Random range is empty: [5, 5).".
     */
    @NotNull
    public static final String emptyRangeMessage(@NotNull Object from, @NotNull Object until) {
        ParameterChecks.checkParameterNotNull(from, "from");
        ParameterChecks.checkParameterNotNull(until, "until");
        return "Random range is empty: [" + from + ", " + until + ").";
    }

    /**
     * Gives the index of the highest set bit: 8 has 28 leading zeros, so 31 - 28 = 3, and 9 also
     * gives 3. An argument of 0 gives -1 and any negative value gives 31.
     */
    public static final int floorLog2(int i) {
        return 31 - Integer.numberOfLeadingZeros(i);
    }

    public static void printError(Throwable th) {
        th.printStackTrace();
    }
}
