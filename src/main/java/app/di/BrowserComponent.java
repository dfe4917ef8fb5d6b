/*
 * Builds the browser's dependency graph by hand, in the style of Dagger's generated components.
 * The constructor turns the two modules and the BrowserApp into a web of Provider fields. Most of
 * those fields are wrapped in DoubleCheck or SingleCheck, so each object is built once on its
 * first get() and then reused. Methods such as clipboardManager, localSearch and tabsManager build
 * fresh objects from those providers on every call. For Android injection, injectorMap maps each
 * activity class to a provider field set in the constructor, and the nested Factory classes create
 * a per-instance injector whose inject() fills that instance's fields. MainRightActivity gets its
 * own MainRightSubcomponent, which adds three fragment classes to the map so those fragments can
 * reach both shared objects and that activity.
 */
package app.di;

import android.app.Application;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.ViewModel;

import app.browser.PreferenceHelper;
import app.browser.PreferenceHelperFactory;
import app.tabs.TabsManager;
import app.browser.download.VideoStreamViewModel;
import app.browser.download.VideoStreamViewModelProvider;
import app.browser.suggestion.LocalSearch;
import app.browser.suggestion.SearchHistorySource;
import app.browser.suggestion.SearchInputParser;
import app.browser.suggestion.SearchQueryFormatter;
import app.database.bookmark.BookmarkRepository;
import app.database.bookmark.BookmarkRepositoryFactory;
import app.database.download.DownloadsRepository;
import app.database.download.DownloadsRepositoryFactory;
import app.database.filter.FilterRepository;
import app.database.filter.FilterRepositoryFactory;
import app.database.filter.FilterSettings;
import app.database.filter.FilterSettingsFactory;
import app.database.history.HistoryRepository;
import app.database.history.HistoryRepositoryFactory;
import app.database.hosts.HostsRepository;
import app.database.hosts.HostsRepositoryFactory;
import app.dialog.DialogBuilder;
import app.dialog.DialogBuilderFactory;
import app.download.DownloadHandler;
import app.download.DownloadHandlerFactory;
import app.favicon.FaviconModel;
import app.favicon.FaviconModelFactory;
import app.filter.FilterManager;
import app.filter.FilterManagerFactory;
import app.filter.FilterMatcher;
import app.filter.FilterMatcherFactory;
import app.filter.hosts.HostsFilter;
import app.filter.hosts.HostsFilterFactory;
import app.filter.source.FilterSource;
import app.filter.source.FilterSourceFactory;
import app.html.ListPageReader;
import app.html.bookmark.BookmarkPageFactory;
import app.html.bookmark.BookmarkPageFactoryProvider;
import app.html.bookmark.BookmarkPageReader;
import app.html.download.DownloadPageFactory;
import app.html.download.DownloadPageFactoryProvider;
import app.html.history.HistoryPageFactory;
import app.html.history.HistoryPageFactoryProvider;
import app.html.home.HomePageFactory;
import app.html.home.HomePageFactoryProvider;
import app.html.home.HomePageReader;
import app.inject.context.AppContext;
import app.inject.context.AppContextFactory;
import downloads.DownloadViewModel;
import app.di.provider.AppUtilProvider;
import app.di.provider.DownloadManagerProvider;
import app.di.provider.MediaFileDeleterProvider;
import app.di.provider.IntentUtilProvider;
import app.di.provider.ProviderModule;
import app.di.provider.SystemUtilProvider;
import app.settings2.SettingsViewModel;
import app.settings2.SettingsViewModelProvider;
import app.media.util.AppUtil;
import app.media.util.MediaFileDeleter;
import app.media.util.IntentUtil;
import app.media.util.MapViewModelFactoryProvider;
import app.media.util.SystemUtil;
import app.media.util.ViewModelFactory;
import app.core.scheduler.SchedulerProvider;
import app.core.scheduler.SchedulerProviderFactory;
import app.video.listener.VideoViewModel;
import app.video.listener.VideoViewModelProvider;
import app.network.NetworkMonitor;
import app.network.NetworkMonitorFactory;
import app.page.BookmarkPageInitializer;
import app.page.BookmarkPageInitializerFactory;
import app.page.DownloadPageInitializer;
import app.page.DownloadPageInitializerFactory;
import app.page.HistoryPageInitializer;
import app.page.HistoryPageInitializerFactory;
import app.page.HomePageInitializer;
import app.page.HomePageInitializerFactory;
import app.page.StartPageInitializer;
import app.page.StartPageInitializerFactory;
import app.page.state.PageStateHolder;
import app.page.state.PageStateHolderFactory;
import app.search.SearchEngineFactory;
import app.search.SearchEngineProvider;
import app.search.suggestions.SuggestionsRequestFactory;
import app.settings.SettingsFactory;
import app.settings.UserPreferences;
import app.webview.ssl.HostBehaviorStore;
import app.webview.ssl.StoreProvider;

import androidx.core.content.ContextCompat;

import com.google.common.collect.ImmutableMap;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.SingleCheck;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import com.sec.light.browser.BrowserApp;
import com.sec.light.browser.MainActivity;
import com.sec.light.browser.ui.main.feedback.FeedbackActivity;
import com.sec.light.browser.ui.main.home.MainRightActivity;
import com.sec.light.browser.ui.main.progress.ProgressFragment;
import com.sec.light.browser.ui.main.settings.SettingsFragment;
import com.sec.light.browser.ui.main.splash.SplashActivity;
import com.sec.light.browser.ui.main.splash.SplashEnterActivity;
import com.sec.light.browser.ui.main.userguide.UserGuideActivity;
import com.sec.light.browser.ui.main.video.VideoFragment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

/**
 * Wires the application's providers and the Android injectors of its activities and fragments.
 */
