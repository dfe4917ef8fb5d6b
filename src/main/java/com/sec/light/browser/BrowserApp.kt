/*
 * Sets up each process of the app. A nested check on the process name decides the path: VPN
 * service processes only initialize VpnlibCore, while other processes also run the full setup for
 * analytics, remote config, ads and connectivity. The main process also registers download task
 * events and loads the youtube-dl library on a background thread. Every process then builds the
 * dependency graph and injects this class. After injection, an empty bookmark store is filled from
 * a bundled file, and on API 23 and below a lifecycle callback uses reflection to release
 * input-method references to destroyed activities.
 */
package com.sec.light.browser

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.Toast

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.edit

import app.core.AdAnalytics
import app.core.AdInitializer
import app.core.AdPrefsHolder
import app.core.ClientIpHolder
import app.core.ClientIpObserver
import app.core.FirebaseTokenFetcher
import app.core.RemoteConfigFetchListener
import app.core.RemoteConfigHolder
import app.core.VpnConnectedObserver
import app.core.VpnStateHolder
import app.database.bookmark.BookmarkRepository
import app.database.model.BookmarkEntry
import app.di.AppModule
import app.di.BrowserComponent
import app.di.BrowserInjector
import app.di.provider.ProviderModule
import app.extensions.util.AppUtils
import app.network.StatusLiveData
import app.network.NetworkStateMonitor
import app.util.InputMethodLeakHelper

import com.talrenia.vpnlib.VpnlibCore
import com.talrenia.vpnlib.base.SpSetting
import com.blankj.utilcode.util.ProcessUtils
import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.XLog
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.yausername.youtubedl_android.YoutubeDL

import common.locale.plugin.LocalePlugin
import app.logging.LogFacade

import dagger.android.AndroidInjector
import dagger.android.DaggerApplication
import dagger.android.DispatchingAndroidInjector

import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.schedulers.Schedulers

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.random.Random

import org.json.JSONException
import org.json.JSONObject

/**
 * Extends DaggerApplication, whose applicationInjector() returns the graph built in the field
 * below.
 */
@Suppress("MemberVisibilityCanBePrivate", "PrivatePropertyName")
class BrowserApp : DaggerApplication() {

    /**
     * Injected by appComponent.inject(this) in onCreate and read only after that call, to count
     * the stored bookmarks and to insert the defaults.
     */
    @Inject
    lateinit var bookmarkModel: BookmarkRepository
    /**
     * The bookmark-seeding chain subscribes on this scheduler, so the count, the file read and the
     * insert all run on it.
     */
    @Inject
    lateinit var databaseScheduler: Scheduler

    /**
     * Assigned late in onCreate. Reading it before that assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appComponent: BrowserInjector
    // The activities' injector, set by the graph's inject(BrowserApp) (see BrowserInjector).
    @JvmField
    var injectorMap: DispatchingAndroidInjector<Any>? = null
    /**
     * Built when the object is constructed, with the same modules as appComponent but as a
     * separate instance. This is the graph that applicationInjector() returns.
     */
    private val applicationInjector: BrowserInjector = BrowserComponent.builder()
            .appModule(AppModule())
            .providerModule(ProviderModule())
            .application(this)
            .build()

    override fun applicationInjector(): AndroidInjector<out DaggerApplication> = applicationInjector

