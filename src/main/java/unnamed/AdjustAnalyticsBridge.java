/*
 * Connects the Adjust attribution SDK to the game's analytics consumer. The constructor configures
 * and starts the SDK from stored preference flags, registers this object as every Adjust listener
 * it implements, and subscribes it to the service locator's event bus. Each SDK callback forwards
 * its result to the consumer when one is set; otherwise it wraps the result in a DeferredEvent and
 * queues it in pendingEvents, which setConsumer replays and clears. The callbacks and setConsumer
 * synchronize on this instance, so queueing and replay never interleave. Activity-creation and
 * new-intent events pass any intent data URI to Adjust for deep link processing.
 */
package unnamed;

import org.greenrobot.eventbus.Subscribe;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustDeeplink;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.AdjustThirdPartySharing;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnDeferredDeeplinkResponseListener;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.adjust.sdk.OnSessionTrackingFailedListener;
import com.adjust.sdk.OnSessionTrackingSucceededListener;
import com.zf3.analytics.AdjustAnalyticsConsumer;
import com.zf3.core.ServiceLocator;
import com.zf3.core.events.GameActivityOnCreateCalled;
import com.zf3.core.events.NewIntentReceived;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

public final class AdjustAnalyticsBridge implements OnAttributionChangedListener, OnEventTrackingSucceededListener, OnEventTrackingFailedListener, OnSessionTrackingSucceededListener, OnSessionTrackingFailedListener, OnDeferredDeeplinkResponseListener {
   /**
    * Runnables recorded while consumer is null, kept in arrival order and guarded by the instance
    * lock; setConsumer runs them and then clears the list.
    */
   public final ArrayList pendingEvents;
   public final AdjustConfig config;
   /**
    * Stays null until setConsumer receives a non-null consumer. Each callback reads it under the
    * lock to decide between forwarding the result and queueing it.
    */
   public AdjustAnalyticsConsumer consumer;
   public String userId;

   public AdjustAnalyticsBridge() {
      this.pendingEvents = new ArrayList();
      this.consumer = null;
      // Uses the Application's context when an Application is registered, and the locator's global
      // context otherwise; see resolveContext.
      Context context = resolveContext();
      this.config = new AdjustConfig(context, "YOUR_ADJUST_APP_TOKEN", "production");
      // Points SDK traffic at the two listed domains.
      this.config.setUrlStrategy(Arrays.asList("adjust.net.in", "adjust.com"), true, false);
      this.config.enableFirstSessionDelay();
      // The flag defaults to false, so COPPA compliance is enabled only when true was stored. It
      // is set on the config before initSdk reads that config.
      if (getPrefs().getBoolean("COPPA_RESTRICTION", false)) {
         this.config.enableCoppaCompliance();
      }

      // Sharing is enabled unless SHARING_RESTRICTION is stored as true; a stored true produces a
      // sharing object built with false.
      Adjust.trackThirdPartySharing(new AdjustThirdPartySharing(!getPrefs().getBoolean("SHARING_RESTRICTION", false)));
      // The default is an empty string, so an external device id is set only when a non-empty UUID
      // was stored.
      String deviceId = getPrefs().getString("UUID", "");
      if (!deviceId.isEmpty()) {
         this.config.setExternalDeviceId(deviceId);
      }

      // All six listener roles point at this object. They are attached to the config before
      // initSdk starts the SDK with it.
      this.config.setOnAttributionChangedListener(this);
      this.config.setOnEventTrackingSucceededListener(this);
      this.config.setOnEventTrackingFailedListener(this);
      this.config.setOnSessionTrackingSucceededListener(this);
      this.config.setOnSessionTrackingFailedListener(this);
      this.config.setOnDeferredDeeplinkResponseListener(this);
      Adjust.initSdk(this.config);
      // Registering on the event bus lets onCreate and onNewIntent receive activity events. This
      // happens after initSdk, so any deep link is handed to an SDK that has already been started.
      ServiceLocator.instance().getEventBus().register(this);
      Log.d("Adjust [J]", "Initialised");
      // The version arrives asynchronously through MessageSupplier.onSdkVersionRead, which logs
      // it. The byte argument only affects that class's get method.
      Adjust.getSdkVersion(new MessageSupplier((byte)14));
      // Requests the Adjust device id asynchronously; the result is delivered to an AdidCallback
      // that holds this bridge.
      Adjust.getAdid(new AdidCallback(this));
   }

   /**
    * Returns the application context of the registered Application, or the locator's global
    * context when no Application is available.
    */
   public static Context resolveContext() {
      Context context = ServiceLocator.instance().getApplication();
      if (context != null) {
         context = context.getApplicationContext();
      } else {
         context = ServiceLocator.instance().getGlobalContext();
      }

      return context;
   }

   /**
    * Every preference flag comes from one private file opened through the global context,
    * whichever context resolveContext would pick.
    */
   public static SharedPreferences getPrefs() {
      return ServiceLocator.instance().getGlobalContext().getSharedPreferences("ADJUST_ANALYTICS_CONSUMER", Context.MODE_PRIVATE);
   }

