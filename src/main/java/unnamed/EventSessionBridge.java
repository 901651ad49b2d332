/*
 * Routes session events through pgla.a, keyed by the session's handle a. b sends an event string,
 * c stores a value in session.c.c and then sends it, and a requests key-value pairs for a key and
 * data. A handle of -1 skips each dispatch.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.volcengine.mobsecBiz.matrix.pgla;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import ms.bz.bd.c.Pgl.pbly;

public final class EventSessionBridge implements ms.bz.bd.c.Pgl.n0.pgla {

   public final ms.bz.bd.c.Pgl.m0 session;


   public EventSessionBridge(ms.bz.bd.c.Pgl.m0 session) {
      this.session = session;
   }

   public final void b(String event) {
      ms.bz.bd.c.Pgl.m0 session = this.session;
      // Skips dispatch when there is no handle (-1) or the event is null or empty.
      if(session.a != -1L && !TextUtils.isEmpty(event)) {
         long handle = session.a;
         Context context = session.b;
         SparseArray<pbly.pgla> handlers = pbly.a;
         pgla.a(33554433, 0, handle, event, context);
      }
   }

   public final void c(String value) {
      ms.bz.bd.c.Pgl.m0 session = this.session;
      // The value is stored even when the handle is -1; only the dispatch is skipped.
      session.c.c = value;
      long handle = session.a;
      if(handle != -1L) {
         Context context = session.b;
         SparseArray<pbly.pgla> handlers = pbly.a;
         pgla.a(33554434, 0, handle, value, context);
      }
   }

   public final Map<String, String> a(String key, byte[] data) {
      ms.bz.bd.c.Pgl.m0 session = this.session;
      Objects.requireNonNull(session);
      HashMap<String, String> map = new HashMap<>();
      // A null or empty key returns an empty map without any dispatch.
      if(key != null && key.length() != 0) {
         long handle = session.a;
         SparseArray<pbly.pgla> handlers = pbly.a;
         String[] pairs = (String[])pgla.a(33554438, 0, handle, key, data);
         // Reads the result as flat name, value, name, value entries. A null or odd-length array
         // yields an empty map, pairs with a null side are dropped, and repeated names keep the
         // later value. For example, ["a","1","b",null] gives {a=1}.
         if(pairs != null && pairs.length % 2 == 0) {
            for(int i = 0; i < pairs.length; i += 2) {
               String name = pairs[i];
               String value = pairs[i + 1];
               if(name != null && value != null) {
                  map.put(name, value);
               }
            }
         }
      }
      return map;
   }
}