    override fun onCreate() {
        super.onCreate()

        // Logging and locale support are set up before any step below writes a log.
        XLog.init(LogLevel.ALL)
        LocalePlugin.init(this)
        LogFacade.v("AppCore initialize\u3002\u3002")
        // Finds this process's name by matching the current pid in the running-process list. If no
        // entry matches, the function returns false, and the process is treated as a normal app
        // process.
        fun isVpnService(context: Context): Boolean {
            val pid = android.os.Process.myPid()
            val processName = (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                    .runningAppProcesses.firstOrNull {
                    it.pid == pid }?.processName ?: return false
            // A name that contains either substring counts as a service process, for example
            // "<package>:alps_vpn_service".
            return processName.contains("alps_vpn_service")
                    || processName.contains("vpn_service_manager")
        }

        val isVpnService: Boolean = isVpnService(this)
        // The library is initialized in every process and told whether this is a service process.
        // The whole block below runs only outside service processes.
        VpnlibCore.initialize(this, isVpnService)
        if (!isVpnService) {
            FirebaseApp.initializeApp(this)
            VpnlibCore.appName
            // VpnStateHolder receives the identifiers that later become the analytics user id and
            // user properties.
            VpnStateHolder.aid = VpnlibCore.aid
            VpnlibCore.packageName
            VpnlibCore.countryCode
            VpnlibCore.timezone
            VpnlibCore.language
            VpnlibCore.screenSize
            VpnlibCore.appVersion
            VpnlibCore.appBundleName
            VpnStateHolder.networkType = VpnlibCore.networkType
            VpnStateHolder.icc = VpnlibCore.icc
            VpnStateHolder.mcc = VpnlibCore.mcc
            AdPrefsHolder.sharedPreferences = getSharedPreferences("alpsvpn", Context.MODE_PRIVATE)
            // The stored resume time is reset to 0 at each process start. With commit = true the
            // write is synchronous, so any later reader sees it.
            AdPrefsHolder.sharedPreferences.edit(commit = true) { putLong("main_activity_resume_time", 0L) }
            ClientIpHolder.initialize(this)

            /**
             * Set up Firebase Remote Config.
             */

            LogFacade.v("fetchIntervalSeconds = " + TimeUnit.HOURS.toSeconds(4))
            val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            // The instance and its settings are kept in RemoteConfigHolder so other code can read
            // them.
            RemoteConfigHolder.remoteConfig = remoteConfig

            // Sets the minimum fetch interval to 4 hours, which is 14400 seconds.
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(TimeUnit.HOURS.toSeconds(4))
                .build()

            RemoteConfigHolder.remoteConfigSettings = configSettings

            // The bundled XML defaults apply until a fetched config is activated. Both calls are
            // asynchronous and nothing waits for them.
            remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
            remoteConfig.setConfigSettingsAsync(configSettings)

            // The fetch runs only while RemoteConfigHolder records no earlier success.
            // RemoteConfigFetchListener receives the outcome.
            if (!RemoteConfigHolder.fetchSucceeded) {
                remoteConfig.fetchAndActivate()
                    .addOnCompleteListener(RemoteConfigFetchListener.instance)
            }

            LogFacade.d("initializeKochava start...")
            // This flag guards the analytics setup so it runs only once. It is set to true at the
            // end of the else branch.
            if (AdAnalytics.enabled) {
                LogFacade.d("reporter already initalize.")
            } else {
                val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
                AdAnalytics.firebaseAnalytics = firebaseAnalytics
                firebaseAnalytics.setUserId(VpnStateHolder.aid)

                firebaseAnalytics.setUserProperty("mcc", VpnStateHolder.mcc)
                firebaseAnalytics.setUserProperty("icc", VpnStateHolder.icc)
                firebaseAnalytics.setUserProperty("nt", VpnStateHolder.networkType)
                firebaseAnalytics.setUserProperty("pkg", packageName)
                firebaseAnalytics.setUserProperty("mid", VpnStateHolder.aid)
                // Read right away, so the value can still come from the defaults, because the
                // fetch above may not have finished.
                firebaseAnalytics.setUserProperty("rc_version", remoteConfig.getLong("rc_version").toString())
                firebaseAnalytics.setUserProperty("country_code", Locale.getDefault().country)
                firebaseAnalytics.setUserProperty("language_code", Locale.getDefault().language)
                firebaseAnalytics.setUserProperty("is_ad_strict", if (VpnStateHolder.strictAdMode) "1" else "0")
                firebaseAnalytics.setUserProperty("version_code", 10.toString())
                // A per-install value from 0 to 99. It is drawn once, stored under media_attr_rate
                // and reused after that. A stored 0 is treated as unset. For example, stored 0 and
                // a draw of 37 saves and reports 37; stored 52 reports 52 and ignores the new
                // draw.
                val attrRate = AdPrefsHolder.sharedPreferences.run {
                    var storedRate = getInt("media_attr_rate", 0)
                    val randomRate = Random.nextInt(0, 100)
                    if (storedRate == 0) {
                        with(AdPrefsHolder.sharedPreferences.edit()) {
                            putInt("media_attr_rate", randomRate)
                            commit()
                        }
                        storedRate = randomRate
                    }
                    storedRate
                }
                firebaseAnalytics.setUserProperty("attr_rate", attrRate.toString())

                LogFacade.d("firebaseAnalytics initialize")
                // Set only after every user property above has been written. observeForever has no
                // lifecycle owner, so the observer stays registered for the life of the process.
                AdAnalytics.enabled = true
                // Always observer
                ClientIpHolder.clientIpLiveData.observeForever(ClientIpObserver(this))
            }

            FirebaseTokenFetcher.instance.fetchFirebaseToken()
            // The selected server and country are reset at every start, to an empty server and
            // "all", and each write is committed synchronously.
            SpSetting.sharedPreferences.edit(commit = true) { putString("selected_vpn_server", "") }
            SpSetting.sharedPreferences.edit(commit = true) { putString("selected_vpn_country", "all") }

            // publish the current connectivity, then listen for changes
            val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // On API 23 and above, the device counts as connected when the active network has a
            // Wi-Fi, cellular, Ethernet or VPN transport. If there is no active network or no
            // capabilities, the result is false. Older APIs use NetworkInfo.isConnected, which is
            // false when there is no active network.
            val isConnected = if (Build.VERSION.SDK_INT >= 23) {
                val network = connectivityManager.activeNetwork
                val capabilities = if (network != null) connectivityManager.getNetworkCapabilities(network) else null
                capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN))
            } else {
                connectivityManager.activeNetworkInfo?.isConnected ?: false
            }
            // The current state is published before the callback is registered, so observers see a
            // value before the first change event.
            StatusLiveData.networkAvailable.value = isConnected
            val networkCallback = NetworkStateMonitor()
            val callbackManager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            // On API 24 and above the callback follows only the default network. Older versions
            // register with a request built with no added criteria.
            if (Build.VERSION.SDK_INT >= 24) {
                callbackManager?.registerDefaultNetworkCallback(networkCallback)
            } else {
                callbackManager?.registerNetworkCallback(NetworkRequest.Builder().build(), networkCallback)
            }

            ClientIpHolder.clientIpLiveData.observeForever(ClientIpObserver(this))
            // VPN connection events are observed with no lifecycle owner, so the observer stays
            // for the life of the process.
            VpnlibCore.vpnConnectedEvent.observeForever(VpnConnectedObserver(this))
            // Ad SDK setup is skipped when strict ad mode is on.
            if (!VpnStateHolder.strictAdMode) {
                AdInitializer.initialize(this)
            }
        }

