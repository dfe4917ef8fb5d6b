/*
 * Coordinates interstitial, native and banner ads through three shared static repos and a static
 * INSTANCE. initializeSdk starts the ad SDK, initializeBannerAds parses a JSON ad list into the
 * banner repo, the preload methods start fetches, and the show methods place an ad view in a
 * parent ViewGroup and return the shown AdBase. Native and interstitial lookups treat the caller's
 * tag as a regular expression matched anywhere in each ad's tag. isNativeAdLoaded and
 * preloadInterstitialAd first consult AdLimiter's daily counters, which can reset them for a new
 * day.
 */
package com.ads.library;

import android.content.Context;
import android.os.RemoteException;
import android.view.ViewGroup;

import ad.view.AdBase;
import ad.view.AdListener2;
import ad.view.AdRepoListener;
import ad.view.AdRequest;
import ad.view.NativeAdUIType;
import ad.view.AdStatus;
import ad.view.BannerAd;
import ad.view.InterstitialAd2;
import ad.view.NativeAd2;
import ad.manager.BannerAdRepo;
import ad.manager.EcpmDescComparator;
import ad.manager.InterstitialAdRepo;
import ads.nativead.NativeAdRepo;

import app.logging.LogFacade;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import com.talrenia.adslib.bean.AdDatas;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AdRepository {
   public static AdRepoListener adEventListener;
   public static final AdRepository INSTANCE = new AdRepository();
   public static final InterstitialAdRepo interstitialAdRepo = new InterstitialAdRepo();
   public static final NativeAdRepo nativeAdRepo = new NativeAdRepo();
   /**
    * Unlike the other repos this reference is not final and can be replaced; the methods below
    * read it on each call.
    */
   public static BannerAdRepo bannerAdRepo = new BannerAdRepo();
   /**
    * Test device ids to register at SDK start; empty by default, in which case the request
    * configuration is left as is.
    */
   public static final ArrayList<String> debugTestAdIds;

   static {
      debugTestAdIds = new ArrayList<>();
   }

   /**
    * Starts the ad SDK with AdapterStatusLogger as its listener; a non-empty debugTestAdIds then
    * replaces the request configuration's test device ids.
    */
   public static final void initializeSdk(AdRepository repository, Context context) {
      MobileAds.initialize(context, AdapterStatusLogger.INSTANCE);

      Collection<String> testAdIds = debugTestAdIds;
      if (!testAdIds.isEmpty()) {
         LogFacade.debug("AdRepository debug config test ad " + testAdIds);
         // A fresh list holding a snapshot of the ids goes to the builder, so later edits to
         // debugTestAdIds do not change this list.
         ArrayList<String> list = new ArrayList<>();
         list.clear();
         list.addAll(testAdIds);
         RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(list).build();
         MobileAds.setRequestConfiguration(configuration);
      }
   }

   /**
    * True as soon as any banner in bannerAdRepo has status LOADED; an empty list gives false, and
    * expiry is not checked for banners.
    */
   public final boolean isBannerAdLoaded() {
      ArrayList<BannerAd> ads = bannerAdRepo.bannerAds;
      boolean isCollection = ads instanceof Collection;
      boolean loaded = false;
      if (!isCollection || !ads.isEmpty()) {
         Iterator<BannerAd> iterator = ads.iterator();

         do {
            if (!iterator.hasNext()) {
               return false;
            }

            BannerAd ad = iterator.next();
            if (ad.status == AdStatus.LOADED) {
               loaded = true;
            } else {
               loaded = false;
            }
         } while(!loaded);

         return true;
      }

      return false;
   }

   /**
    * Returns false at once when AdLimiter reports the native limit; otherwise true only if some
    * native ad whose tag matches the regex tag is LOADED and not expired.
    */
   public final boolean isNativeAdLoaded(String tag) {
      Intrinsics.checkNotNullParameter(tag, "tag");
      NativeAdRepo repo = nativeAdRepo;
      Objects.requireNonNull(repo);
      Intrinsics.checkNotNullParameter(tag, "tag");
      // This call runs checkLogs, so it can zero the daily counters on a new day.
      if (!AdLimiter.isNativeAdLimit()) {
         Iterable ads = repo.ads;
         Collection list = new ArrayList();
         Iterator iterator = ads.iterator();

         while(iterator.hasNext()) {
            Object item = iterator.next();
            NativeAd2 ad = (NativeAd2)item;
            Intrinsics.checkNotNullParameter(tag, "pattern");
            // The tag is compiled anew for each ad and matched with find, so it hits anywhere in
            // ad.tag: tag "home" matches "home_top". An invalid pattern throws
            // PatternSyntaxException once the repo holds any ad.
            Pattern pattern = Pattern.compile(tag);
            Intrinsics.checkNotNullExpressionValue(pattern, "Pattern.compile(pattern)");
            Intrinsics.checkNotNullParameter(pattern, "nativePattern");
            String input = ad.tag;
            Intrinsics.checkNotNullParameter(input, "input");
            if (pattern.matcher(input).find()) {
               list.add(item);
            }
         }

         boolean found;
         search: {
            if (!list.isEmpty()) {
               iterator = list.iterator();

               while(iterator.hasNext()) {
                  NativeAd2 candidate = (NativeAd2)iterator.next();
                  boolean usable;
                  if (candidate.status == AdStatus.LOADED && !candidate.isExpired()) {
                     usable = true;
                  } else {
                     usable = false;
                  }

                  if (usable) {
                     found = true;
                     break search;
                  }
               }
            }

            found = false;
         }

         if (found) {
            return true;
         }

         return false;
      } else {
         return false;
      }
   }

   /**
    * Parses adsJsonString as AdDatas and hands its items to bannerAdRepo.loadAds. Any failure,
    * such as malformed JSON or a JSON null that leaves data null, is logged without its cause and
    * swallowed, so the caller gets no signal.
    */
   public final void initializeBannerAds(Context context, String adsJsonString) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(adsJsonString, "adsJsonString");

      try {
         Type type = (new AdDatasTypeToken()).getType();
         AdDatas data = new Gson().fromJson(adsJsonString, type);
         bannerAdRepo.loadAds(context, data.getItems());
         LogFacade.debug("AdRepository AdRepository initializeBannerAds ok");
      } catch (Throwable e) {
         LogFacade.error("AdRepository initializeBannerAds");
      }

   }

   /**
    * Preloads interstitials for the regex tag: after the daily limit check, it walks the matching
    * ads in EcpmDescComparator order and fetches each one until it reaches one that is already
    * LOADED and not expired.
    */
   public final void preloadInterstitialAd(String fromScene, String tag) {
      Intrinsics.checkNotNullParameter(fromScene, "fromScene");
      Intrinsics.checkNotNullParameter(tag, "tag");
      LogFacade.debug("AdRepository preload interstitialAdRepo fromscene=" + fromScene + " tag=" + tag);
      InterstitialAdRepo adRepo = interstitialAdRepo;
      Objects.requireNonNull(adRepo);
      Intrinsics.checkNotNullParameter(fromScene, "fromScene");
      Intrinsics.checkNotNullParameter(tag, "tag");
      LogFacade.debug("InterstitialAdRepo preload called");
      // May reset the daily counters on a new day before they are compared.
      AdLimiter.checkLogs();
      boolean limited = false;
      // Limited when shows reach maxInterstitialShowCount or clicks reach
      // maxInterstitialClickCount; the listener, if set, then receives the current counts and
      // nothing is fetched.
      if (AdLimiter.getInterstitialShowCount() >= AdLimiter.maxInterstitialShowCount) {
         limited = true;
      }

      if (!limited && AdLimiter.getInterstitialClickCount() < AdLimiter.maxInterstitialClickCount) {
         limited = false;
      } else {
         limited = true;
      }

      LogFacade.debug("AdLimitor isInterstitialAdLimit=" + limited);
      if (limited) {
         LogFacade.debug("InterstitialAdRepo isInterstitialAdLimit=TRUE preload return");
         AdRepoListener listener = adRepo.listener;
         if (listener != null) {
            listener.onAdLimitReached("interstitial", AdLimiter.getInterstitialShowCount(), AdLimiter.getInterstitialClickCount());
         }

      } else {
         Iterable ads = adRepo.interstitialAds;
         Collection list = new ArrayList();
         Iterator iterator = ads.iterator();

         while(iterator.hasNext()) {
            Object item = iterator.next();
            InterstitialAd2 candidate = (InterstitialAd2)item;
            Intrinsics.checkNotNullParameter(tag, "pattern");
            Pattern pattern = Pattern.compile(tag);
            Intrinsics.checkNotNullExpressionValue(pattern, "Pattern.compile(pattern)");
            Intrinsics.checkNotNullParameter(pattern, "nativePattern");
            String input = candidate.tag;
            Intrinsics.checkNotNullParameter(input, "input");
            if (pattern.matcher(input).find()) {
               list.add(item);
            }
         }

         Iterable sorted = CollectionsKt.sortedWith(list, new EcpmDescComparator());
         Iterator sortedIterator = sorted.iterator();

         // Example: sorted A (LOADING, fetched 4 s ago), B (NONE), C (LOADED, not expired), D. A
         // is skipped, B gets the scene and is fetched, and the loop stops at C, so D is not
         // fetched this time.
         while(sortedIterator.hasNext()) {
            InterstitialAd2 ad = (InterstitialAd2)sortedIterator.next();
            if (ad.status == AdStatus.LOADED && !ad.provider.isExpired()) {
               break;
            }

            AdStatus current = ad.status;
            AdStatus loading = AdStatus.LOADING;
            // A fetch started under 10 s ago is left to finish; a LOADING ad older than that is
            // fetched again.
            if (current == loading && System.currentTimeMillis() - ad.lastFetchTime < 10000L) {
               continue;
            }

            // A never-loaded ad takes the scene through setSceneName; otherwise the scene only
            // goes into reloadScene.
            if (ad.status == AdStatus.NONE) {
               ad.setSceneName(fromScene);
            } else {
               Intrinsics.checkNotNullParameter(fromScene, "<set-?>");
               ad.reloadScene = fromScene;
            }

            AdRequest request = new AdRequest();
            Intrinsics.checkNotNullParameter(request, "alAdRequest");
            // Marked LOADING before loadAd, and lastFetchTime is stamped after it; the 10-second
            // skip above reads both on the next preload.
            ad.status = loading;
            LogFacade.debug("ALInterstitialAd fetchAd " + ad);
            ad.provider.loadAd(request);
            AdListener2 adListener = ad.listener;
            if (adListener != null) {
               adListener.onAdRequested();
            }

            ad.lastFetchTime = System.currentTimeMillis();
            // fetchCount grows on every fetch started here, including refetches of stale LOADING
            // ads.
            ++ad.fetchCount;
         }

         return;
      }
   }

   /**
    * Picks between the best native ad and the best banner by ecpm and shows the winner; ties go to
    * native. Example: native 35 against banner 50 shows the banner; native 0 with no loaded banner
    * shows native, since bannerEcpm starts at 0 and 0 >= 0.
    */
   public final AdBase showEmbeddedAdInParent(Context context, String fromScene, String tag, ViewGroup parentView, NativeAdUIType uiType) {
      AdStatus loaded = AdStatus.LOADED;
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(fromScene, "fromScene");
      Intrinsics.checkNotNullParameter(tag, "tag");
      Intrinsics.checkNotNullParameter(parentView, "parentView");
      Intrinsics.checkNotNullParameter(uiType, "alNativeAdUIType");
      // This scan ignores tag and AdLimiter; tag is used only when nativeAdRepo.show runs.
      Iterable nativeAds = nativeAdRepo.ads;
      Collection candidates = new ArrayList();
      Iterator iterator = nativeAds.iterator();

      while(iterator.hasNext()) {
         Object item = iterator.next();
         NativeAd2 ad = (NativeAd2)item;
         int matches;
         if (ad.status == loaded && !ad.isExpired()) {
            matches = 1;
         } else {
            matches = 0;
         }

         if (matches != 0) {
            candidates.add(item);
         }
      }

      Iterator candidateIterator = candidates.iterator();
      Object best;
      if (!candidateIterator.hasNext()) {
         best = null;
      } else {
         best = candidateIterator.next();
         if (candidateIterator.hasNext()) {
            int bestEcpm = ((NativeAd2)best).ecpm;

            do {
               Object next = candidateIterator.next();
               int nextEcpm = ((NativeAd2)next).ecpm;
               // Strict comparison keeps the first ad among equal ecpm values.
               if (bestEcpm < nextEcpm) {
                  best = next;
                  bestEcpm = nextEcpm;
               }
            } while(candidateIterator.hasNext());
         }
      }

      AdBase nativeAd = (NativeAd2)best;
      float nativeEcpm;
      if (nativeAd != null) {
         nativeEcpm = nativeAd.ecpm;
      } else {
         // With no usable native ad, -100 sits below any banner value, which is at least 0, so the
         // banner path is taken.
         nativeEcpm = -100.0F;
      }

      Iterable banners = bannerAdRepo.bannerAds;
      Collection loadedBanners = new ArrayList();
      Iterator bannerIterator = banners.iterator();

      while(bannerIterator.hasNext()) {
         Object item = bannerIterator.next();
         int matches;
         if (((BannerAd)item).status == loaded) {
            matches = 1;
         } else {
            matches = 0;
         }

         if (matches != 0) {
            loadedBanners.add(item);
         }
      }

      // Starts at 0, so banners with ecpm at or below 0 count the same as no banner.
      float bannerEcpm = 0.0F;
      for (BannerAd banner : (ArrayList<BannerAd>)loadedBanners) {
         float ecpm = banner.ecpm;
         if (ecpm > bannerEcpm) {
            bannerEcpm = ecpm;
         }
      }

      LogFacade.debug("AdRepository showEmbeddedAdInParent native/banner ecpm=" + nativeEcpm + "/" + bannerEcpm);
      if (nativeEcpm >= bannerEcpm) {
         LogFacade.debug("AdRepository showEmbeddedAdInParent nativeAdRepo");
         // context and uiType are used only on this path; the banner path ignores them.
         return nativeAdRepo.show(context, fromScene, tag, parentView, uiType);
      } else {
         LogFacade.debug("AdRepository showEmbeddedAdInParent bannerAdRepo");
         return bannerAdRepo.showBanner(fromScene, parentView);
      }
   }

   /**
    * Shows the best loaded banner in parentView (EmbeddedAdView's banner-only mode).
    */
   public final AdBase showBannerAdInParent(String fromScene, ViewGroup parentView) {
      return bannerAdRepo.showBanner(fromScene, parentView);
   }

   /**
    * Delegates to nativeAdRepo.preload with no limit check of its own here.
    */
   public final void preloadNativeAds(String fromScene, String tag) {
      Intrinsics.checkNotNullParameter(fromScene, "fromScene");
      Intrinsics.checkNotNullParameter(tag, "tag");
      LogFacade.debug("AdRepository preloadNativeAds fromscene=" + fromScene + " tag=" + tag);
      nativeAdRepo.preload(fromScene, tag);
   }

   /**
    * Shows through nativeAdRepo directly, with no ecpm comparison against banners.
    */
   public final AdBase showNativeAdInParent(Context context, String fromScene, String tag, ViewGroup parentView, NativeAdUIType uiType) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(fromScene, "fromScene");
      Intrinsics.checkNotNullParameter(tag, "tag");
      Intrinsics.checkNotNullParameter(parentView, "parentView");
      Intrinsics.checkNotNullParameter(uiType, "alNativeAdUIType");
      LogFacade.debug("AdRepository  showNativeAdInParent");
      return nativeAdRepo.show(context, fromScene, tag, parentView, uiType);
   }
}
