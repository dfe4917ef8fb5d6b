/*
 * Provider whose get() builds a fresh SchedulerInitializer on every call; the one shared factory
 * instance lives in the nested Holder class.
 */
package app.core.scheduler;

import javax.inject.Provider;

/**
 * The Direct Factory of {@link SchedulerProvider}
 */
public final class SchedulerProviderFactory implements Provider {

    public static final class Holder {
        public static final SchedulerProviderFactory INSTANCE = new SchedulerProviderFactory();
    }

    @Override
    public Object get() {
        return new SchedulerInitializer();
    }
}
