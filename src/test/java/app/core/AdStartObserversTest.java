/*
 * Checks that in strict ad mode ads start only on a VPN connect. An IP observation leaves ads off,
 * a disconnected event leaves them off, and only a connected event sets AdInitializer.initialized.
 * The ad repositories, remote config, analytics and both flags are static, so setUp resets them
 * before every test, and the ad code later reads that state.
 */
package app.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ads.library.AdRepository;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sec.light.browser.R;
import com.talrenia.vpnlib.base.Event;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidx.lifecycle.MutableLiveData;

import ad.manager.BannerAdRepo;

/**
 * A client in a strict-ad country gets ads only on the first VPN connect (a client outside the
 * strict list gets them at once: EmbeddedAdViewTest, from the app's start).
 */
@RunWith(RobolectricTestRunner.class)
public class AdStartObserversTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Empty the static native and interstitial lists and swap in a new banner repository, so
        // ads left by another test in the same JVM can't count here.
        AdRepository.nativeAdRepo.ads.clear();
        AdRepository.interstitialAdRepo.interstitialAds.clear();
        AdRepository.bannerAdRepo = new BannerAdRepo();
        FirebaseApp.initializeApp(app);
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        RemoteConfigHolder.remoteConfig = remoteConfig;
        AdAnalytics.firebaseAnalytics = FirebaseAnalytics.getInstance(app);
        // Start each test with ads not yet initialized and strict mode on, as a strict-country
        // client begins.
        AdInitializer.initialized = false;
        VpnStateHolder.strictAdMode = true;
    }

    private static ClientIpInfo clientIn(String country) {
        ClientIpInfo info = new ClientIpInfo();
        info.ip = "127.0.0.1";
        info.country = country;
        return info;
    }

    @Test
    public void aStrictClientGetsAdsOnlyWhenTheVpnConnects() {
        // The observer is called directly rather than through LiveData. Strict mode must still be
        // on afterwards, and no ad setup may have run.
        new ClientIpObserver(app).onChanged(clientIn(""));
        assertTrue(VpnStateHolder.strictAdMode);
        assertFalse(AdInitializer.initialized);

        MutableLiveData<Event<Boolean>> connected = new MutableLiveData<>();
        // observeForever keeps the observer always active, so each setValue on the test's main
        // thread reaches it at once.
        connected.observeForever(new VpnConnectedObserver(app));
        // A disconnected event must not start ads. Only the following connected event may.
        connected.setValue(new Event<>(false));
        assertFalse(AdInitializer.initialized);
        connected.setValue(new Event<>(true));
        assertTrue(AdInitializer.initialized);
    }
}