public final class BrowserComponent implements BrowserInjector {
    /**
     * Reference to the component itself. The nested injectors receive the component through their
     * constructors and do not read this field.
     */
    public final BrowserComponent component = this;
    /**
     * Kept because the system-service methods and MainActivityInjector check that it is non-null
     * before looking up a service.
     */
    public final AppModule appModule;
    /**
     * The six activity-factory provider fields are typed Provider<?>. injectorMap and
     * MainRightSubcomponent.createInjectorMap read them as the values of their class-keyed maps.
     */
    public Provider<?> splashActivityFactory;
    public Provider<?> splashEnterActivityFactory;
    public Provider<?> userGuideActivityFactory;
    public Provider<?> mainActivityFactory;
    public Provider<?> feedbackActivityFactory;
    public Provider<?> mainRightActivityFactory;
    /**
     * InstanceFactory hands back the exact BrowserApp passed to the constructor on every get().
     */
    public Provider<BrowserApp> browserApp;
    public Provider<Application> application;
    public Provider<SharedPreferences> sharedPreferences;
    public Provider<Context> context;
    public Provider<AppContext> appContext;
    public Provider<UserPreferences> userPreferences;
    public Provider<Scheduler> networkScheduler;
    public Provider<Scheduler> mainScheduler;
    public Provider<MediaFileDeleter> mediaFileDeleter;
    public Provider<SchedulerProvider> schedulers;
    public Provider<VideoStreamViewModel> videoStreamViewModel;
    public Provider<VideoViewModel> videoViewModel;
    /**
     * Holds MapProviderFactory output: four ViewModel classes, each mapped to the Provider that
     * creates it. The map is filled once in the constructor.
     */
    public Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMap;
    /**
     * Cached by DoubleCheck. Every activity and fragment injector that reads
     * viewModelFactory.get() therefore receives one shared ViewModelFactory instance.
     */
    public Provider<ViewModelFactory> viewModelFactory;
    public Provider<BookmarkRepository> bookmarkRepository;
    public Provider<HistoryRepository> historyRepository;
    public Provider<PreferenceHelper> preferenceHelper;
    /**
     * This is the OkHttp client for search and suggestion requests, and it is built from the
     * application. filterClient further down is a separate DoubleCheck-cached client made by
     * FilterClientProvider.
     */
    public Provider<Single<OkHttpClient>> searchClient;
    public Provider<Cache> httpCache;
    public Provider<SuggestionsRequestFactory> suggestionsRequestFactory;
    public Provider<SearchEngineProvider> searchEngineProvider;
    public Provider<Scheduler> diskScheduler;
    public Provider<Scheduler> databaseScheduler;
    public Provider<HomePageReader> homePageReader;
    public Provider<HomePageFactory> homePageFactory;
    public Provider<HomePageInitializer> homePageInitializer;
    public Provider<FaviconModel> faviconModel;
    public Provider<BookmarkPageReader> bookmarkPageReader;
    public Provider<BookmarkPageFactory> bookmarkPageFactory;
    public Provider<BookmarkPageInitializer> bookmarkPageInitializer;
    public Provider<StartPageInitializer> startPageInitializer;
    public Provider<ListPageReader> listPageReader;
    public Provider<HistoryPageFactory> historyPageFactory;
    public Provider<HistoryPageInitializer> historyPageInitializer;
    public Provider<DownloadsRepository> downloadsRepository;
    public Provider<DownloadPageFactory> downloadPageFactory;
    public Provider<DownloadPageInitializer> downloadPageInitializer;
    public Provider<DownloadManager> downloadManager;
    public Provider<DownloadHandler> downloadHandler;
    public Provider<ClipboardManager> clipboardManager;
    public Provider<DialogBuilder> dialogBuilder;
    public Provider<ConnectivityManager> connectivityManager;
    public Provider<NetworkMonitor> networkMonitor;
    public Provider<HostBehaviorStore> hostBehaviorStore;
    public Provider<HostsRepository> hostsRepository;
    public Provider<HostsFilter> hostsFilter;
    public Provider<PageStateHolder> pageStateHolder;
    public Provider<AssetManager> assetManager;
    public Provider<Single<OkHttpClient>> filterClient;
    public Provider<FilterSource> filterSource;
    public Provider<FilterRepository> filterRepository;
    /**
     * A second SharedPreferences provider, separate from sharedPreferences. FilterSettingsFactory
     * reads from it rather than from the general preferences.
     */
    public Provider<SharedPreferences> filterPreferences;
    public Provider<FilterSettings> filterSettings;
    public Provider<FilterManager> filterManager;
    public Provider<FilterMatcher> filterMatcher;
    public Provider<IntentUtil> intentUtil;
    public Provider<AppUtil> appUtil;
    public Provider<SystemUtil> systemUtil;

