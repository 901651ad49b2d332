/*
 * Defers a two-value call in which type decides what the target and argument are cast to. Types 0
 * and 1 are handled explicitly, and every other value runs SdkInitializer.initialize with a
 * Context.
 */
package unnamed;

import android.content.Context;

import com.heytap.httpdns.HttpDnsManager;
import com.heytap.httpdns.dnsunion.DnsUnionLogic;
import com.hihonor.adsdk.base.init.SdkInitializer;

public final class ConfigRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public ConfigRunnable(Object target, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                // For type 0 the argument is the receiver of A and the target only supplies the
                // two values read from its a and b fields.
                com.google.android.exoplayer2.drm.b.a_2 request = (com.google.android.exoplayer2.drm.b.a_2) this.target;
                ((com.google.android.exoplayer2.drm.b) this.argument).A(request.a, request.b);
                return;
            }
            case 1: {
                HttpDnsManager.refreshHostCache((DnsUnionLogic) this.target, (String) this.argument);
                return;
            }
        }
        SdkInitializer.initialize((SdkInitializer) this.target, (Context) this.argument);
    }
}
