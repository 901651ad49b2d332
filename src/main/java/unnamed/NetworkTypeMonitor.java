/*
 * Tracks the network type as an integer code and pushes changes to weakly held listeners. A
 * receiver for connectivity broadcasts maps the active network's platform type and subtype to a
 * code; on API 31 and above a code of 5 is instead passed to a telephony display-info callback,
 * which reports 10 when the display override is an NR one and 5 otherwise. Codes are stored
 * through setNetworkType, which notifies only on change, and getInstance shares one lazily created
 * monitor.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NetworkTypeMonitor {
   @Nullable
   public static NetworkTypeMonitor instance;
   public final Handler mainHandler;
   /**
    * Weak references let listeners be collected without unregistering; cleared ones are pruned
    * while notifying.
    */
   public final CopyOnWriteArrayList<WeakReference<NetworkTypeMonitor.Listener>> listeners;
   public final Object networkTypeLock;
   @GuardedBy("networkTypeLock")
   public int networkType;

   public NetworkTypeMonitor(Context context) {
      this.mainHandler = new Handler(Looper.getMainLooper());
      this.listeners = new CopyOnWriteArrayList<>();
      this.networkTypeLock = new Object();
      this.networkType = 0;
      IntentFilter filter = new IntentFilter();
      filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
      context.registerReceiver(new NetworkTypeMonitor.ConnectivityReceiver(), filter);
   }

   public static void setNetworkType(NetworkTypeMonitor monitor, int networkType) {
      // Only the compare-and-store is locked; listeners run after the lock is released, so a slow
      // callback does not block readers of getNetworkType. Two broadcasts that both resolve to 2
      // notify once.
      synchronized(monitor.networkTypeLock) {
         if (monitor.networkType == networkType) {
            return;
         }

         monitor.networkType = networkType;
      }

      // The copy-on-write list iterates a snapshot, so removing a cleared reference inside the
      // loop is allowed.
      Iterator<WeakReference<NetworkTypeMonitor.Listener>> iterator = monitor.listeners.iterator();
      while(iterator.hasNext()) {
         WeakReference<NetworkTypeMonitor.Listener> reference = iterator.next();
         NetworkTypeMonitor.Listener listener = reference.get();
         if (listener != null) {
            listener.onNetworkTypeChanged(networkType);
            continue;
         }

         // Drop listeners that have been garbage collected.
         monitor.listeners.remove(reference);
      }
   }

   /**
    * Synchronized on the class so concurrent first calls build a single monitor; later calls
    * ignore the context they pass.
    */
   public static synchronized NetworkTypeMonitor getInstance(Context context) {
      if (instance == null) {
         instance = new NetworkTypeMonitor(context);
      }

      return instance;
   }

   public final int getNetworkType() {
      synchronized(this.networkTypeLock) {
         return this.networkType;
      }
   }

   public interface Listener {
      void onNetworkTypeChanged(int networkType);
   }

   @RequiresApi(31)
   public static final class Api31 {
      public static void registerDisplayInfoCallback(Context context, NetworkTypeMonitor monitor) {
         try {
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
            Objects.requireNonNull(telephonyManager);
            NetworkTypeMonitor.Api31.DisplayInfoCallback callback = new NetworkTypeMonitor.Api31.DisplayInfoCallback(monitor);
            telephonyManager.registerTelephonyCallback(context.getMainExecutor(), callback);
            telephonyManager.unregisterTelephonyCallback(callback);
         } catch (RuntimeException e) {
            // Any RuntimeException, including requireNonNull failing when there is no
            // TelephonyManager, falls back to code 5, the value the receiver computed.
            NetworkTypeMonitor.setNetworkType(monitor, 5);
         }
      }

      public static final class DisplayInfoCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
         public final NetworkTypeMonitor monitor;

         public DisplayInfoCallback(NetworkTypeMonitor monitor) {
            this.monitor = monitor;
         }

         @Override
         public final void onDisplayInfoChanged(TelephonyDisplayInfo info) {
            int overrideType = info.getOverrideNetworkType();
            int isFiveG;
            // Override types 3, 4 and 5 are TelephonyDisplayInfo's NR NSA, NR NSA mmWave and NR
            // advanced overrides.
            if (overrideType == 3 || overrideType == 4 || overrideType == 5) {
               isFiveG = 1;
            } else {
               isFiveG = 0;
            }

            int networkType;
            if (isFiveG != 0) {
               networkType = 10;
            } else {
               networkType = 5;
            }

            NetworkTypeMonitor.setNetworkType(this.monitor, networkType);
         }
      }
   }

   public final class ConnectivityReceiver extends BroadcastReceiver {
      @Override
      public final void onReceive(Context context, Intent intent) {
         ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
         // Code 0 stays when there is no connectivity service or reading the active network throws
         // SecurityException; code 1 means no active network or one that is not connected.
         int networkType = 0;
         resolve: {
            if (connectivityManager == null) {
               break resolve;
            }

            NetworkInfo networkInfo;
            try {
               networkInfo = connectivityManager.getActiveNetworkInfo();
            } catch (SecurityException e) {
               break resolve;
            }

            networkType = 1;
            if (networkInfo == null || !networkInfo.isConnected()) {
               break resolve;
            }

            // Types 0, 4 and 5 are ConnectivityManager's mobile, mobile DUN and mobile HIPRI and
            // are refined by subtype; Wi-Fi (1) gives 2, WiMAX (6) gives 5, Ethernet (9) gives 7,
            // and any other type 8.
            switch(networkInfo.getType()) {
            case 0:
            case 4:
            case 5:
               // Subtypes follow TelephonyManager: GPRS and EDGE (1, 2) give 3, LTE (13) gives 5,
               // IWLAN (18) gives 2 like Wi-Fi, NR (20) gives 9 from API 29 and 0 before, other
               // listed subtypes give 4 and unlisted ones 6.
               switch(networkInfo.getSubtype()) {
               case 1:
               case 2:
                  networkType = 3;
                  break;
               case 3:
               case 4:
               case 5:
               case 6:
               case 7:
               case 8:
               case 9:
               case 10:
               case 11:
               case 12:
               case 14:
               case 15:
               case 17:
                  networkType = 4;
                  break;
               case 13:
                  networkType = 5;
                  break;
               case 18:
                  networkType = 2;
                  break;
               case 20:
                  if (ExoUtil.SDK_INT >= 29) {
                     networkType = 9;
                  } else {
                     networkType = 0;
                  }
                  break;
               default:
                  networkType = 6;
                  break;
               }
               break;
            case 1:
               networkType = 2;
               break;
            case 6:
               networkType = 5;
               break;
            case 9:
               networkType = 7;
               break;
            default:
               networkType = 8;
               break;
            }
         }

         // On API 31 and above a code of 5 is not stored here; the display-info callback decides
         // between 5 and 10, so an LTE subtype with an NR display override can end up as 10.
         if (ExoUtil.SDK_INT >= 31 && networkType == 5) {
            NetworkTypeMonitor.Api31.registerDisplayInfoCallback(context, NetworkTypeMonitor.this);
         } else {
            NetworkTypeMonitor.setNetworkType(NetworkTypeMonitor.this, networkType);
         }
      }
   }
}
