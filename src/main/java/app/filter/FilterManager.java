/*
 * Keeps the block list as an in-memory set that isAd can read from any thread. The constructor
 * starts loadHosts on the database scheduler. loadHosts compares the source's identifier with the
 * one saved in FilterSettings: when they match it reads the stored hosts; otherwise it reads the
 * source, replaces the stored hosts and saves the new identifier. The set is swapped in a single
 * assignment, so isAd sees either the empty set or the complete list.
 */
package app.filter;

import android.app.Application;
import android.util.Log;

import app.database.filter.FilterRepository;
import app.database.filter.FilterSettings;
import app.filter.source.FilterSource;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Completable;
import io.reactivex.Scheduler;

/**
 * The ad blocker used while blockAds is on. On creation it loads the block list: from
 * FilterRepository when that holds the list of the current source (FilterSettings), otherwise read
 * from the FilterSource and stored first. Until the list is loaded nothing is blocked.
 */
public final class FilterManager implements AdBlocker {
    private static final String TAG = "FilterManager";

    private final FilterSource filterSource;
    private final FilterRepository filterRepository;
    private final FilterSettings filterSettings;
    private final Application application;
    /**
     * The field is volatile so that a set assigned on the database scheduler is seen by isAd on
     * other threads. It starts empty, so every request passes until loading ends.
     */
    private volatile Set<String> blockedHosts = Collections.emptySet();

    public FilterManager(FilterSource filterSource, FilterRepository filterRepository, FilterSettings filterSettings,
                         Application application, Scheduler databaseScheduler, Scheduler mainScheduler) {
        this.filterSource = filterSource;
        this.filterRepository = filterRepository;
        this.filterSettings = filterSettings;
        this.application = application;
        // Loading is started here and not awaited. A failure leaves the set empty and is only
        // logged, and observeOn runs both log callbacks on the main scheduler.
        loadHosts()
                .subscribeOn(databaseScheduler)
                .observeOn(mainScheduler)
                .subscribe(() -> Log.d(TAG, "Loaded " + blockedHosts.size() + " blocked hosts"),
                        error -> Log.e(TAG, "Unable to load the block list", error));
    }

    /** Loads the list into memory, reading the source when the store holds another one. */
    public Completable loadHosts() {
        return Completable.fromAction(() -> {
            String sourceId = filterSource.identifier();
            List<String> hosts;
            // Equal identifiers mean the store already holds this source's list, so the asset is
            // not parsed again.
            if (sourceId.equals(filterSettings.getSourceId())) {
                hosts = filterRepository.allHosts().blockingGet();
            } else {
                hosts = filterSource.loadHosts().blockingGet();
                // The store is replaced before the identifier is saved. If replacing fails, the
                // old identifier stays and the next load reads the source again.
                filterRepository.replaceHosts(hosts).blockingAwait();
                filterSettings.setSourceId(sourceId);
            }
            // The list is copied into a HashSet for constant-time lookups; duplicate hosts
            // collapse to one.
            blockedHosts = new HashSet<>(hosts);
        });
    }

    @Override
    public boolean isAd(String url) {
        // The set is read once into a local, so one call checks all candidates against the same
        // set even if a load replaces it meanwhile.
        Set<String> hosts = blockedHosts;
        for (String candidate : AdBlocker.hostCandidates(url)) {
            if (hosts.contains(candidate)) {
                return true;
            }
        }
        return false;
    }
}