   /**
    * Copies each string field only when it is non-null and non-empty, so absent fields are omitted
    * rather than mapped to null or "". costAmount is added only when present and not NaN, and is
    * stored as text (1.5 becomes "1.5"), so every value in the map is a String.
    */
   public static HashMap attributionToMap(AdjustAttribution attribution) {
      HashMap map = new HashMap();
      String value = attribution.trackerToken;
      if (value != null && !value.isEmpty()) {
         map.put("trackerToken", attribution.trackerToken);
      }

      value = attribution.trackerName;
      if (value != null && !value.isEmpty()) {
         map.put("trackerName", attribution.trackerName);
      }

      value = attribution.network;
      if (value != null && !value.isEmpty()) {
         map.put("network", attribution.network);
      }

      value = attribution.campaign;
      if (value != null && !value.isEmpty()) {
         map.put("campaign", attribution.campaign);
      }

      value = attribution.adgroup;
      if (value != null && !value.isEmpty()) {
         map.put("adgroup", attribution.adgroup);
      }

      value = attribution.creative;
      if (value != null && !value.isEmpty()) {
         map.put("creative", attribution.creative);
      }

      value = attribution.clickLabel;
      if (value != null && !value.isEmpty()) {
         map.put("clickLabel", attribution.clickLabel);
      }

      value = attribution.costType;
      if (value != null && !value.isEmpty()) {
         map.put("costType", attribution.costType);
      }

      Double costAmount = attribution.costAmount;
      if (costAmount != null && !costAmount.isNaN()) {
         map.put("costAmount", attribution.costAmount.toString());
      }

      value = attribution.costCurrency;
      if (value != null && !value.isEmpty()) {
         map.put("costCurrency", attribution.costCurrency);
      }

      return map;
   }

   /**
    * Runs the queued events in order on the caller's thread while holding the lock, then clears
    * the queue. A callback that arrives meanwhile blocks until replay ends and then finds the
    * consumer set, so it cannot overtake queued events. Passing null only detaches the consumer,
    * and later callbacks queue again.
    */
   public final synchronized void setConsumer(AdjustAnalyticsConsumer consumer) {
      this.consumer = consumer;
      if (consumer != null) {
         Log.d("Adjust [J]", "setConsumer: " + this.pendingEvents.size() + " events pending");
         Iterator iterator = this.pendingEvents.iterator();

         while(iterator.hasNext()) {
            Runnable event = (Runnable)iterator.next();
            event.run();
         }

         // The list is cleared only after the loop finishes, so an exception thrown by a replayed
         // event leaves the whole queue in place, including events that already ran.
         this.pendingEvents.clear();
      }

   }

   @Override
   public final synchronized boolean launchReceivedDeeplink(Uri uri) {
      if (uri == null) {
         Log.e("Adjust [J]", "launchReceivedDeeplink: null");
         return true;
      } else {
         Log.d("Adjust [J]", "launchReceivedDeeplink: " + uri.toString());
         if (this.consumer != null) {
            this.consumer.deeplinkResponse(uri.toString());
         } else {
            this.pendingEvents.add(new DeferredEvent(this, uri, (byte)5));
         }

         return true;
      }
   }

   @Override
   public final synchronized void onAttributionChanged(AdjustAttribution attribution) {
      // A null attribution is logged and dropped, never queued. Otherwise the consumer receives
      // attributionToMap's string map, or the raw attribution is queued.
      if (attribution == null) {
         Log.e("Adjust [J]", "onAttributionChanged: null");
      } else {
         Log.d("Adjust [J]", "onAttributionChanged: " + attribution.toString());
         if (this.consumer != null) {
            this.consumer.attributionChanged(attributionToMap(attribution));
         } else {
            this.pendingEvents.add(new DeferredEvent(this, attribution, (byte)4));
         }
      }

   }

   @Subscribe
   public void onCreate(GameActivityOnCreateCalled event) {
      Intent intent = ServiceLocator.instance().getActivity().getIntent();
      if (intent != null) {
         Uri data = intent.getData();
         if (data != null) {
            Adjust.processDeeplink(new AdjustDeeplink(data), resolveContext());
         }
      }

   }

   @Override
   public final synchronized void onEventTrackingFailed(AdjustEventFailure failure) {
      if (failure == null) {
         Log.e("Adjust [J]", "onFinishedEventTrackingFailed: null");
      } else if (this.consumer != null) {
         this.consumer.eventTrackingFailed(failure.eventToken);
      } else {
         this.pendingEvents.add(new DeferredEvent(this, failure, (byte) 8));
      }
   }

   @Override
   public final synchronized void onEventTrackingSucceeded(AdjustEventSuccess success) {
      if (success == null) {
         Log.e("Adjust [J]", "onFinishedEventTrackingSucceeded: null");
      } else if (this.consumer != null) {
         this.consumer.eventTrackingSucceeded(success.eventToken);
      } else {
         this.pendingEvents.add(new DeferredEvent(this, success, (byte) 6));
      }
   }

   @Subscribe
   public void onNewIntent(NewIntentReceived event) {
      Intent intent = ServiceLocator.instance().getActivity().getIntent();
      if (intent != null) {
         Uri data = intent.getData();
         if (data != null) {
            Adjust.processDeeplink(new AdjustDeeplink(data), resolveContext());
         }
      }

   }

   @Override
   public final synchronized void onSessionTrackingFailed(AdjustSessionFailure failure) {
      if (failure == null) {
         Log.e("Adjust [J]", "onFinishedSessionTrackingFailed: null");
      } else if (this.consumer != null) {
         this.consumer.sessionTrackingFailed(failure.message);
      } else {
         this.pendingEvents.add(new DeferredEvent(this, failure, (byte)9));
      }

   }

   @Override
   public final synchronized void onSessionTrackingSucceeded(AdjustSessionSuccess success) {
      if (success == null) {
         Log.e("Adjust [J]", "onFinishedSessionTrackingSucceeded: null");
      } else if (this.consumer != null) {
         this.consumer.sessionTrackingSucceeded(success.message);
      } else {
         this.pendingEvents.add(new DeferredEvent(this, success, (byte)7));
      }

   }
}
