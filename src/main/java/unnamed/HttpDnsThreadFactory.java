/*
 * ThreadFactory for the HTTP DNS client that names its threads from the client's counter: the
 * first is httpdns-0, the next httpdns-1, and so on.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class HttpDnsThreadFactory implements ThreadFactory {
    public final HttpDnsClient dnsService;

    @Override
    public final Thread newThread(Runnable runnable) {
        HttpDnsClient client = this.dnsService;
        StringBuilder sb = new StringBuilder("httpdns-");
        // The counter is read, then stored plus one, on the client object, so it keeps counting
        // across factory instances that share one client.
        int threadIndex = client.threadCounter;
        client.threadCounter = threadIndex + 1;
        return new Thread(runnable, sb.append(threadIndex).toString());
    }

    public HttpDnsThreadFactory(HttpDnsClient dnsService) {
        this.dnsService = dnsService;
    }
}