    /**
     * Assigns every provider field, in dependency order. Each factory takes the already-assigned
     * fields as its inputs, so moving a line above the fields it reads would hand null into that
     * factory. The constructor calls get() on none of the providers, so no module object is built
     * here.
     */
    public BrowserComponent(AppModule appModule, ProviderModule providerModule, BrowserApp browserApp, SplashActivityFactoryProvider unused) {
        this.appModule = appModule;
        // The activity-factory providers are created first and are given this component. Their
        // order relative to the other fields does not affect the values the injector maps read
        // later.
        this.splashActivityFactory = new SplashActivityFactoryProvider(this);
        this.splashEnterActivityFactory = new SplashEnterActivityFactoryProvider(this);
        this.userGuideActivityFactory = new UserGuideActivityFactoryProvider(this);
        this.mainActivityFactory = new MainActivityFactoryProvider(this);
        this.feedbackActivityFactory = new FeedbackActivityFactoryProvider(this);
        this.mainRightActivityFactory = new MainRightActivityFactoryProvider(this);
        // If Builder.build ran without application(), browserApp is null here and construction
        // stops with a NullPointerException carrying this message.
        Objects.requireNonNull(browserApp, "instance cannot be null");
        Provider applicationProvider = InstanceFactory.create(browserApp);
        this.browserApp = applicationProvider;
        // DoubleCheck.provider wraps a provider only when it is not a DoubleCheck already, so no
        // provider is wrapped twice. The same pattern repeats for most fields below.
        applicationProvider = DoubleCheck.provider(applicationProvider);
        this.application = applicationProvider;
        // Not wrapped, so each get() asks SharedPreferencesProvider again instead of reusing a
        // cached value.
        this.sharedPreferences = new SharedPreferencesProvider(appModule, applicationProvider);
        ApplicationContextProvider contextProvider = new ApplicationContextProvider(appModule, applicationProvider);
        this.context = contextProvider;
        // SingleCheck caches the first result without locking. Two threads calling get() for the
        // first time at the same moment could each build an AppContext, but later calls return the
        // stored one.
        Provider appContextProvider = this.appContext = SingleCheck.provider(new AppContextFactory(contextProvider));
        Provider settingsFactory = new SettingsFactory(this.sharedPreferences, appContextProvider);
        // userPreferences is read by more than ten later providers and injectors. DoubleCheck's
        // locked caching ensures that all of them share one UserPreferences instance.
        this.userPreferences = DoubleCheck.provider(settingsFactory);
        Provider networkSchedulerProvider = new NetworkSchedulerProvider(appModule);
        this.networkScheduler = DoubleCheck.provider(networkSchedulerProvider);
        Provider mainSchedulerProvider = new MainSchedulerProvider(appModule);
        this.mainScheduler = DoubleCheck.provider(mainSchedulerProvider);
        Provider mediaFileDeleterProvider = new MediaFileDeleterProvider(providerModule);
        this.mediaFileDeleter = DoubleCheck.provider(mediaFileDeleterProvider);
        // The Holder.INSTANCE factories used here and for the page-state holder, the
        // host-behaviour store and the filter matcher need no constructor inputs. The shared
        // factory object is wrapped directly.
        Provider schedulersProvider = SchedulerProviderFactory.Holder.INSTANCE;
        schedulersProvider = DoubleCheck.provider(schedulersProvider);
        this.schedulers = schedulersProvider;
        // Takes the local schedulersProvider, which is the same object stored in
        // this.schedulers at the line above, so both paths share one provider.
        this.videoStreamViewModel = new VideoStreamViewModelProvider(this.userPreferences, this.mediaFileDeleter, schedulersProvider);
        // Neither ViewModel provider is cached here, so each request from the ViewModel map goes
        // through the provider again.
        this.videoViewModel = new VideoViewModelProvider(this.mediaFileDeleter);
        // Four is the expected entry count, and exactly four put calls follow before build().
        MapProviderFactory.Builder map = MapProviderFactory.builder(4);
        // DownloadViewModel and SettingsViewModel use shared holder factories. The two video
        // ViewModels use the providers just built, each checked non-null before it is put into the
        // map.
        map.put(DownloadViewModel.class, downloads.ViewModelFactory.SingletonHolder.INSTANCE);
        Provider<VideoStreamViewModel> videoStreamViewModel = this.videoStreamViewModel;
        Objects.requireNonNull(videoStreamViewModel, "provider");
        map.put(VideoStreamViewModel.class, videoStreamViewModel);
        Provider<VideoViewModel> videoViewModel = this.videoViewModel;
        Objects.requireNonNull(videoViewModel, "provider");
        map.put(VideoViewModel.class, videoViewModel);
        map.put(SettingsViewModel.class, SettingsViewModelProvider.Holder.INSTANCE);
        // The same object is stored in viewModelMap and passed, cast to MapProviderFactory, to
        // MapViewModelFactoryProvider.
        MapProviderFactory viewModelMapFactory = (MapProviderFactory) (this.viewModelMap = map.build());
        // Receives the map factory itself rather than a built map, so the ViewModelFactory can
        // look up the Provider registered for a requested ViewModel class.
        Provider viewModelFactoryProvider = new MapViewModelFactoryProvider(viewModelMapFactory);
        this.viewModelFactory = DoubleCheck.provider(viewModelFactoryProvider);
        // The bookmark, history, downloads, hosts and filter repositories are each built from the
        // application. DoubleCheck wraps each one, which gives one repository instance per
        // component.
        Provider bookmarkRepositoryFactory = new BookmarkRepositoryFactory(this.application);
        this.bookmarkRepository = DoubleCheck.provider(bookmarkRepositoryFactory);
        Provider historyRepositoryFactory = new HistoryRepositoryFactory(this.application);
        this.historyRepository = DoubleCheck.provider(historyRepositoryFactory);
        // PreferenceHelper combines the shared UserPreferences with the application. SingleCheck
        // keeps it after the first build.
        this.preferenceHelper = SingleCheck.provider(new PreferenceHelperFactory(this.userPreferences, this.application));
        Provider searchClientProvider = new SearchClientProvider(appModule, this.application);
        this.searchClient = DoubleCheck.provider(searchClientProvider);
        Provider httpCacheProvider = new HttpCacheProvider(appModule);
        httpCacheProvider = DoubleCheck.provider(httpCacheProvider);
        this.httpCache = httpCacheProvider;
        Provider suggestionsProvider = new SuggestionsRequestFactoryProvider(appModule, httpCacheProvider);
        suggestionsProvider = DoubleCheck.provider(suggestionsProvider);
        this.suggestionsRequestFactory = suggestionsProvider;
        // The search engine provider needs four fields that must already be set: userPreferences,
        // searchClient, suggestionsRequestFactory and application. That is why it comes after the
        // suggestion and cache lines.
        this.searchEngineProvider = SingleCheck.provider(new SearchEngineFactory(this.userPreferences, this.searchClient, suggestionsProvider, this.application));
        Provider diskSchedulerProvider = new DiskSchedulerProvider(appModule);
        this.diskScheduler = DoubleCheck.provider(diskSchedulerProvider);
        Provider databaseSchedulerProvider = new DatabaseSchedulerProvider(appModule);
        this.databaseScheduler = DoubleCheck.provider(databaseSchedulerProvider);
        // The reader provider is stored unwrapped. The same object is passed on to
        // HomePageFactoryProvider on the next line.
        HomePageReaderProvider homePageReaderProvider = new HomePageReaderProvider(appModule);
        this.homePageReader = homePageReaderProvider;
        // The chain runs homePageInitializer → homePageFactory → searchEngineProvider →
        // userPreferences → sharedPreferences and appContext. The first get() on the initializer
        // builds that chain from the bottom up, once.
        Provider homePageFactoryProvider = this.homePageFactory = SingleCheck.provider(new HomePageFactoryProvider(this.application, this.searchEngineProvider, homePageReaderProvider));
        // Each page initializer takes its page factory plus the disk and main schedulers. This
        // pattern repeats for the bookmark, history and download pages.
        this.homePageInitializer = SingleCheck.provider(new HomePageInitializerFactory(homePageFactoryProvider, this.diskScheduler, this.mainScheduler));
        Provider faviconModelFactory = new FaviconModelFactory(this.application);
        this.faviconModel = DoubleCheck.provider(faviconModelFactory);
        this.bookmarkPageReader = new BookmarkPageReaderProvider(appModule);
        // The bookmark page needs both the database and disk schedulers, as well as the favicon
        // model and the bookmark repository. Each of these is assigned above.
        Provider bookmarkPageFactoryProvider = this.bookmarkPageFactory = SingleCheck.provider(new BookmarkPageFactoryProvider(this.application, this.bookmarkRepository, this.faviconModel, this.databaseScheduler, this.diskScheduler, this.bookmarkPageReader));
        this.bookmarkPageInitializer = SingleCheck.provider(new BookmarkPageInitializerFactory(bookmarkPageFactoryProvider, this.diskScheduler, this.mainScheduler));
        // Depends on both the home and bookmark initializers, so it must stay after both of them.
        this.startPageInitializer = SingleCheck.provider(new StartPageInitializerFactory(this.userPreferences, this.homePageInitializer, this.bookmarkPageInitializer));
        ListPageReaderProvider listPageReaderProvider = new ListPageReaderProvider(appModule);
        this.listPageReader = listPageReaderProvider;
        // listPageReader is shared by the history page factory here and the download page factory
        // below.
        Provider historyPageFactoryProvider = this.historyPageFactory = SingleCheck.provider(new HistoryPageFactoryProvider(listPageReaderProvider, this.application, this.historyRepository));
        this.historyPageInitializer = SingleCheck.provider(new HistoryPageInitializerFactory(historyPageFactoryProvider, this.diskScheduler, this.mainScheduler));
        Provider downloadsRepositoryFactory = new DownloadsRepositoryFactory(this.application);
        this.downloadsRepository = DoubleCheck.provider(downloadsRepositoryFactory);
        // downloadsRepository is assigned two lines above. Moving this line before it would pass
        // null.
        Provider downloadPageFactoryProvider = this.downloadPageFactory = SingleCheck.provider(new DownloadPageFactoryProvider(this.application, this.userPreferences, this.downloadsRepository, this.listPageReader));
        this.downloadPageInitializer = SingleCheck.provider(new DownloadPageInitializerFactory(downloadPageFactoryProvider, this.diskScheduler, this.mainScheduler));
        Provider downloadManagerProvider = new DownloadManagerProvider(providerModule, this.application);
        this.downloadManager = DoubleCheck.provider(downloadManagerProvider);
        // DownloadHandler draws on three schedulers, the downloads repository, the system
        // DownloadManager and the user preferences. DoubleCheck makes it a single shared handler.
        Provider downloadHandlerFactory = new DownloadHandlerFactory(this.downloadsRepository, this.downloadManager, this.databaseScheduler, this.networkScheduler, this.mainScheduler, this.userPreferences);
        this.downloadHandler = DoubleCheck.provider(downloadHandlerFactory);
        // The clipboard provider field is left unwrapped, and DialogBuilderFactory below receives
        // it. The clipboardManager() method further down does its own separate lookup.
        this.clipboardManager = new ClipboardManagerProvider(appModule, this.application);
        // DialogBuilder is built from eight providers, all of them assigned earlier in this
        // constructor.
        this.dialogBuilder = SingleCheck.provider(new DialogBuilderFactory(this.bookmarkRepository, this.downloadsRepository, this.historyRepository, this.userPreferences, this.downloadHandler, this.clipboardManager, this.databaseScheduler, this.mainScheduler));
        ConnectivityManagerProvider connectivityManagerProvider = new ConnectivityManagerProvider(appModule, this.application);
        this.connectivityManager = connectivityManagerProvider;
        // NetworkMonitor is cached by SingleCheck, while the ConnectivityManager provider it reads
        // is not cached.
        this.networkMonitor = SingleCheck.provider(new NetworkMonitorFactory(connectivityManagerProvider, this.application));
        Provider hostBehaviorStoreProvider = StoreProvider.Holder.INSTANCE;
        this.hostBehaviorStore = DoubleCheck.provider(hostBehaviorStoreProvider);
        Provider hostsRepositoryFactory = new HostsRepositoryFactory(this.application);
        hostsRepositoryFactory = DoubleCheck.provider(hostsRepositoryFactory);
        this.hostsRepository = hostsRepositoryFactory;
        Provider hostsFilterFactory = new HostsFilterFactory(hostsRepositoryFactory, this.databaseScheduler);
        this.hostsFilter = DoubleCheck.provider(hostsFilterFactory);
        // The page-state holder needs no inputs and is cached by DoubleCheck, so every caller
        // shares one PageStateHolder.
        Provider pageStateHolderProvider = PageStateHolderFactory.Holder.INSTANCE;
        this.pageStateHolder = DoubleCheck.provider(pageStateHolderProvider);
        // AssetManager is reached through the application and stored unwrapped.
        // FilterSourceFactory reads it on the next lines.
        this.assetManager = new AssetManagerProvider(appModule, this.application);
        Provider filterClientProvider = new FilterClientProvider(appModule, this.application);
        this.filterClient = DoubleCheck.provider(filterClientProvider);
        // FilterSource combines user preferences, bundled assets and the filter HTTP client.
        this.filterSource = SingleCheck.provider(new FilterSourceFactory(this.userPreferences, this.assetManager, this.filterClient, this.application));
        Provider filterRepositoryFactory = new FilterRepositoryFactory(this.application);
        this.filterRepository = DoubleCheck.provider(filterRepositoryFactory);
        FilterPreferencesProvider filterPreferencesProvider = new FilterPreferencesProvider(appModule, this.application);
        this.filterPreferences = filterPreferencesProvider;
        // Unlike its neighbours, FilterSettingsFactory is stored without a DoubleCheck wrapper.
        this.filterSettings = new FilterSettingsFactory(filterPreferencesProvider);
        // FilterManager is built from the filter source, the repository, the settings, the
        // application and two schedulers. It is cached once with DoubleCheck.
        Provider filterManagerFactory = new FilterManagerFactory(this.filterSource, this.filterRepository, this.filterSettings, this.application, this.databaseScheduler, this.mainScheduler);
        this.filterManager = DoubleCheck.provider(filterManagerFactory);
        // FilterMatcher takes no inputs. SingleCheck still means later gets return the first
        // matcher built.
        this.filterMatcher = SingleCheck.provider(FilterMatcherFactory.Holder.INSTANCE);
        // The three util providers come from ProviderModule and are each cached. The settings and
        // video fragment injectors read them.
        Provider intentUtilProvider = new IntentUtilProvider(providerModule);
        this.intentUtil = DoubleCheck.provider(intentUtilProvider);
        Provider appUtilProvider = new AppUtilProvider(providerModule);
        this.appUtil = DoubleCheck.provider(appUtilProvider);
        Provider systemUtilProvider = new SystemUtilProvider(providerModule);
        this.systemUtil = DoubleCheck.provider(systemUtilProvider);
    }

