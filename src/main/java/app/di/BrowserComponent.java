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
import app.browser.TabsManager;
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
import app.media.download.DownloadViewModelFactory;
import app.media.inject.AppUtilProvider;
import app.di.provider.DownloadManagerProvider;
import app.media.inject.FileUtilProvider;
import app.media.inject.IntentUtilProvider;
import app.di.provider.ProviderModule;
import app.media.inject.SystemUtilProvider;
import app.settings2.SettingsViewModel;
import app.settings2.SettingsViewModelProvider;
import app.media.util.AppUtil;
import app.media.util.FileUtil;
import app.media.util.IntentUtil;
import app.media.util.MapViewModelFactoryProvider;
import app.media.util.SystemUtil;
import app.media.util.ViewModelFactory;
import app.media.util.scan.MediaScanner;
import app.media.util.scan.MediaScannerFactory;
import app.video.listener.VideoViewModel;
import app.media.video.VideoViewModelFactory;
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

import b.m.c.b.m0;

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
    public final BrowserComponent component = this;
    public final AppModule appModule;
    public o.a.a<?> splashActivityFactory;
    public o.a.a<?> splashEnterActivityFactory;
    public o.a.a<?> userGuideActivityFactory;
    public o.a.a<?> mainActivityFactory;
    public o.a.a<?> feedbackActivityFactory;
    public o.a.a<?> mainRightActivityFactory;
    public o.a.a<BrowserApp> browserApp;
    public o.a.a<Application> application;
    public o.a.a<SharedPreferences> sharedPreferences;
    public o.a.a<Context> context;
    public o.a.a<AppContext> appContext;
    public o.a.a<UserPreferences> userPreferences;
    public o.a.a<n.a.q_2> networkScheduler;
    public o.a.a<n.a.q_2> mainScheduler;
    public o.a.a<FileUtil> fileUtil;
    public o.a.a<MediaScanner> mediaScanner;
    public o.a.a<VideoStreamViewModel> videoStreamViewModel;
    public o.a.a<VideoViewModel> videoViewModel;
    public o.a.a<Map<Class<? extends ViewModel>, o.a.a<ViewModel>>> viewModelMap;
    public o.a.a<ViewModelFactory> viewModelFactory;
    public o.a.a<BookmarkRepository> bookmarkRepository;
    public o.a.a<HistoryRepository> historyRepository;
    public o.a.a<PreferenceHelper> preferenceHelper;
    public o.a.a<n.a.r_2<t.e0>> searchClient;
    public o.a.a<t.e> httpCache;
    public o.a.a<SuggestionsRequestFactory> suggestionsRequestFactory;
    public o.a.a<SearchEngineProvider> searchEngineProvider;
    public o.a.a<n.a.q_2> diskScheduler;
    public o.a.a<n.a.q_2> databaseScheduler;
    public o.a.a<HomePageReader> homePageReader;
    public o.a.a<HomePageFactory> homePageFactory;
    public o.a.a<HomePageInitializer> homePageInitializer;
    public o.a.a<FaviconModel> faviconModel;
    public o.a.a<BookmarkPageReader> bookmarkPageReader;
    public o.a.a<BookmarkPageFactory> bookmarkPageFactory;
    public o.a.a<BookmarkPageInitializer> bookmarkPageInitializer;
    public o.a.a<StartPageInitializer> startPageInitializer;
    public o.a.a<ListPageReader> listPageReader;
    public o.a.a<HistoryPageFactory> historyPageFactory;
    public o.a.a<HistoryPageInitializer> historyPageInitializer;
    public o.a.a<DownloadsRepository> downloadsRepository;
    public o.a.a<DownloadPageFactory> downloadPageFactory;
    public o.a.a<DownloadPageInitializer> downloadPageInitializer;
    public o.a.a<DownloadManager> downloadManager;
    public o.a.a<DownloadHandler> downloadHandler;
    public o.a.a<ClipboardManager> clipboardManager;
    public o.a.a<DialogBuilder> dialogBuilder;
    public o.a.a<ConnectivityManager> connectivityManager;
    public o.a.a<NetworkMonitor> networkMonitor;
    public o.a.a<HostBehaviorStore> hostBehaviorStore;
    public o.a.a<HostsRepository> hostsRepository;
    public o.a.a<HostsFilter> hostsFilter;
    public o.a.a<PageStateHolder> pageStateHolder;
    public o.a.a<AssetManager> assetManager;
    public o.a.a<n.a.r_2<t.e0>> filterClient;
    public o.a.a<FilterSource> filterSource;
    public o.a.a<FilterRepository> filterRepository;
    public o.a.a<SharedPreferences> filterPreferences;
    public o.a.a<FilterSettings> filterSettings;
    public o.a.a<FilterManager> filterManager;
    public o.a.a<FilterMatcher> filterMatcher;
    public o.a.a<IntentUtil> intentUtil;
    public o.a.a<AppUtil> appUtil;
    public o.a.a<SystemUtil> systemUtil;

    /**
     * Fields are assigned in dependency order: each provider is built only after every field it
     * takes is set, since a field read before its assignment is still null and that null would be
     * passed on. Moving a line above one it reads from breaks the graph.
     */
    public BrowserComponent(AppModule appModule, ProviderModule providerModule, BrowserApp browserApp, SplashActivityFactoryProvider splashActivityFactoryProvider) {
        this.appModule = appModule;
        // These activity factory providers hold a reference to this component before any other
        // field is set. They may read component fields only after construction has finished.
        this.splashActivityFactory = new SplashActivityFactoryProvider(this);
        this.splashEnterActivityFactory = new SplashEnterActivityFactoryProvider(this);
        this.userGuideActivityFactory = new UserGuideActivityFactoryProvider(this);
        this.mainActivityFactory = new MainActivityFactoryProvider(this);
        this.feedbackActivityFactory = new FeedbackActivityFactoryProvider(this);
        this.mainRightActivityFactory = new MainRightActivityFactoryProvider(this);
        // A null application fails here with "instance cannot be null", before any provider is
        // built around it.
        Objects.requireNonNull(browserApp, "instance cannot be null");
        o.a.a applicationProvider = new l.b.c<>(browserApp);
        // browserApp keeps the unwrapped provider. application gets the wrapped one if wrapping
        // happens, and both hand out the same BrowserApp.
        this.browserApp = applicationProvider;
        Object obj = l.b.b_2.a;
        // The instanceof check wraps a provider in l.b.b_2 only when it is not one already, so no
        // provider is wrapped twice. The same pattern repeats for most fields below.
        if (!(applicationProvider instanceof l.b.b_2)) {
            applicationProvider = new l.b.b_2<>(applicationProvider);
        }
        this.application = applicationProvider;
        this.sharedPreferences = new SharedPreferencesProvider(appModule, applicationProvider);
        ApplicationContextProvider contextProvider = new ApplicationContextProvider(appModule, applicationProvider);
        this.context = contextProvider;
        // Assigns the field and keeps a local in one step. The local feeds SettingsFactory on the
        // next line.
        o.a.a appContextProvider = this.appContext = l.b.e.a(new AppContextFactory(contextProvider));
        o.a.a settingsFactory = new SettingsFactory(this.sharedPreferences, appContextProvider);
        // userPreferences must be set here because the view models, preference helper, search
        // engine, pages and filters below all take it.
        this.userPreferences = !(settingsFactory instanceof l.b.b_2) ? new l.b.b_2<>(settingsFactory) : settingsFactory;
        o.a.a networkSchedulerProvider = new NetworkSchedulerProvider(appModule);
        this.networkScheduler = !(networkSchedulerProvider instanceof l.b.b_2) ? new l.b.b_2<>(networkSchedulerProvider) : networkSchedulerProvider;
        o.a.a mainSchedulerProvider = new MainSchedulerProvider(appModule);
        this.mainScheduler = !(mainSchedulerProvider instanceof l.b.b_2) ? new l.b.b_2<>(mainSchedulerProvider) : mainSchedulerProvider;
        o.a.a fileUtilProvider = new FileUtilProvider(providerModule);
        this.fileUtil = !(fileUtilProvider instanceof l.b.b_2) ? new l.b.b_2<>(fileUtilProvider) : fileUtilProvider;
        o.a.a mediaScannerProvider = MediaScannerFactory.Holder.INSTANCE;
        if (!(mediaScannerProvider instanceof l.b.b_2)) {
            mediaScannerProvider = new l.b.b_2<>(mediaScannerProvider);
        }
        this.mediaScanner = mediaScannerProvider;
        // Takes the local mediaScannerProvider, which is the same object stored in
        // this.mediaScanner at the line above, so both paths share one provider.
        this.videoStreamViewModel = new VideoStreamViewModelProvider(this.userPreferences, this.fileUtil, mediaScannerProvider);
        this.videoViewModel = new VideoViewModelFactory(this.fileUtil);
        // One entry per ViewModel class. Putting the same class twice replaces the earlier
        // provider, and LinkedHashMap keeps insertion order.
        LinkedHashMap map = b.u.a.d.l(4);
        map.put(DownloadViewModel.class, DownloadViewModelFactory.Holder.INSTANCE);
        o.a.a<VideoStreamViewModel> videoStreamViewModel = this.videoStreamViewModel;
        // Throws NullPointerException with the message "provider" if this.videoStreamViewModel was
        // not assigned before this point. Keep the assignment above the map building.
        Objects.requireNonNull(videoStreamViewModel, "provider");
        map.put(VideoStreamViewModel.class, videoStreamViewModel);
        o.a.a<VideoViewModel> videoViewModel = this.videoViewModel;
        // Same guard for this.videoViewModel, which must be assigned first.
        Objects.requireNonNull(videoViewModel, "provider");
        map.put(VideoViewModel.class, videoViewModel);
        map.put(SettingsViewModel.class, SettingsViewModelProvider.Holder.INSTANCE);
        // The same object is stored in viewModelMap and passed, cast to l.b.d, to
        // MapViewModelFactoryProvider.
        l.b.d viewModelMapFactory = (l.b.d) (this.viewModelMap = new l.b.d<>(map, null));
        o.a.a viewModelFactoryProvider = new MapViewModelFactoryProvider(viewModelMapFactory);
        this.viewModelFactory = !(viewModelFactoryProvider instanceof l.b.b_2) ? new l.b.b_2<>(viewModelFactoryProvider) : viewModelFactoryProvider;
        o.a.a bookmarkRepositoryFactory = new BookmarkRepositoryFactory(this.application);
        this.bookmarkRepository = !(bookmarkRepositoryFactory instanceof l.b.b_2) ? new l.b.b_2<>(bookmarkRepositoryFactory) : bookmarkRepositoryFactory;
        o.a.a historyRepositoryFactory = new HistoryRepositoryFactory(this.application);
        this.historyRepository = !(historyRepositoryFactory instanceof l.b.b_2) ? new l.b.b_2<>(historyRepositoryFactory) : historyRepositoryFactory;
        this.preferenceHelper = l.b.e.a(new PreferenceHelperFactory(this.userPreferences, this.application));
        o.a.a searchClientProvider = new SearchClientProvider(appModule, this.application);
        this.searchClient = !(searchClientProvider instanceof l.b.b_2) ? new l.b.b_2<>(searchClientProvider) : searchClientProvider;
        o.a.a httpCacheProvider = new HttpCacheProvider(appModule);
        if (!(httpCacheProvider instanceof l.b.b_2)) {
            httpCacheProvider = new l.b.b_2<>(httpCacheProvider);
        }
        this.httpCache = httpCacheProvider;
        // Uses the local httpCacheProvider, which is the object held in this.httpCache.
        o.a.a suggestionsProvider = new SuggestionsRequestFactoryProvider(appModule, httpCacheProvider);
        if (!(suggestionsProvider instanceof l.b.b_2)) {
            suggestionsProvider = new l.b.b_2<>(suggestionsProvider);
        }
        this.suggestionsRequestFactory = suggestionsProvider;
        // Takes the local suggestionsProvider, the same object as this.suggestionsRequestFactory.
        this.searchEngineProvider = l.b.e.a(new SearchEngineFactory(this.userPreferences, this.searchClient, suggestionsProvider, this.application));
        o.a.a diskSchedulerProvider = new DiskSchedulerProvider(appModule);
        this.diskScheduler = !(diskSchedulerProvider instanceof l.b.b_2) ? new l.b.b_2<>(diskSchedulerProvider) : diskSchedulerProvider;
        o.a.a databaseSchedulerProvider = new DatabaseSchedulerProvider(appModule);
        this.databaseScheduler = !(databaseSchedulerProvider instanceof l.b.b_2) ? new l.b.b_2<>(databaseSchedulerProvider) : databaseSchedulerProvider;
        HomePageReaderProvider homePageReaderProvider = new HomePageReaderProvider(appModule);
        this.homePageReader = homePageReaderProvider;
        // homePageFactory must exist before homePageInitializer, which takes it on the next line.
        o.a.a homePageFactoryProvider = this.homePageFactory = l.b.e.a(new HomePageFactoryProvider(this.application, this.searchEngineProvider, homePageReaderProvider));
        this.homePageInitializer = l.b.e.a(new HomePageInitializerFactory(homePageFactoryProvider, this.diskScheduler, this.mainScheduler));
        o.a.a faviconModelFactory = new FaviconModelFactory(this.application);
        this.faviconModel = !(faviconModelFactory instanceof l.b.b_2) ? new l.b.b_2<>(faviconModelFactory) : faviconModelFactory;
        this.bookmarkPageReader = new BookmarkPageReaderProvider(appModule);
        // The raw (o.a.a) casts only adapt the typed provider fields to the factory constructors.
        // They do not change which provider is passed.
        o.a.a bookmarkPageFactoryProvider = this.bookmarkPageFactory = l.b.e.a(new BookmarkPageFactoryProvider(this.application, (o.a.a) this.bookmarkRepository, this.faviconModel, this.databaseScheduler, this.diskScheduler, this.bookmarkPageReader));
        this.bookmarkPageInitializer = l.b.e.a(new BookmarkPageInitializerFactory(bookmarkPageFactoryProvider, this.diskScheduler, this.mainScheduler));
        // The start page depends on both the home and bookmark page initializers, so both must be
        // assigned above.
        this.startPageInitializer = l.b.e.a(new StartPageInitializerFactory(this.userPreferences, this.homePageInitializer, this.bookmarkPageInitializer));
        ListPageReaderProvider listPageReaderProvider = new ListPageReaderProvider(appModule);
        this.listPageReader = listPageReaderProvider;
        o.a.a historyPageFactoryProvider = this.historyPageFactory = l.b.e.a(new HistoryPageFactoryProvider(listPageReaderProvider, this.application, (o.a.a) this.historyRepository));
        this.historyPageInitializer = l.b.e.a(new HistoryPageInitializerFactory(historyPageFactoryProvider, this.diskScheduler, this.mainScheduler));
        o.a.a downloadsRepositoryFactory = new DownloadsRepositoryFactory(this.application);
        this.downloadsRepository = !(downloadsRepositoryFactory instanceof l.b.b_2) ? new l.b.b_2<>(downloadsRepositoryFactory) : downloadsRepositoryFactory;
        o.a.a downloadPageFactoryProvider = this.downloadPageFactory = l.b.e.a(new DownloadPageFactoryProvider(this.application, this.userPreferences, (o.a.a) this.downloadsRepository, this.listPageReader));
        this.downloadPageInitializer = l.b.e.a(new DownloadPageInitializerFactory(downloadPageFactoryProvider, this.diskScheduler, this.mainScheduler));
        o.a.a downloadManagerProvider = new DownloadManagerProvider(providerModule, this.application);
        this.downloadManager = !(downloadManagerProvider instanceof l.b.b_2) ? new l.b.b_2<>(downloadManagerProvider) : downloadManagerProvider;
        // The download handler needs the repository, the download manager and three schedulers.
        // All of them are assigned above.
        o.a.a downloadHandlerFactory = new DownloadHandlerFactory((o.a.a) this.downloadsRepository, this.downloadManager, this.databaseScheduler, this.networkScheduler, this.mainScheduler);
        this.downloadHandler = !(downloadHandlerFactory instanceof l.b.b_2) ? new l.b.b_2<>(downloadHandlerFactory) : downloadHandlerFactory;
        this.clipboardManager = new ClipboardManagerProvider(appModule, this.application);
        // Takes the clipboardManager field provider. Activities get theirs from clipboardManager()
        // instead, so the two paths are separate.
        this.dialogBuilder = l.b.e.a(new DialogBuilderFactory((o.a.a) this.bookmarkRepository, (o.a.a) this.downloadsRepository, (o.a.a) this.historyRepository, this.userPreferences, this.downloadHandler, this.clipboardManager, this.databaseScheduler, this.mainScheduler));
        ConnectivityManagerProvider connectivityManagerProvider = new ConnectivityManagerProvider(appModule, this.application);
        this.connectivityManager = connectivityManagerProvider;
        this.networkMonitor = l.b.e.a(new NetworkMonitorFactory(connectivityManagerProvider, this.application));
        o.a.a hostBehaviorStoreProvider = StoreProvider.Holder.INSTANCE;
        this.hostBehaviorStore = !(hostBehaviorStoreProvider instanceof l.b.b_2) ? new l.b.b_2<>(hostBehaviorStoreProvider) : hostBehaviorStoreProvider;
        o.a.a hostsRepositoryFactory = new HostsRepositoryFactory(this.application);
        if (!(hostsRepositoryFactory instanceof l.b.b_2)) {
            hostsRepositoryFactory = new l.b.b_2<>(hostsRepositoryFactory);
        }
        this.hostsRepository = hostsRepositoryFactory;
        // Uses the local hostsRepositoryFactory, which is the object stored in
        // this.hostsRepository.
        o.a.a hostsFilterFactory = new HostsFilterFactory(hostsRepositoryFactory, this.databaseScheduler);
        this.hostsFilter = !(hostsFilterFactory instanceof l.b.b_2) ? new l.b.b_2<>(hostsFilterFactory) : hostsFilterFactory;
        o.a.a pageStateHolderProvider = PageStateHolderFactory.Holder.INSTANCE;
        this.pageStateHolder = !(pageStateHolderProvider instanceof l.b.b_2) ? new l.b.b_2<>(pageStateHolderProvider) : pageStateHolderProvider;
        this.assetManager = new AssetManagerProvider(appModule, this.application);
        o.a.a filterClientProvider = new FilterClientProvider(appModule, this.application);
        this.filterClient = !(filterClientProvider instanceof l.b.b_2) ? new l.b.b_2<>(filterClientProvider) : filterClientProvider;
        this.filterSource = l.b.e.a(new FilterSourceFactory(this.userPreferences, this.assetManager, this.filterClient, this.application));
        o.a.a filterRepositoryFactory = new FilterRepositoryFactory(this.application);
        this.filterRepository = !(filterRepositoryFactory instanceof l.b.b_2) ? new l.b.b_2<>(filterRepositoryFactory) : filterRepositoryFactory;
        FilterPreferencesProvider filterPreferencesProvider = new FilterPreferencesProvider(appModule, this.application);
        this.filterPreferences = filterPreferencesProvider;
        // Unlike its neighbours, FilterSettingsFactory is stored without an l.b.b_2 wrapper.
        this.filterSettings = new FilterSettingsFactory(filterPreferencesProvider);
        // FilterManager takes filterSource, filterRepository and filterSettings, so all three must
        // be assigned first.
        o.a.a filterManagerFactory = new FilterManagerFactory((o.a.a) this.filterSource, (o.a.a) this.filterRepository, this.filterSettings, this.application, this.databaseScheduler, this.mainScheduler);
        this.filterManager = !(filterManagerFactory instanceof l.b.b_2) ? new l.b.b_2<>(filterManagerFactory) : filterManagerFactory;
        this.filterMatcher = l.b.e.a(FilterMatcherFactory.Holder.INSTANCE);
        o.a.a intentUtilProvider = new IntentUtilProvider(providerModule);
        this.intentUtil = !(intentUtilProvider instanceof l.b.b_2) ? new l.b.b_2<>(intentUtilProvider) : intentUtilProvider;
        o.a.a appUtilProvider = new AppUtilProvider(providerModule);
        this.appUtil = !(appUtilProvider instanceof l.b.b_2) ? new l.b.b_2<>(appUtilProvider) : appUtilProvider;
        o.a.a systemUtilProvider = new SystemUtilProvider(providerModule);
        this.systemUtil = !(systemUtilProvider instanceof l.b.b_2) ? new l.b.b_2<>(systemUtilProvider) : systemUtilProvider;
    }

    /**
     * Looks up the system service through the application on every call. No instance is stored on
     * the component.
     */
    public final ClipboardManager clipboardManager() {
        AppModule appModule = this.appModule;
        Application application = this.application.get();
        // Fails with NullPointerException if the component was built with a null AppModule.
        Objects.requireNonNull(appModule);
        Intrinsics.checkNotNullParameter(application, "application");
        Object service = j.j.c.a.d(application, ClipboardManager.class);
        Intrinsics.checkNotNull(service);
        return (ClipboardManager) service;
    }

    /**
     * Builds a new LocalSearch on every call. The preferences, history repository and database
     * scheduler are read at call time.
     */
    public final LocalSearch localSearch() {
        return new LocalSearch(new SearchInputParser(), new SearchQueryFormatter(),
                new SearchHistorySource(this.userPreferences.get(), this.historyRepository.get(), this.databaseScheduler.get()));
    }

    /**
     * Builds a new injector map on every call, with one entry per activity class.
     */
    public final l.a.b_2<Object> injectorMap() {
        // 6 matches the six classes registered below. Raise it together with the entry count when
        // adding an activity.
        b.m.b.d.b.b_2.h(6, "expectedSize");
        b.m.c.b.t_2.a builder = new b.m.c.b.t_2.a<>(6);
        builder.c(SplashActivity.class, this.splashActivityFactory);
        builder.c(SplashEnterActivity.class, this.splashEnterActivityFactory);
        builder.c(UserGuideActivity.class, this.userGuideActivityFactory);
        builder.c(MainActivity.class, this.mainActivityFactory);
        builder.c(FeedbackActivity.class, this.feedbackActivityFactory);
        builder.c(MainRightActivity.class, this.mainRightActivityFactory);
        b.m.c.b.t_2 contributions = builder.a();
        b.m.c.b.t_2 fallback = m0.t;
        return new l.a.b_2<>(contributions, fallback);
    }

    @Override
    public void a(BrowserApp browserApp) {
        // The application receives a new injector map, plus the bookmark repository stored as
        // bookmarkModel and the database scheduler.
        browserApp.injectorMap = injectorMap();
        browserApp.bookmarkModel = this.bookmarkRepository.get();
        browserApp.databaseScheduler = this.databaseScheduler.get();
    }

    public final InputMethodManager inputMethodManager() {
        AppModule appModule = this.appModule;
        Application application = this.application.get();
        Objects.requireNonNull(appModule);
        Intrinsics.checkNotNullParameter(application, "application");
        Object service = j.j.c.a.d(application, InputMethodManager.class);
        Intrinsics.checkNotNull(service);
        return (InputMethodManager) service;
    }

    public final NotificationManager notificationManager() {
        AppModule appModule = this.appModule;
        Application application = this.application.get();
        Objects.requireNonNull(appModule);
        Intrinsics.checkNotNullParameter(application, "application");
        Object service = j.j.c.a.d(application, NotificationManager.class);
        Intrinsics.checkNotNull(service);
        return (NotificationManager) service;
    }

    /**
     * Returns a new TabsManager on each call. The arguments must follow the constructor's
     * parameter order.
     */
    public final TabsManager bookmarkManager() {
        return new TabsManager(this.application.get(), this.searchEngineProvider.get(), this.databaseScheduler.get(), this.diskScheduler.get(), this.mainScheduler.get(), this.startPageInitializer.get(), this.bookmarkPageInitializer.get(), this.historyPageInitializer.get(), this.downloadPageInitializer.get());
    }

    /**
     * One subcomponent is created per MainRightActivity instance, by MainRightActivityFactory. The
     * fragment factories hold this subcomponent, which is how fragments reach the activity.
     */
    public static final class MainRightSubcomponent implements l.a.a {
        public final MainRightSubcomponent subcomponent = this;
        public final BrowserComponent component;
        public final MainRightActivity mainRightActivity;
        public o.a.a<?> progressFragmentFactory;
        public o.a.a<?> videoFragmentFactory;
        public o.a.a<?> settingsFragmentFactory;

        /**
         * The fragment factory providers take this, so they must be created after component and
         * mainRightActivity are assigned.
         */
        public MainRightSubcomponent(BrowserComponent component, MainRightActivity mainRightActivity, SplashActivityFactoryProvider splashActivityFactoryProvider) {
            this.component = component;
            this.mainRightActivity = mainRightActivity;
            this.progressFragmentFactory = new ProgressFragmentFactoryProvider(this);
            this.videoFragmentFactory = new VideoFragmentFactoryProvider(this);
            this.settingsFragmentFactory = new SettingsFragmentFactoryProvider(this);
        }

        @Override
        public void a(Object instance) {
            MainRightActivity activity = (MainRightActivity) instance;
            // The activity gets the extended map, so its fragments can be injected through it.
            activity.androidInjector = createInjectorMap();
            activity.viewModelFactory = component.viewModelFactory.get();
        }

        // Same activity injectors as the component, plus this activity's fragments.
        public final l.a.b_2<Object> createInjectorMap() {
            // 9 is the six activity entries plus the three fragment entries below. A map built
            // here replaces, rather than adds to, the component map for this activity and its
            // fragments.
            b.m.b.d.b.b_2.h(9, "expectedSize");
            b.m.c.b.t_2.a builder = new b.m.c.b.t_2.a<>(9);
            builder.c(SplashActivity.class, component.splashActivityFactory);
            builder.c(SplashEnterActivity.class, component.splashEnterActivityFactory);
            builder.c(UserGuideActivity.class, component.userGuideActivityFactory);
            builder.c(MainActivity.class, component.mainActivityFactory);
            builder.c(FeedbackActivity.class, component.feedbackActivityFactory);
            builder.c(MainRightActivity.class, component.mainRightActivityFactory);
            builder.c(ProgressFragment.class, this.progressFragmentFactory);
            builder.c(VideoFragment.class, this.videoFragmentFactory);
            builder.c(SettingsFragment.class, this.settingsFragmentFactory);
            b.m.c.b.t_2 contributions = builder.a();
            b.m.c.b.t_2 fallback = m0.t;
            return new l.a.b_2<>(contributions, fallback);
        }
    }

    public static final class SettingsFragmentInjector implements l.a.a {
        public final BrowserComponent component;
        public final MainRightSubcomponent subcomponent;

        public SettingsFragmentInjector(BrowserComponent component, MainRightSubcomponent subcomponent, SettingsFragment fragment) {
            this.component = component;
            this.subcomponent = subcomponent;
        }

        @Override
        public void a(Object instance) {
            SettingsFragment fragment = (SettingsFragment) instance;
            // Each fragment injection builds a fresh map from the same subcomponent.
            fragment.androidInjector = subcomponent.createInjectorMap();
            fragment.fileUtil = component.fileUtil.get();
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

    public static final class VideoFragmentInjector implements l.a.a {
        public final BrowserComponent component;
        public final MainRightSubcomponent subcomponent;

        public VideoFragmentInjector(BrowserComponent component, MainRightSubcomponent subcomponent, VideoFragment fragment) {
            this.component = component;
            this.subcomponent = subcomponent;
        }

        @Override
        public void a(Object instance) {
            VideoFragment fragment = (VideoFragment) instance;
            fragment.androidInjector = subcomponent.createInjectorMap();
            fragment.viewModelFactory = component.viewModelFactory.get();
            fragment.intentUtil = component.intentUtil.get();
            fragment.appUtil = component.appUtil.get();
            // mainActivity receives the MainRightActivity that created this subcomponent, not a
            // MainActivity. Every fragment injected through one subcomponent sees the same
            // activity.
            fragment.mainActivity = subcomponent.mainRightActivity;
            fragment.userPreferences = component.userPreferences.get();
        }
    }

    public static final class ProgressFragmentInjector implements l.a.a {
        public final BrowserComponent component;
        public final MainRightSubcomponent subcomponent;

        public ProgressFragmentInjector(BrowserComponent component, MainRightSubcomponent subcomponent, ProgressFragment fragment) {
            this.component = component;
            this.subcomponent = subcomponent;
        }

        @Override
        public void a(Object instance) {
            ProgressFragment fragment = (ProgressFragment) instance;
            fragment.androidInjector = subcomponent.createInjectorMap();
            fragment.viewModelFactory = component.viewModelFactory.get();
            // As for VideoFragment, this is the MainRightActivity owning the subcomponent.
            fragment.mainActivity = subcomponent.mainRightActivity;
        }
    }

    public static final class FeedbackActivityInjector implements l.a.a {
        public final BrowserComponent component;

        public FeedbackActivityInjector(BrowserComponent component, FeedbackActivity activity) {
            this.component = component;
        }

        @Override
        public void a(Object instance) {
            ((FeedbackActivity) instance).androidInjector = component.injectorMap();
        }
    }

    public static final class MainActivityInjector implements l.a.a {
        public final BrowserComponent component;

        public MainActivityInjector(BrowserComponent component, MainActivity activity) {
            this.component = component;
        }

        @Override
        public void a(Object instance) {
            MainActivity activity = (MainActivity) instance;
            // MainActivity gets the plain component map, so fragments of MainRightActivity are not
            // registered in it.
            activity.androidInjector = component.injectorMap();
            activity.userPreferences = component.userPreferences.get();
            // Resolved here but not assigned to the activity.
            n.a.q_2 networkScheduler = component.networkScheduler.get();
            n.a.q_2 mainScheduler = component.mainScheduler.get();
            activity.viewModelFactory = component.viewModelFactory.get();
            activity.bookmarkRepository = component.bookmarkRepository.get();
            activity.historyRepository = component.historyRepository.get();
            activity.preferenceHelper = component.preferenceHelper.get();
            activity.searchEngineProvider = component.searchEngineProvider.get();
            // Service managers come from the component methods, which look them up anew on each
            // injection.
            activity.inputMethodManager = component.inputMethodManager();
            activity.clipboardManager = component.clipboardManager();
            component.notificationManager();
            activity.diskScheduler = component.diskScheduler.get();
            activity.databaseScheduler = component.databaseScheduler.get();
            activity.mainScheduler = component.mainScheduler.get();
            // A new TabsManager per injection, built from the shared page initializers and
            // schedulers.
            activity.tabsManager = component.bookmarkManager();
            activity.homePageFactory = component.homePageFactory.get();
            activity.bookmarkPageFactory = component.bookmarkPageFactory.get();
            activity.historyPageFactory = component.historyPageFactory.get();
            activity.historyPageInitializer = component.historyPageInitializer.get();
            activity.downloadPageInitializer = component.downloadPageInitializer.get();
            activity.startPageInitializer = component.startPageInitializer.get();
            Objects.requireNonNull(component.appModule);
            // Handler bound to the main looper, so work posted through mainHandler runs on the UI
            // thread.
            activity.mainHandler = new Handler(Looper.getMainLooper());
            activity.dialogBuilder = component.dialogBuilder.get();
            // A new LocalSearch per activity instance.
            activity.localSearch = component.localSearch();
        }
    }

    public static final class UserGuideActivityInjector implements l.a.a {
        public final BrowserComponent component;

        public UserGuideActivityInjector(BrowserComponent component, UserGuideActivity activity) {
            this.component = component;
        }

        @Override
        public void a(Object instance) {
            ((UserGuideActivity) instance).androidInjector = component.injectorMap();
        }
    }

    public static final class SplashEnterActivityInjector implements l.a.a {
        public final BrowserComponent component;

        public SplashEnterActivityInjector(BrowserComponent component, SplashEnterActivity activity) {
            this.component = component;
        }

        @Override
        public void a(Object instance) {
            ((SplashEnterActivity) instance).androidInjector = component.injectorMap();
        }
    }

    public static final class SplashActivityInjector implements l.a.a {
        public final BrowserComponent component;

        public SplashActivityInjector(BrowserComponent component, SplashActivity activity) {
            this.component = component;
        }

        @Override
        public void a(Object instance) {
            ((SplashActivity) instance).androidInjector = component.injectorMap();
        }
    }

    public static final class SettingsFragmentFactory implements l.a.a.a_2 {
        public final BrowserComponent component;
        public final MainRightSubcomponent subcomponent;

        public SettingsFragmentFactory(BrowserComponent component, MainRightSubcomponent subcomponent, SplashActivityFactoryProvider splashActivityFactoryProvider) {
            this.component = component;
            this.subcomponent = subcomponent;
        }

        @Override
        public l.a.a a(Object instance) {
            SettingsFragment fragment = (SettingsFragment) instance;
            // A new injector is created for every fragment instance.
            return new SettingsFragmentInjector(component, subcomponent, fragment);
        }
    }

    public static final class VideoFragmentFactory implements l.a.a.a_2 {
        public final BrowserComponent component;
        public final MainRightSubcomponent subcomponent;

        public VideoFragmentFactory(BrowserComponent component, MainRightSubcomponent subcomponent, SplashActivityFactoryProvider splashActivityFactoryProvider) {
            this.component = component;
            this.subcomponent = subcomponent;
        }

        @Override
        public l.a.a a(Object instance) {
            VideoFragment fragment = (VideoFragment) instance;
            return new VideoFragmentInjector(component, subcomponent, fragment);
        }
    }

    public static final class ProgressFragmentFactory implements l.a.a.a_2 {
        public final BrowserComponent component;
        public final MainRightSubcomponent subcomponent;

        public ProgressFragmentFactory(BrowserComponent component, MainRightSubcomponent subcomponent, SplashActivityFactoryProvider splashActivityFactoryProvider) {
            this.component = component;
            this.subcomponent = subcomponent;
        }

        @Override
        public l.a.a a(Object instance) {
            ProgressFragment fragment = (ProgressFragment) instance;
            return new ProgressFragmentInjector(component, subcomponent, fragment);
        }
    }

    public static final class MainRightActivityFactory implements l.a.a.a_2 {
        public final BrowserComponent component;

        public MainRightActivityFactory(BrowserComponent component, SplashActivityFactoryProvider splashActivityFactoryProvider) {
            this.component = component;
        }

        @Override
        public l.a.a a(Object instance) {
            MainRightActivity activity = (MainRightActivity) instance;
            // Each MainRightActivity instance gets its own subcomponent, so fragment factories are
            // not shared between two such activities.
            return new MainRightSubcomponent(component, activity, null);
        }
    }

    public static final class FeedbackActivityFactory implements l.a.a.a_2 {
        public final BrowserComponent component;

        public FeedbackActivityFactory(BrowserComponent component, SplashActivityFactoryProvider splashActivityFactoryProvider) {
            this.component = component;
        }

        @Override
        public l.a.a a(Object instance) {
            FeedbackActivity activity = (FeedbackActivity) instance;
            return new FeedbackActivityInjector(component, activity);
        }
    }

    public static final class MainActivityFactory implements l.a.a.a_2 {
        public final BrowserComponent component;

        public MainActivityFactory(BrowserComponent component, SplashActivityFactoryProvider splashActivityFactoryProvider) {
            this.component = component;
        }

        @Override
        public l.a.a a(Object instance) {
            MainActivity activity = (MainActivity) instance;
            // A new injector per MainActivity instance. It holds only the component.
            return new MainActivityInjector(component, activity);
        }
    }

    public static final class UserGuideActivityFactory implements l.a.a.a_2 {
        public final BrowserComponent component;

        public UserGuideActivityFactory(BrowserComponent component, SplashActivityFactoryProvider splashActivityFactoryProvider) {
            this.component = component;
        }

        @Override
        public l.a.a a(Object instance) {
            UserGuideActivity activity = (UserGuideActivity) instance;
            return new UserGuideActivityInjector(component, activity);
        }
    }

    public static final class SplashEnterActivityFactory implements l.a.a.a_2 {
        public final BrowserComponent component;

        public SplashEnterActivityFactory(BrowserComponent component, SplashActivityFactoryProvider splashActivityFactoryProvider) {
            this.component = component;
        }

        @Override
        public l.a.a a(Object instance) {
            SplashEnterActivity activity = (SplashEnterActivity) instance;
            return new SplashEnterActivityInjector(component, activity);
        }
    }

    public static final class SplashActivityFactory implements l.a.a.a_2 {
        public final BrowserComponent component;

        public SplashActivityFactory(BrowserComponent component, SplashActivityFactoryProvider splashActivityFactoryProvider) {
            this.component = component;
        }

        @Override
        public l.a.a a(Object instance) {
            SplashActivity activity = (SplashActivity) instance;
            return new SplashActivityInjector(component, activity);
        }
    }
}