        // youtube-dl is initialized only in the main process
        if (ProcessUtils.isMainProcess()) {
            // Aria (the downloader) starts here; its task events reach the progress list and notifications.
            downloads.AriaTaskEvents.register(this)
            // initLibraries runs on an io thread, and the result is delivered on the main thread.
            // On failure, the error is logged and shown in a short toast.
            Completable.fromAction(::initLibraries)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : DisposableCompletableObserver() {
                    override fun onComplete() {
                        Log.e(TAG, "initLibraries to initialize youtubedl-android success")
                    }

                    override fun onError(e: Throwable) {
                        Log.e(TAG, "failed to initialize youtubedl-android", e)
                        Toast.makeText(applicationContext, "initialization failed: ${e.localizedMessage}", Toast.LENGTH_SHORT).show()
                    }
                })
        }

        if (Build.VERSION.SDK_INT >= 28) {
            // On API 28 and above, the process named "<package>:incognito" gets its own WebView
            // data directory suffix, so its WebView storage is kept apart. The suffix has to be
            // set before any WebView is created in that process.
            if (Application.getProcessName() == packageName + ":incognito") {
                WebView.setDataDirectorySuffix("incognito")
            }
        }

        // Built after the process-specific setup. The inject call below fills bookmarkModel and
        // databaseScheduler, and it sets injectorMap.
        appComponent = BrowserComponent.builder()
                .appModule(AppModule())
                .providerModule(ProviderModule())
                .application(this)
                .build()

        appComponent.inject(this)
        // Counts the bookmarks on databaseScheduler. The filter turns any non-zero count into an
        // empty result, which makes the chain complete without reading the file, so defaults go
        // only into an empty store.
        Single.fromCallable(bookmarkModel::count)
                .filter { it == 0L }
                .flatMapCompletable {
                    // first start: fill the empty bookmark store from the bundled defaults
                    val context: Context = this@BrowserApp
                    // Each line of the raw file is one JSON object with url, title, order and
                    // folder. A line that fails to parse is logged and skipped. An IOException
                    // stops the reading but keeps the lines already parsed.
                    val bookmarks = ArrayList<BookmarkEntry>()
                    var reader: BufferedReader? = null
                    var stream: InputStream? = null
                    try {
                        stream = context.resources.openRawResource(R.raw.default_bookmarks)
                        reader = BufferedReader(InputStreamReader(stream))
                        var line = reader.readLine()
                        while (line != null) {
                            try {
                                val json = JSONObject(line)
                                val folder = json.getString("folder")
                                bookmarks.add(BookmarkEntry(json.getString("url"), json.getString("title"),
                                        json.getInt("order"), AppUtils.asFolder(folder)))
                            } catch (e: JSONException) {
                                Log.e("BookmarkExporter", "Can't parse line $line", e)
                            }
                            line = reader.readLine()
                        }
                    } catch (e: IOException) {
                        Log.e("BookmarkExporter", "Error reading the bookmarks file", e)
                    } finally {
                        // Both are closed quietly whether reading finished or failed, and either
                        // one may still be null.
                        AppUtils.closeQuietly(reader)
                        AppUtils.closeQuietly(stream)
                    }
                    // Whatever was collected is inserted, even an empty list. The Completable this
                    // returns becomes the chain's result.
                    bookmarkModel.addBookmarks(bookmarks)
                }
                .subscribeOn(databaseScheduler).subscribe()

        // Runs for every destroyed activity but does work only on API 23 and below.
        registerActivityLifecycleCallbacks(object : InputMethodLeakHelper.LifecycleAdapter() {
            override fun onActivityDestroyed(activity: Activity) {
                XLog.d("Cleaning up after the Android framework")
                val application: Application = this@BrowserApp
                if (Build.VERSION.SDK_INT <= 23) {
                    val inputMethodManager = application.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                    if (InputMethodLeakHelper.finishInputLocked == null) {
                        try {
                            InputMethodLeakHelper.finishInputLocked =
                                    InputMethodManager::class.java.getDeclaredMethod("finishInputLocked")
                        } catch (ignored: NoSuchMethodException) {
                        }
                    }
                    // the next served view still belongs to the destroyed activity
                    val servedByActivity = try {
                        // Reads the hidden mNextServedView field. Input is finished only when that
                        // view's context is the activity being destroyed, so a view that belongs
                        // to another activity is left alone. A missing or inaccessible field
                        // counts as not served.
                        val field = InputMethodManager::class.java.getDeclaredField("mNextServedView")
                        field.isAccessible = true
                        val view = field.get(inputMethodManager)
                        view is View && view.context === activity
                    } catch (e: NoSuchFieldException) {
                        false
                    } catch (e: IllegalAccessException) {
                        false
                    }
                    val finishInputLocked = InputMethodLeakHelper.finishInputLocked
                    if (finishInputLocked != null && servedByActivity) {
                        finishInputLocked.isAccessible = true
                        try {
                            // Any exception from the reflective call is swallowed so that activity
                            // teardown goes on.
                            finishInputLocked.invoke(inputMethodManager)
                        } catch (ignored: Exception) {
                        }
                    }
                }
            }
        })
    }

    /**
     * Called from onCreate on an io thread. Any exception thrown here goes to the observer's
     * onError.
     */
    private fun initLibraries() {
        YoutubeDL.getInstance().init(this)
    }

    companion object {
        private const val TAG = "BrowserApp"

        init {
            // Runs once when the class is loaded, before any instance exists, and turns off
            // AppCompat vector loading from resources.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(false)
        }
    }
}