    /**
     * Looks up the clipboard service on every call instead of caching it. The application itself
     * comes from the cached provider.
     */
    public final ClipboardManager clipboardManager() {
        AppModule appModule = this.appModule;
        Application application = this.application.get();
        Objects.requireNonNull(appModule);
        Intrinsics.checkNotNullParameter(application, "application");
        // ContextCompat.getSystemService returns null when the service class is not available. The
        // Kotlin checkNotNull on the next line turns that into a NullPointerException rather than
        // returning null.
        Object service = ContextCompat.getSystemService(application, ClipboardManager.class);
        Intrinsics.checkNotNull(service);
        return (ClipboardManager) service;
    }

    /**
     * A new LocalSearch is built on each call, with fresh parser and formatter objects. Only the
     * preferences, history repository and database scheduler are shared singletons.
     */
    public final LocalSearch localSearch() {
        return new LocalSearch(new SearchInputParser(), new SearchQueryFormatter(),
                new SearchHistorySource(this.userPreferences.get(), this.historyRepository.get(), this.databaseScheduler.get()));
    }

    /**
     * Builds a new DispatchingAndroidInjector on each call. Only the six activity classes are
     * keyed, so a fragment class has no entry in this map; fragment entries exist only in
     * MainRightSubcomponent.createInjectorMap.
     */
    public final DispatchingAndroidInjector<Object> injectorMap() {
        // The expected size of six matches the six put calls that follow.
        ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(6);
        builder.put(SplashActivity.class, this.splashActivityFactory);
        builder.put(SplashEnterActivity.class, this.splashEnterActivityFactory);
        builder.put(UserGuideActivity.class, this.userGuideActivityFactory);
        builder.put(MainActivity.class, this.mainActivityFactory);
        builder.put(FeedbackActivity.class, this.feedbackActivityFactory);
        builder.put(MainRightActivity.class, this.mainRightActivityFactory);
        ImmutableMap contributions = builder.build();
        // An empty fallback map means that only the exact classes listed above have injectors.
        ImmutableMap fallback = ImmutableMap.of();
        return DispatchingAndroidInjector_Factory.newInstance(contributions, fallback);
    }

