/*
 * Tracks per-day show and click counts for interstitial, native and reward ads in a static
 * SharedPreferences. That store must be assigned before any method runs, or each access throws an
 * uninitialized-property exception. checkLogs compares a stored date key with today and, on a new
 * day or on any error reading it, zeroes the six counters. isNativeAdLimit runs checkLogs first,
 * then compares the native counts against the static caps. The caps are plain mutable statics, so
 * a caller may change them at any time and the next check uses the new values.
 */
package com.ads.library;

import android.content.SharedPreferences;

import app.logging.LogFacade;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AdLimiter {
   /**
    * Shared store for the date key and all counters; null until assigned, and every read below
    * checks it.
    */
   public static SharedPreferences sharedPreferences;
   /**
    * Daily caps read by the limit checks; a count equal to its cap already counts as limited,
    * because shows are tested with >= and clicks with <.
    */
   public static long maxInterstitialShowCount = 100L;
   public static long maxInterstitialClickCount = 10L;
   public static long maxNativeShowCount = 100L;
   public static long maxNativeClickCount = 10L;
   public static long maxRewardShowCount = 100L;
   public static long maxRewardClickCount = 10L;
   /**
    * Set from remote config with the others; no banner check reads them.
    */
   public static long maxBannerShowCount = 100L;
   public static long maxBannerClickCount = 10L;

   // Resets all daily ad counters when the stored log date is not today.
   public static final void checkLogs() {
      // Today's date as an eight-digit year-month-day string in the default time zone, so the day
      // rolls over at local midnight.
      String currentDate = (new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).format(new Date());
      SharedPreferences prefs = sharedPreferences;
      if (prefs == null) {
         Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
         throw null;
      } else {
         // A missing key falls back to an empty string, which cannot match the date string, so a
         // first run resets all counters.
         String logDate = prefs.getString("log_date", "");
         LogFacade.debug("AdLimitor checkLogs log_date=" + logDate);
         boolean needsReset = false;

         try {
            // A null stored value throws here; the catch below turns that, and any other failure,
            // into a reset.
            Intrinsics.checkNotNull(logDate);
            Intrinsics.checkNotNullExpressionValue(currentDate, "currentDate");
            // Case-insensitive comparison; an equal date means the same day, so the counts stay as
            // they are and are only logged.
            if (StringsKt.compareTo(logDate, currentDate, true) == 0) {
               StringBuilder sb = new StringBuilder();
               StringBuilder builder = sb.append("AdLimitor checkLogs date changed=false, ");
               builder.append(currentDate).append(" current=").append(getInterstitialShowCount()).append('/');
               builder.append(maxInterstitialShowCount);
               builder.append(':').append(getInterstitialClickCount()).append('/');
               builder.append(maxInterstitialClickCount);
               builder.append(',').append(getNativeShowCount()).append('/');
               builder.append(maxNativeShowCount);
               builder.append(':').append(getNativeClickCount()).append('/');
               builder.append(maxNativeClickCount);
               builder.append(',');
               // Reward counts have no getters in this class, so they are read straight from prefs
               // by key.
               prefs = sharedPreferences;
               if (prefs == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                  throw null;
               }

               builder.append(prefs.getLong("ad_limit_reward_show_count", 0L)).append('/');
               builder.append(maxRewardShowCount);
               builder.append(':');
               prefs = sharedPreferences;
               if (prefs == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                  throw null;
               }

               builder.append(prefs.getLong("ad_limit_reward_click_count", 0L)).append('/');
               builder.append(maxRewardClickCount);
               LogFacade.debug(sb.toString());
            } else {
               LogFacade.debug("AdLimitor checkLogs date changed=true " + currentDate + '/' + logDate);
               needsReset = true;
            }
         } catch (Throwable e) {
            // Any failure in the comparison or logging is treated as a changed day.
            needsReset = true;
         }

         if (needsReset) {
            prefs = sharedPreferences;
            if (prefs == null) {
               Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
               throw null;
            } else {
               SharedPreferences.Editor editor = prefs.edit();
               Intrinsics.checkNotNullExpressionValue(editor, "editor");
               // The new date is committed before the counters, so a later call today finds the
               // date equal and does not reset again.
               SharedPreferences.Editor updated = editor.putString("log_date", currentDate);
               updated.commit();

               prefs = sharedPreferences;
               if (prefs == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                  throw null;
               }
               editor = prefs.edit();
               Intrinsics.checkNotNullExpressionValue(editor, "editor");
               // Each counter is zeroed with its own editor and commit, which writes to disk
               // before returning.
               editor.putLong("ad_limit_interstital_click_count", 0L);
               editor.commit();

               prefs = sharedPreferences;
               if (prefs == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                  throw null;
               }
               editor = prefs.edit();
               Intrinsics.checkNotNullExpressionValue(editor, "editor");
               editor.putLong("ad_limit_interstital_show_count", 0L);
               editor.commit();

               prefs = sharedPreferences;
               if (prefs == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                  throw null;
               }
               editor = prefs.edit();
               Intrinsics.checkNotNullExpressionValue(editor, "editor");
               editor.putLong("ad_limit_native_click_count", 0L);
               editor.commit();

               prefs = sharedPreferences;
               if (prefs == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                  throw null;
               }
               editor = prefs.edit();
               Intrinsics.checkNotNullExpressionValue(editor, "editor");
               editor.putLong("ad_limit_native_show_count", 0L);
               editor.commit();

               prefs = sharedPreferences;
               if (prefs == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                  throw null;
               }
               editor = prefs.edit();
               Intrinsics.checkNotNullExpressionValue(editor, "editor");
               editor.putLong("ad_limit_reward_click_count", 0L);
               editor.commit();

               prefs = sharedPreferences;
               if (prefs == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                  throw null;
               }
               editor = prefs.edit();
               Intrinsics.checkNotNullExpressionValue(editor, "editor");
               editor.putLong("ad_limit_reward_show_count", 0L);
               editor.commit();
            }
         }
      }
   }

   /**
    * Interstitial click count for today, zero when never written; reads prefs on each call without
    * running checkLogs, so it can still hold the previous day's value until a check resets it.
    */
   public static final long getInterstitialClickCount() {
      SharedPreferences prefs = sharedPreferences;
      if (prefs == null) {
         Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
         throw null;
      } else {
         return prefs.getLong("ad_limit_interstital_click_count", 0L);
      }
   }

   public static final long getInterstitialShowCount() {
      SharedPreferences prefs = sharedPreferences;
      if (prefs == null) {
         Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
         throw null;
      } else {
         return prefs.getLong("ad_limit_interstital_show_count", 0L);
      }
   }

   public static final long getNativeClickCount() {
      SharedPreferences prefs = sharedPreferences;
      if (prefs == null) {
         Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
         throw null;
      } else {
         return prefs.getLong("ad_limit_native_click_count", 0L);
      }
   }

   public static final long getNativeShowCount() {
      SharedPreferences prefs = sharedPreferences;
      if (prefs == null) {
         Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
         throw null;
      } else {
         return prefs.getLong("ad_limit_native_show_count", 0L);
      }
   }

   /**
    * Runs the daily reset first, then reports a limit when native shows reach maxNativeShowCount
    * or clicks reach maxNativeClickCount. With caps 100 and 10: shows 100 gives true; shows 5 with
    * clicks 10 gives true; shows 5 with clicks 9 gives false.
    */
   public static final boolean isNativeAdLimit() {
      checkLogs();
      LogFacade.debug("AdLimitor getNativeShowCount=" + getNativeShowCount() + ";maxNativeShowCount = " + maxNativeShowCount);
      StringBuilder builder = new StringBuilder("AdLimitor getNativeClickCount=");
      LogFacade.debug(builder.append(getNativeClickCount()).append(";maxNativeClickCount = ").append(maxNativeClickCount).toString());
      boolean limited;
      if (getNativeShowCount() >= maxNativeShowCount) {
         limited = true;
      } else {
         limited = false;
      }

      // Once shows hit the cap the click count is not read; otherwise clicks at or over the cap
      // also set the limit.
      if (!limited && getNativeClickCount() < maxNativeClickCount) {
         limited = false;
      } else {
         limited = true;
      }

      LogFacade.debug("AdLimitor isNativeAdLimit=" + limited);
      return limited;
   }
}
