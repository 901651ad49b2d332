/*
 * Races a host's candidate IPs in parallel, reorders them by result, and stores the new order in
 * the DNS cache. run builds the race tasks through IpRacer, waits for all of them, sorts the
 * results, refills the caller's list in place and hands it to DnsDao.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class IpRaceTask implements Runnable {
    public final IpRacer racer;
    public final List ips;
    public final String host;

    public IpRaceTask(IpRacer ipRacer, List list, String host) {
        this.racer = ipRacer;
        this.ips = list;
        this.host = host;
    }

    @Override
    public final void run() {
        IpRacer ipRacer = this.racer;
        List ips = this.ips;
        String host = this.host;
        Objects.requireNonNull(ipRacer);
        // One thread per IP so every probe starts together; an empty list makes newFixedThreadPool
        // throw IllegalArgumentException, which is not caught here.
        ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(ips.size());
        try {
            // invokeAll blocks until every task finishes, so get below returns without waiting.
            List invokeAll = newFixedThreadPool.invokeAll(ipRacer.createRaceTasks(ips));
            ArrayList arrayList = new ArrayList();
            for (Future future : (List<Future>) invokeAll) {
                arrayList.add((IpRacer.RaceResult) future.get());
            }
            // Order comes from RaceResult's natural ordering.
            Collections.sort(arrayList);
            // The list is cleared only after every result is in, so a failure above leaves the
            // caller's list and the cache untouched.
            ips.clear();
            for (IpRacer.RaceResult result : (ArrayList<IpRacer.RaceResult>) arrayList) {
                ips.add(result.ip);
            }
            NetworkLog.debug("IPRace", "IP race done. update cache.");
            DnsDao.INSTANCE.updateIps(host, ips);
        } catch (ExecutionException e) {
            StringBuilder sb = new StringBuilder();
            sb.append("getBestIp: ");
            sb.append(e.getMessage());
            HttpDnsLogger.logger.log(5, "IPRace", sb.toString(), e);
        } catch (InterruptedException e2) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("getBestIp: ");
            sb2.append(e2.getMessage());
            HttpDnsLogger.logger.log(5, "IPRace", sb2.toString(), e2);
        } finally {
            // Shutdown in finally releases the pool threads on success and failure alike.
            newFixedThreadPool.shutdown();
        }
    }
}