    /**
     * BrowserApp receives the top-level injector, so activity injection starts from the six-entry
     * map. The bookmark repository and database scheduler it receives are the same cached
     * instances the activities get.
     */
    @Override
    public void inject(BrowserApp browserApp) {
        browserApp.injectorMap = injectorMap();
        browserApp.bookmarkModel = this.bookmarkRepository.get();
        browserApp.databaseScheduler = this.databaseScheduler.get();
    }

    /**
     * Same lookup pattern as clipboardManager(): a fresh system-service fetch on each call, which
     * throws if the service is absent.
     */
    public final InputMethodManager inputMethodManager() {
        AppModule appModule = this.appModule;
        Application application = this.application.get();
        Objects.requireNonNull(appModule);
        Intrinsics.checkNotNullParameter(application, "application");
        Object service = ContextCompat.getSystemService(application, InputMethodManager.class);
        Intrinsics.checkNotNull(service);
        return (InputMethodManager) service;
    }

    /**
     * Same pattern again, for the notification service.
     */
    public final NotificationManager notificationManager() {
        AppModule appModule = this.appModule;
        Application application = this.application.get();
        Objects.requireNonNull(appModule);
        Intrinsics.checkNotNullParameter(application, "application");
        Object service = ContextCompat.getSystemService(application, NotificationManager.class);
        Intrinsics.checkNotNull(service);
        return (NotificationManager) service;
    }

