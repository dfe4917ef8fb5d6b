package app.core.scheduler;

/**
 * An injectable Provider for the Schedulers.
 */
public interface SchedulerProvider {}
