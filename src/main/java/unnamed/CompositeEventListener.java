/*
 * Fans out every OkHttp call event to a list of EventListener instances, so several listeners can
 * observe one call. Each override walks the list in order, passes the same arguments through
 * unchanged, and then runs the inherited EventListener hook last. The nested factory builds one
 * composite per Call by asking each wrapped factory for its own listener, so listeners made for
 * one call are not reused for another. A delegate that throws stops the loop, so later delegates
 * and the inherited hook do not see that event.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public final class CompositeEventListener
  extends EventListener {
    /**
     * Delegates in notification order; the caller's list is stored by reference, so later changes
     * to it show up in subsequent events.
     */
    public final List<EventListener> listeners;

    public CompositeEventListener(
            @NonNull List<EventListener> list) {
        // Null is tolerated despite the NonNull annotation: each callback checks for null or empty
        // and then goes straight to the inherited hook.
        this.listeners = list;
    }

    @Override
    public final void cacheConditionalHit(
            @NonNull Call call, @NonNull Response response) {
        List<EventListener> list = this.listeners;
        // The guard reads a local copy but loops over the field; both name the same final list, so
        // a null or empty list simply skips to the inherited hook.
        if (list != null && !list.isEmpty()) {
            for (EventListener listener : this.listeners) {
                listener.cacheConditionalHit(call, response);
            }
        }
        // The inherited hook runs only after every delegate has returned, so it sees the event
        // last.
        super.cacheConditionalHit(call, response);
    }

    @Override
    public final void cacheHit(
            @NonNull Call call, @NonNull Response response) {
        List<EventListener> list = this.listeners;
        if (list != null && !list.isEmpty()) {
            for (EventListener listener : this.listeners) {
                // Every delegate receives the same Call and Response references; nothing is
                // replaced between delegates.
                listener.cacheHit(call, response);
            }
        }
        super.cacheHit(call, response);
    }

    @Override
    public final void cacheMiss(
            @NonNull Call call) {
        List<EventListener> list = this.listeners;
        if (list != null && !list.isEmpty()) {
            for (EventListener listener : this.listeners) {
                // cacheMiss carries only the Call, so delegates get no response for this event.
                listener.cacheMiss(call);
            }
        }
        super.cacheMiss(call);
    }

    @Override
    public final void callEnd(
            @NonNull Call call) {
        List<EventListener> list = this.listeners;
        if (list != null && !list.isEmpty()) {
            for (EventListener listener : this.listeners) {
                // callEnd is delivered in the same list order as callStart, so each delegate sees
                // its own start and end in sequence.
                listener.callEnd(call);
            }
        }
        super.callEnd(call);
    }

    @Override
    public final void callFailed(
            @NonNull Call call, @NonNull IOException iOException) {
        List<EventListener> list = this.listeners;
        if (list != null && !list.isEmpty()) {
            for (EventListener listener : this.listeners) {
                // The IOException is passed on as is, not wrapped, so each delegate can check its
                // concrete type.
                listener.callFailed(call, iOException);
            }
        }
        super.callFailed(call, iOException);
    }

    @Override
    public final void callStart(
            @NonNull Call call) {
        List<EventListener> list = this.listeners;
        if (list != null && !list.isEmpty()) {
            for (EventListener listener : this.listeners) {
                // callStart reaches the delegates in list order, before the inherited hook.
                listener.callStart(call);
            }
        }
        super.callStart(call);
    }

    @Override
    public final void canceled(
            @NonNull Call call) {
        List<EventListener> list = this.listeners;
        if (list != null && !list.isEmpty()) {
            for (EventListener listener : this.listeners) {
                // canceled forwards only the Call; delivery to later delegates stops only if an
                // earlier one throws.
                listener.canceled(call);
            }
        }
        super.canceled(call);
    }

    @Override
    public final void connectEnd(
            @NonNull Call call, @NonNull InetSocketAddress address, @NonNull Proxy proxy, @Nullable Protocol protocol) {
        List<EventListener> list = this.listeners;
        if (list != null && !list.isEmpty()) {
            for (EventListener listener : this.listeners) {
                // protocol may be null, as its annotation marks, and is forwarded unchanged to
                // every delegate.
                listener.connectEnd(call, address, proxy, protocol);
            }
        }
        super.connectEnd(call, address, proxy, protocol);
    }

    @Override
    public final void connectFailed(
            @NonNull Call call, @NonNull InetSocketAddress socketAddress, @NonNull Proxy proxy,
            @Nullable Protocol protocol, @NonNull IOException exception) {
        List<EventListener> list = this.listeners;
        if (list != null && !list.isEmpty()) {
            for (EventListener listener : this.listeners) {
                // All five arguments, including the nullable protocol and the failure, reach each
                // delegate unchanged.
                listener.connectFailed(call, socketAddress, proxy, protocol, exception);
            }
        }
        super.connectFailed(call, socketAddress, proxy, protocol, exception);
    }

    @Override
    public final void connectStart(
            @NonNull Call call, @NonNull InetSocketAddress socketAddress, @NonNull Proxy proxy) {
        List<EventListener> list = this.listeners;
        if (list != null && !list.isEmpty()) {
            for (EventListener listener : this.listeners) {
                // connectStart passes the socket address and proxy through exactly as received.
                listener.connectStart(call, socketAddress, proxy);
            }
        }
        super.connectStart(call, socketAddress, proxy);
    }

    @Override
    public final void connectionAcquired(
            @NonNull Call call, @NonNull Connection connection) {
        List<EventListener> list = this.listeners;
        if (list != null && !list.isEmpty()) {
            for (EventListener listener : this.listeners) {
                // The acquired Connection is passed by reference to each delegate in turn.
                listener.connectionAcquired(call, connection);
            }
        }
        super.connectionAcquired(call, connection);
    }

    @Override
    public final void connectionReleased(
            @NonNull Call call, @NonNull Connection connection) {
        List<EventListener> list = this.listeners;
        if (list != null && !list.isEmpty()) {
            for (EventListener listener : this.listeners) {
                // connectionReleased uses the same delegate order as connectionAcquired.
                listener.connectionReleased(call, connection);
            }
        }
        super.connectionReleased(call, connection);
    }

    @Override
    public final void dnsEnd(
            @NonNull Call call, @NonNull String domainName, @NonNull List<InetAddress> list) {
        // The delegate list is read into list2 because the parameter named list holds the resolved
        // addresses.
        List<EventListener> list2 = this.listeners;
        if (list2 != null && !list2.isEmpty()) {
            for (EventListener listener : this.listeners) {
                listener.dnsEnd(call, domainName, list);
            }
        }
        super.dnsEnd(call, domainName, list);
    }

    @Override
    public final void dnsStart(
            @NonNull Call call, @NonNull String domainName) {
        List<EventListener> list = this.listeners;
        if (list != null && !list.isEmpty()) {
            for (EventListener listener : this.listeners) {
                // domainName is forwarded as given; no lookup happens here.
                listener.dnsStart(call, domainName);
            }
        }
        super.dnsStart(call, domainName);
    }

    @Override
    public final void proxySelectEnd(
            @NonNull Call call, @NonNull HttpUrl httpUrl, @NonNull List<Proxy> list) {
        // list2 holds the delegates; the parameter list is the proxy list for httpUrl and is
        // forwarded untouched.
        List<EventListener> list2 = this.listeners;
        if (list2 != null && !list2.isEmpty()) {
            for (EventListener listener : this.listeners) {
                listener.proxySelectEnd(call, httpUrl, list);
            }
        }
        super.proxySelectEnd(call, httpUrl, list);
    }

    @Override
    public final void proxySelectStart(
            @NonNull Call call, @NonNull HttpUrl httpUrl) {
        List<EventListener> list = this.listeners;
        if (list != null && !list.isEmpty()) {
            for (EventListener listener : this.listeners) {
                listener.proxySelectStart(call, httpUrl);
            }
        }
        super.proxySelectStart(call, httpUrl);
    }

    @Override
    public final void requestBodyEnd(
            @NonNull Call call, long byteCount) {
        List<EventListener> list = this.listeners;
        if (list != null && !list.isEmpty()) {
            for (EventListener listener : this.listeners) {
                // byteCount is passed through untouched; no totals are summed across delegates.
                listener.requestBodyEnd(call, byteCount);
            }
        }
        super.requestBodyEnd(call, byteCount);
    }

    @Override
    public final void requestBodyStart(
            @NonNull Call call) {
        List<EventListener> list = this.listeners;
        if (list != null && !list.isEmpty()) {
            for (EventListener listener : this.listeners) {
                listener.requestBodyStart(call);
            }
        }
        super.requestBodyStart(call);
    }

    @Override
    public final void requestFailed(
            @NonNull Call call, @NonNull IOException exception) {
        List<EventListener> list = this.listeners;
        if (list != null && !list.isEmpty()) {
            for (EventListener listener : this.listeners) {
                // requestFailed carries the IOException unchanged, like callFailed.
                listener.requestFailed(call, exception);
            }
        }
        super.requestFailed(call, exception);
    }

    @Override
    public final void requestHeadersEnd(
            @NonNull Call call, @NonNull Request request) {
        List<EventListener> list = this.listeners;
        if (list != null && !list.isEmpty()) {
            for (EventListener listener : this.listeners) {
                // Each delegate gets the same Request instance.
                listener.requestHeadersEnd(call, request);
            }
        }
        super.requestHeadersEnd(call, request);
    }

    @Override
    public final void requestHeadersStart(
            @NonNull Call call) {
        List<EventListener> list = this.listeners;
        if (list != null && !list.isEmpty()) {
            for (EventListener listener : this.listeners) {
                listener.requestHeadersStart(call);
            }
        }
        super.requestHeadersStart(call);
    }

    @Override
    public final void responseBodyEnd(
            @NonNull Call call, long byteCount) {
        List<EventListener> list = this.listeners;
        if (list != null && !list.isEmpty()) {
            for (EventListener listener : this.listeners) {
                // responseBodyEnd also passes byteCount through untouched.
                listener.responseBodyEnd(call, byteCount);
            }
        }
        super.responseBodyEnd(call, byteCount);
    }

    @Override
    public final void responseBodyStart(
            @NonNull Call call) {
        List<EventListener> list = this.listeners;
        if (list != null && !list.isEmpty()) {
            for (EventListener listener : this.listeners) {
                listener.responseBodyStart(call);
            }
        }
        super.responseBodyStart(call);
    }

    @Override
    public final void responseFailed(
            @NonNull Call call, @NonNull IOException exception) {
        List<EventListener> list = this.listeners;
        if (list != null && !list.isEmpty()) {
            for (EventListener listener : this.listeners) {
                // responseFailed forwards the IOException unchanged, like requestFailed.
                listener.responseFailed(call, exception);
            }
        }
        super.responseFailed(call, exception);
    }

    @Override
    public final void responseHeadersEnd(
            @NonNull Call call, @NonNull Response response) {
        List<EventListener> list = this.listeners;
        if (list != null && !list.isEmpty()) {
            for (EventListener listener : this.listeners) {
                // Each delegate gets the same Response instance.
                listener.responseHeadersEnd(call, response);
            }
        }
        super.responseHeadersEnd(call, response);
    }

    @Override
    public final void responseHeadersStart(
            @NonNull Call call) {
        List<EventListener> list = this.listeners;
        if (list != null && !list.isEmpty()) {
            for (EventListener listener : this.listeners) {
                listener.responseHeadersStart(call);
            }
        }
        super.responseHeadersStart(call);
    }

    @Override
    public final void satisfactionFailure(
            @NonNull Call call, @NonNull Response response) {
        List<EventListener> list = this.listeners;
        if (list != null && !list.isEmpty()) {
            for (EventListener listener : this.listeners) {
                // satisfactionFailure forwards the Response unchanged to each delegate.
                listener.satisfactionFailure(call, response);
            }
        }
        super.satisfactionFailure(call, response);
    }

    @Override
    public final void secureConnectEnd(
            @NonNull Call call, @Nullable Handshake handshake) {
        List<EventListener> list = this.listeners;
        if (list != null && !list.isEmpty()) {
            for (EventListener listener : this.listeners) {
                // handshake may be null, as annotated, and is forwarded as is.
                listener.secureConnectEnd(call, handshake);
            }
        }
        super.secureConnectEnd(call, handshake);
    }

    @Override
    public final void secureConnectStart(
            @NonNull Call call) {
        List<EventListener> list = this.listeners;
        if (list != null && !list.isEmpty()) {
            for (EventListener listener : this.listeners) {
                // secureConnectStart forwards only the Call.
                listener.secureConnectStart(call);
            }
        }
        super.secureConnectStart(call);
    }

    public static final class CompositeEventListenerFactory
      implements EventListener.Factory {
        /**
         * Wrapped factories; the field is not final, so reassigning it affects only composites
         * created afterwards.
         */
        public List<EventListener.Factory> factories;

        public CompositeEventListenerFactory(
                @NonNull List<EventListener.Factory> list) {
            this.factories = list;
        }

        @Override
        public final EventListener create(
                Call call) {
            ArrayList<EventListener> arrayList = new ArrayList<EventListener>();
            List<EventListener.Factory> list = this.factories;
            // With a null or empty factory list the result is still a composite, just one with no
            // delegates, so create never returns null.
            if (list != null && !list.isEmpty()) {
                for (EventListener.Factory factory : this.factories) {
                    // Each factory is asked once per Call, in list order, so the delegate order
                    // matches the factory order.
                    arrayList.add(factory.create(call));
                }
            }
            // A fresh composite per Call keeps each call's delegate instances separate.
            return new CompositeEventListener(arrayList);
        }
    }
}