    /**
     * Each call builds a new TabsManager. It receives the cached search engine provider, three
     * schedulers and all four page initializers, so those must resolve before the tabs manager
     * exists.
     */
    public final TabsManager tabsManager() {
        return new TabsManager(this.application.get(), this.searchEngineProvider.get(), this.databaseScheduler.get(), this.diskScheduler.get(), this.mainScheduler.get(), this.startPageInitializer.get(), this.bookmarkPageInitializer.get(), this.historyPageInitializer.get(), this.downloadPageInitializer.get());
    }

    /**
     * Created once per MainRightActivity instance by MainRightActivityFactory. Its three
     * fragment-factory providers therefore belong to that activity only.
     */
    public static final class MainRightSubcomponent implements AndroidInjector {
        public final MainRightSubcomponent subcomponent = this;
        public final BrowserComponent component;
        public final MainRightActivity mainRightActivity;
        public Provider<?> progressFragmentFactory;
        public Provider<?> videoFragmentFactory;
        public Provider<?> settingsFragmentFactory;

        /**
         * Stores the activity so that fragment injectors can give it to their fragments as
         * mainActivity.
         */
        public MainRightSubcomponent(BrowserComponent component, MainRightActivity mainRightActivity, SplashActivityFactoryProvider unused) {
            this.component = component;
            this.mainRightActivity = mainRightActivity;
            // The fragment-factory providers receive this subcomponent. createInjectorMap places
            // them beside the component's activity entries.
            this.progressFragmentFactory = new ProgressFragmentFactoryProvider(this);
            this.videoFragmentFactory = new VideoFragmentFactoryProvider(this);
            this.settingsFragmentFactory = new SettingsFragmentFactoryProvider(this);
        }

        /**
         * Casts without checking, so injecting anything other than a MainRightActivity throws
         * ClassCastException. The activity receives this subcomponent's nine-entry map, which is
         * how its fragments become injectable.
         */
        @Override
        public void inject(Object instance) {
            MainRightActivity activity = (MainRightActivity) instance;
            activity.androidInjector = createInjectorMap();
            activity.viewModelFactory = component.viewModelFactory.get();
        }

        // Same activity injectors as the component, plus this activity's fragments.
        public final DispatchingAndroidInjector<Object> createInjectorMap() {
            // Nine entries: the six activity factories copied from the component and the three
            // fragment factories. Each call returns a new dispatcher.
            ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(9);
            builder.put(SplashActivity.class, component.splashActivityFactory);
            builder.put(SplashEnterActivity.class, component.splashEnterActivityFactory);
            builder.put(UserGuideActivity.class, component.userGuideActivityFactory);
            builder.put(MainActivity.class, component.mainActivityFactory);
            builder.put(FeedbackActivity.class, component.feedbackActivityFactory);
            builder.put(MainRightActivity.class, component.mainRightActivityFactory);
            builder.put(ProgressFragment.class, this.progressFragmentFactory);
            builder.put(VideoFragment.class, this.videoFragmentFactory);
            builder.put(SettingsFragment.class, this.settingsFragmentFactory);
            ImmutableMap contributions = builder.build();
            ImmutableMap fallback = ImmutableMap.of();
            return DispatchingAndroidInjector_Factory.newInstance(contributions, fallback);
        }
    }

    /**
     * Built by SettingsFragmentFactory for one SettingsFragment instance. It keeps both the shared
     * component and the per-activity subcomponent.
     */
    public static final class SettingsFragmentInjector implements AndroidInjector {
        public final BrowserComponent component;
        public final MainRightSubcomponent subcomponent;

        public SettingsFragmentInjector(BrowserComponent component, MainRightSubcomponent subcomponent, SettingsFragment fragment) {
            this.component = component;
            this.subcomponent = subcomponent;
        }

        @Override
        public void inject(Object instance) {
            // The unchecked cast fails with ClassCastException for any other type.
            SettingsFragment fragment = (SettingsFragment) instance;
            fragment.androidInjector = subcomponent.createInjectorMap();
            // The fragment's fileUtil field is filled from mediaFileDeleter. Every value except
            // the injector map is a cached provider result shared across the component.
            fragment.fileUtil = component.mediaFileDeleter.get();
            fragment.intentUtil = component.intentUtil.get();
            fragment.systemUtil = component.systemUtil.get();
            fragment.viewModelFactory = component.viewModelFactory.get();
            fragment.searchEngineProvider = component.searchEngineProvider.get();
            fragment.userPreferences = component.userPreferences.get();
            fragment.databaseScheduler = component.databaseScheduler.get();
            fragment.mainScheduler = component.mainScheduler.get();
            fragment.historyRepository = component.historyRepository.get();
        }
    }

    /**
     * Built per VideoFragment instance. The subcomponent supplies both the fragment's injector map
     * and the activity it is linked to.
     */
    public static final class VideoFragmentInjector implements AndroidInjector {
        public final BrowserComponent component;
        public final MainRightSubcomponent subcomponent;

        public VideoFragmentInjector(BrowserComponent component, MainRightSubcomponent subcomponent, VideoFragment fragment) {
            this.component = component;
            this.subcomponent = subcomponent;
        }

        @Override
        public void inject(Object instance) {
            VideoFragment fragment = (VideoFragment) instance;
            fragment.androidInjector = subcomponent.createInjectorMap();
            fragment.viewModelFactory = component.viewModelFactory.get();
            fragment.intentUtil = component.intentUtil.get();
            fragment.appUtil = component.appUtil.get();
            // The activity given here is the MainRightActivity that was passed to
            // MainRightActivityFactory.create when this subcomponent was made.
            fragment.mainActivity = subcomponent.mainRightActivity;
            fragment.userPreferences = component.userPreferences.get();
        }
    }

