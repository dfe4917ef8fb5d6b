/*
 * Builds the app-wide objects: two preference files, four RxJava schedulers backed by their own
 * executors, and OkHttp clients with disk caches. Each method makes a new object on every call, so
 * whether one is shared depends on how its provider is scoped. The client methods return cached
 * Singles. The client is built on the first subscription, and later subscribers get that same
 * client.
 */
package app.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.concurrent.Executors;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * What the application's graph is built from: the preferences, the schedulers work runs on and the
 * HTTP clients. BrowserComponent reaches each through its provider of the same name.
 */
public final class AppModule {
    /**
     * 1 MiB, that is 1024 × 1024 = 1,048,576 bytes. Both the suggestion client's cache and
     * provideHttpCache use it.
     */
    private static final long SEARCH_CACHE_SIZE = 1024L * 1024L;
    /**
     * 5 MiB, that is 5 × 1,048,576 = 5,242,880 bytes, for the cached filter lists.
     */
    private static final long FILTER_CACHE_SIZE = 5L * 1024L * 1024L;

    /** The app's default preferences file, where the user's settings (and the language) are kept. */
    public SharedPreferences provideSharedPreferences(Application application) {
        // The name is the package name plus "_preferences", the file that Android's default shared
        // preferences use, so both see the same settings.
        return application.getSharedPreferences(application.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public Context provideContext(Application application) {
        return application.getApplicationContext();
    }

    /** Network requests run on a small pool of their own. */
    public Scheduler provideNetworkScheduler() {
        // Up to four requests run at once; any more wait in the pool's queue.
        return Schedulers.from(Executors.newFixedThreadPool(4));
    }

    public Scheduler provideMainScheduler() {
        return AndroidSchedulers.mainThread();
    }

    /** File reads and writes run one after another on one thread. */
    public Scheduler provideDiskScheduler() {
        return Schedulers.from(Executors.newSingleThreadExecutor());
    }

    /** Database work runs one after another on one thread. */
    public Scheduler provideDatabaseScheduler() {
        return Schedulers.from(Executors.newSingleThreadExecutor());
    }

    /** The client for search suggestions, built off the main thread, caching under the app's cache folder. */
    public Single<OkHttpClient> provideSearchClient(Application application) {
        // cache() makes this Single build the client once and replay it to every later subscriber,
        // so subscribing again does not build a second client over the same directory.
        return Single.fromCallable(() -> new OkHttpClient.Builder()
                .cache(new Cache(new File(application.getCacheDir(), "suggestion_responses"), SEARCH_CACHE_SIZE))
                .build()).cache();
    }

    /** The response cache of the suggestion requests (java.io.tmpdir is the app's cache folder on Android). */
    public Cache provideHttpCache() {
        return new Cache(new File(System.getProperty("java.io.tmpdir"), "http_cache"), SEARCH_CACHE_SIZE);
    }

    /** The client that downloads ad-block filter lists. */
    public Single<OkHttpClient> provideFilterClient(Application application) {
        return Single.fromCallable(() -> new OkHttpClient.Builder()
                .cache(new Cache(new File(application.getCacheDir(), "filter_lists"), FILTER_CACHE_SIZE))
                .build()).cache();
    }

    /** The ad-block filter settings, in a file of their own. */
    public SharedPreferences provideFilterPreferences(Application application) {
        return application.getSharedPreferences("filter_settings", Context.MODE_PRIVATE);
    }
}
