/*
 * Logs one debug line per ad adapter once the ad SDK reports initialization complete;
 * AdRepository.initializeSdk passes the shared INSTANCE as the listener. Each line gives the
 * adapter's name, description and latency.
 */
package com.ads.library;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import app.logging.LogFacade;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class AdapterStatusLogger implements OnInitializationCompleteListener {
   public static final AdapterStatusLogger INSTANCE = new AdapterStatusLogger();

   @Override
   public final void onInitializationComplete(InitializationStatus initializationStatus) {
      Intrinsics.checkNotNullExpressionValue(initializationStatus, "initializationStatus");
      Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
      Iterator<String> iterator = statusMap.keySet().iterator();

      while(iterator.hasNext()) {
         String adapterName = iterator.next();
         // A missing status leaves description and latency null, which the format prints as the
         // text null rather than failing.
         AdapterStatus status = statusMap.get(adapterName);
         Object[] args = new Object[3];
         args[0] = adapterName;
         Integer latency = null;
         String description;
         if (status != null) {
            description = status.getDescription();
         } else {
            description = null;
         }

         args[1] = description;
         if (status != null) {
            latency = status.getLatency();
         }

         args[2] = latency;
         // Arrays.copyOf passes the three values as varargs to String.format; %d takes the boxed
         // Integer latency.
         String message = String.format("Adapter name: %s, Description: %s, Latency: %d", Arrays.copyOf(args, 3));
         Intrinsics.checkNotNullExpressionValue(message, "java.lang.String.format(format, *args)");
         LogFacade.debug(message);
      }

   }
}