    /**
     * Injects a ProgressFragment with the nine-entry map, the shared ViewModelFactory and the
     * owning MainRightActivity.
     */
    public static final class ProgressFragmentInjector implements AndroidInjector {
        public final BrowserComponent component;
        public final MainRightSubcomponent subcomponent;

        public ProgressFragmentInjector(BrowserComponent component, MainRightSubcomponent subcomponent, ProgressFragment fragment) {
            this.component = component;
            this.subcomponent = subcomponent;
        }

        @Override
        public void inject(Object instance) {
            ProgressFragment fragment = (ProgressFragment) instance;
            fragment.androidInjector = subcomponent.createInjectorMap();
            fragment.viewModelFactory = component.viewModelFactory.get();
            // Same activity reference as VideoFragmentInjector uses, because both injectors read
            // it from one subcomponent.
            fragment.mainActivity = subcomponent.mainRightActivity;
        }
    }

    /**
     * FeedbackActivity receives only the six-entry activity map. The same is true of the user
     * guide and both splash injectors.
     */
    public static final class FeedbackActivityInjector implements AndroidInjector {
        public final BrowserComponent component;

        public FeedbackActivityInjector(BrowserComponent component, FeedbackActivity activity) {
            this.component = component;
        }

        /**
         * Casts the instance, then sets its androidInjector to a freshly built dispatcher from
         * injectorMap.
         */
        @Override
        public void inject(Object instance) {
            ((FeedbackActivity) instance).androidInjector = component.injectorMap();
        }
    }

    /**
     * Fills MainActivity's many fields. Each injection builds new TabsManager, LocalSearch and
     * Handler objects, while the other values come from cached providers.
     */
    public static final class MainActivityInjector implements AndroidInjector {
        public final BrowserComponent component;

        public MainActivityInjector(BrowserComponent component, MainActivity activity) {
            this.component = component;
        }

        @Override
        public void inject(Object instance) {
            // A wrong instance type fails here with ClassCastException, before any field is set.
            MainActivity activity = (MainActivity) instance;
            activity.androidInjector = component.injectorMap();
            // All the schedulers and repositories assigned below are DoubleCheck results, so
            // MainActivity shares them with every other injected class.
            activity.userPreferences = component.userPreferences.get();
            // Resolved here but not assigned to the activity.
            Scheduler networkScheduler = component.networkScheduler.get();
            Scheduler mainScheduler = component.mainScheduler.get();
            activity.viewModelFactory = component.viewModelFactory.get();
            activity.bookmarkRepository = component.bookmarkRepository.get();
            activity.historyRepository = component.historyRepository.get();
            activity.preferenceHelper = component.preferenceHelper.get();
            activity.searchEngineProvider = component.searchEngineProvider.get();
            activity.inputMethodManager = component.inputMethodManager();
            activity.clipboardManager = component.clipboardManager();
            component.notificationManager();
            activity.diskScheduler = component.diskScheduler.get();
            activity.databaseScheduler = component.databaseScheduler.get();
            // Returns the same cached scheduler as the get() call a few lines above, because
            // DoubleCheck built it once.
            activity.mainScheduler = component.mainScheduler.get();
            // tabsManager() is a new instance per injection. Injecting a second MainActivity gives
            // it its own TabsManager.
            activity.tabsManager = component.tabsManager();
            activity.homePageFactory = component.homePageFactory.get();
            activity.bookmarkPageFactory = component.bookmarkPageFactory.get();
            activity.historyPageFactory = component.historyPageFactory.get();
            activity.historyPageInitializer = component.historyPageInitializer.get();
            activity.downloadPageInitializer = component.downloadPageInitializer.get();
            activity.startPageInitializer = component.startPageInitializer.get();
            Objects.requireNonNull(component.appModule);
            // The Handler is bound to the main looper, so anything posted to it runs on the main
            // thread, whatever thread injection runs on.
            activity.mainHandler = new Handler(Looper.getMainLooper());
            activity.dialogBuilder = component.dialogBuilder.get();
            // LocalSearch is also new per injection. It pulls the shared history repository and
            // database scheduler.
            activity.localSearch = component.localSearch();
        }
    }

    /**
     * Gives UserGuideActivity the six-entry activity map and nothing else.
     */
    public static final class UserGuideActivityInjector implements AndroidInjector {
        public final BrowserComponent component;

        public UserGuideActivityInjector(BrowserComponent component, UserGuideActivity activity) {
            this.component = component;
        }

        @Override
        public void inject(Object instance) {
            ((UserGuideActivity) instance).androidInjector = component.injectorMap();
        }
    }

    /**
     * Gives SplashEnterActivity only the six-entry activity map.
     */
    public static final class SplashEnterActivityInjector implements AndroidInjector {
        public final BrowserComponent component;

        public SplashEnterActivityInjector(BrowserComponent component, SplashEnterActivity activity) {
            this.component = component;
        }

        @Override
        public void inject(Object instance) {
            ((SplashEnterActivity) instance).androidInjector = component.injectorMap();
        }
    }

    /**
     * Gives SplashActivity only the six-entry activity map.
     */
    public static final class SplashActivityInjector implements AndroidInjector {
        public final BrowserComponent component;

        public SplashActivityInjector(BrowserComponent component, SplashActivity activity) {
            this.component = component;
        }

        @Override
        public void inject(Object instance) {
            ((SplashActivity) instance).androidInjector = component.injectorMap();
        }
    }

    /**
     * Creates one SettingsFragmentInjector per fragment. The injector carries this factory's
     * component and subcomponent.
     */
    public static final class SettingsFragmentFactory implements AndroidInjector.Factory {
        public final BrowserComponent component;
        public final MainRightSubcomponent subcomponent;

