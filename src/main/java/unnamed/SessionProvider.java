/*
 * Wraps the object returned by a static lookup in an EventSessionBridge, returning null when the
 * lookup gives null; calls are serialized on the class.
 */
package unnamed;

public final class SessionProvider {

    public static synchronized EventSessionBridge getCurrentSession() {
        final ms.bz.bd.c.Pgl.m0 session = ms.bz.bd.c.Pgl.n0.a();
        return null != session ? new EventSessionBridge(session) : null;
    }

}
