package app.filter.hosts;

import app.database.hosts.HostsRepository;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * Provider that reads both of its providers again on every get and returns a new HostsFilter over
 * the repository and scheduler they supply.
 */
public final class HostsFilterFactory implements Provider<HostsFilter> {
    public final Provider<HostsRepository> hostsRepository;
    public final Provider<Scheduler> databaseScheduler;

    public HostsFilterFactory(Provider<HostsRepository> hostsRepository, Provider<Scheduler> databaseScheduler) {
        this.hostsRepository = hostsRepository;
        this.databaseScheduler = databaseScheduler;
    }

    @Override
    public HostsFilter get() {
        return new HostsFilter(hostsRepository.get(), databaseScheduler.get());
    }
}
