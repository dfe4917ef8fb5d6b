/*
 * Blocks a url when HostsRepository holds its host or any parent domain. Candidates are checked
 * from most to least specific, and the check stops at the first hit. addHosts writes on the
 * database scheduler, while isAd queries the store on the caller's thread.
 */
package app.filter.hosts;

import app.database.hosts.HostsRepository;
import app.filter.AdBlocker;

import java.util.Collection;

import io.reactivex.Completable;
import io.reactivex.Scheduler;

/** A blocker that looks each host (and its parent domains) up in the HostsRepository store. */
public final class HostsFilter implements AdBlocker {
    private final HostsRepository hostsRepository;
    private final Scheduler databaseScheduler;

    public HostsFilter(HostsRepository hostsRepository, Scheduler databaseScheduler) {
        this.hostsRepository = hostsRepository;
        this.databaseScheduler = databaseScheduler;
    }

    /** Adds hosts to block, on the database scheduler. */
    public Completable addHosts(Collection<String> hosts) {
        return hostsRepository.addHosts(hosts).subscribeOn(databaseScheduler);
    }

    @Override
    public boolean isAd(String url) {
        for (String candidate : AdBlocker.hostCandidates(url)) {
            // Each candidate is a separate store query, so a.b.c costs up to three lookups.
            if (hostsRepository.containsHost(candidate)) {
                return true;
            }
        }
        return false;
    }
}