        public SettingsFragmentFactory(BrowserComponent component, MainRightSubcomponent subcomponent, SplashActivityFactoryProvider unused) {
            this.component = component;
            this.subcomponent = subcomponent;
        }

        @Override
        public AndroidInjector create(Object instance) {
            // Casting here means a wrong type fails when the injector is created, before inject
            // runs.
            SettingsFragment fragment = (SettingsFragment) instance;
            return new SettingsFragmentInjector(component, subcomponent, fragment);
        }
    }

    /**
     * Same shape as SettingsFragmentFactory, but it returns a VideoFragmentInjector.
     */
    public static final class VideoFragmentFactory implements AndroidInjector.Factory {
        public final BrowserComponent component;
        public final MainRightSubcomponent subcomponent;

        public VideoFragmentFactory(BrowserComponent component, MainRightSubcomponent subcomponent, SplashActivityFactoryProvider unused) {
            this.component = component;
            this.subcomponent = subcomponent;
        }

        @Override
        public AndroidInjector create(Object instance) {
            VideoFragment fragment = (VideoFragment) instance;
            return new VideoFragmentInjector(component, subcomponent, fragment);
        }
    }

    /**
     * Same shape again, for ProgressFragment.
     */
    public static final class ProgressFragmentFactory implements AndroidInjector.Factory {
        public final BrowserComponent component;
        public final MainRightSubcomponent subcomponent;

        public ProgressFragmentFactory(BrowserComponent component, MainRightSubcomponent subcomponent, SplashActivityFactoryProvider unused) {
            this.component = component;
            this.subcomponent = subcomponent;
        }

        @Override
        public AndroidInjector create(Object instance) {
            ProgressFragment fragment = (ProgressFragment) instance;
            return new ProgressFragmentInjector(component, subcomponent, fragment);
        }
    }

    /**
     * Unlike the other activity factories, this one returns a full subcomponent rather than a
     * plain injector. Each MainRightActivity therefore gets its own set of fragment factories.
     */
    public static final class MainRightActivityFactory implements AndroidInjector.Factory {
        public final BrowserComponent component;

        public MainRightActivityFactory(BrowserComponent component, SplashActivityFactoryProvider unused) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            MainRightActivity activity = (MainRightActivity) instance;
            // The trailing null fills the third constructor parameter, which the subcomponent
            // constructor does not store.
            return new MainRightSubcomponent(component, activity, null);
        }
    }

    /**
     * Returns a new FeedbackActivityInjector tied to this component for each activity instance.
     */
    public static final class FeedbackActivityFactory implements AndroidInjector.Factory {
        public final BrowserComponent component;

        public FeedbackActivityFactory(BrowserComponent component, SplashActivityFactoryProvider unused) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            FeedbackActivity activity = (FeedbackActivity) instance;
            return new FeedbackActivityInjector(component, activity);
        }
    }

    /**
     * Returns a new MainActivityInjector for each MainActivity instance.
     */
    public static final class MainActivityFactory implements AndroidInjector.Factory {
        public final BrowserComponent component;

        public MainActivityFactory(BrowserComponent component, SplashActivityFactoryProvider unused) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            MainActivity activity = (MainActivity) instance;
            return new MainActivityInjector(component, activity);
        }
    }

    /**
     * Returns a new UserGuideActivityInjector for each activity instance.
     */
    public static final class UserGuideActivityFactory implements AndroidInjector.Factory {
        public final BrowserComponent component;

        public UserGuideActivityFactory(BrowserComponent component, SplashActivityFactoryProvider unused) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            UserGuideActivity activity = (UserGuideActivity) instance;
            return new UserGuideActivityInjector(component, activity);
        }
    }

    /**
     * Returns a new SplashEnterActivityInjector for each activity instance.
     */
    public static final class SplashEnterActivityFactory implements AndroidInjector.Factory {
        public final BrowserComponent component;

        public SplashEnterActivityFactory(BrowserComponent component, SplashActivityFactoryProvider unused) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            SplashEnterActivity activity = (SplashEnterActivity) instance;
            return new SplashEnterActivityInjector(component, activity);
        }
    }

    /**
     * Returns a new SplashActivityInjector for each activity instance.
     */
    public static final class SplashActivityFactory implements AndroidInjector.Factory {
        public final BrowserComponent component;

        public SplashActivityFactory(BrowserComponent component, SplashActivityFactoryProvider unused) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            SplashActivity activity = (SplashActivity) instance;
            return new SplashActivityInjector(component, activity);
        }
    }

    /**
     * Each call starts a new Builder with no modules or application set.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the two modules and the application, then builds the component from them.
     */
    public static final class Builder {
        /**
         * Each setter rejects null immediately with requireNonNull, so a null module fails at the
         * setter rather than later in build().
         */
        private AppModule appModule;
        private ProviderModule providerModule;
        private BrowserApp application;

        public Builder appModule(AppModule appModule) {
            this.appModule = Objects.requireNonNull(appModule);
            return this;
        }

        public Builder providerModule(ProviderModule providerModule) {
            this.providerModule = Objects.requireNonNull(providerModule);
            return this;
        }

        public Builder application(BrowserApp application) {
            this.application = Objects.requireNonNull(application);
            return this;
        }

        /**
         * Modules that were never set default to new instances. The application has no default, so
         * if application() was skipped, the component constructor throws a NullPointerException.
         */
        public BrowserInjector build() {
            if (appModule == null) {
                appModule = new AppModule();
            }
            if (providerModule == null) {
                providerModule = new ProviderModule();
            }
            // The trailing null fills the constructor's fourth parameter, which the constructor
            // does not read.
            return new BrowserComponent(appModule, providerModule, application, null);
        }
    }
}
