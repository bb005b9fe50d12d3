/*
 * Drives AdjustAnalyticsBridge against the in-memory Adjust stub and a shadowed
 * AdjustAnalyticsConsumer, whose static calls list records each callback forwarded to it. Each
 * test builds the bridge as the app does, by constructing it and putting it in ServiceLocator;
 * after that, Adjust.config is the bridge's config, built from the bridge's stored preferences.
 * Callbacks that Adjust raises while no consumer is initialised are held and replayed in order
 * when one inits. Deep links reach Adjust through GameActivityOnCreateCalled and NewIntentReceived
 * events on the default EventBus.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.AdjustSessionFailure;
import com.zf3.analytics.AdjustAnalyticsConsumer;
import com.zf3.analytics.ShadowAdjustAnalyticsConsumer;
import com.zf3.core.ServiceLocator;
import com.zf3.core.events.GameActivityOnCreateCalled;
import com.zf3.core.events.NewIntentReceived;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {ShadowAdjustAnalyticsConsumer.class})
public class AdjustAnalyticsBridgeTest {
   private AdjustAnalyticsBridge bridge;

   @Before
   public void setUp() {
      // The shadow's calls list is static, so it is emptied before each test, and the global
      // context is set before any bridge is built.
      ShadowAdjustAnalyticsConsumer.reset();
      ServiceLocator.instance().setGlobalContext(RuntimeEnvironment.getApplication());
   }

   @After
   public void tearDown() {
      // Unregistering the bridge from the default EventBus and nulling its ServiceLocator entry
      // means that events posted in a later test reach only that test's bridge.
      EventBus.getDefault().unregister(this.bridge);
      ServiceLocator.instance().set(AdjustAnalyticsBridge.class, null);
      ServiceLocator.instance().cleanup();
   }

   private void startAsTheApplicationDoes() {
      this.bridge = new AdjustAnalyticsBridge();
      ServiceLocator.instance().set(this.bridge);
   }

   @Test
   public void startsAdjustWithStoredRestrictionsAndHoldsCallbacksUntilTheEngineConsumes() {
      // The restrictions and the id are stored before the bridge exists, because the config that
      // the assertions below check is built when the bridge is created.
      AdjustAnalyticsBridge.getPrefs().edit().putBoolean("COPPA_RESTRICTION", true)
            .putBoolean("SHARING_RESTRICTION", true).putString("UUID", "player-1").apply();
      startAsTheApplicationDoes();

      assertSame(this.bridge.config, Adjust.config);
      assertTrue(Adjust.config.firstSessionDelayEnabled);
      assertTrue(Adjust.config.coppaComplianceEnabled);
      assertEquals("player-1", Adjust.config.externalDeviceId);
      // A stored SHARING_RESTRICTION of true leaves third-party sharing disabled.
      assertFalse(Adjust.thirdPartySharing.isEnabled);

      // The empty campaign and the NaN cost are dropped from the forwarded attribution, which the
      // consumer receives as {network=Organic} only.
      AdjustAttribution attribution = new AdjustAttribution();
      attribution.network = "Organic";
      attribution.campaign = "";
      attribution.costAmount = Double.NaN;
      Adjust.config.onAttributionChangedListener.onAttributionChanged(attribution);
      AdjustSessionFailure failure = new AdjustSessionFailure();
      failure.message = "offline";
      Adjust.config.onSessionTrackingFailedListener.onSessionTrackingFailed(failure);
      // The deferred deep link listener returns true, so Adjust may open the link, and the link is
      // still held for the consumer.
      assertTrue(Adjust.config.onDeferredDeeplinkResponseListener.launchReceivedDeeplink(Uri.parse("bullet://promo")));
      // Nothing has reached the consumer yet, because none has called init.
      assertEquals(Collections.emptyList(), ShadowAdjustAnalyticsConsumer.calls);

      AdjustAnalyticsConsumer consumer = new AdjustAnalyticsConsumer();
      consumer.init();
      AdjustEventSuccess success = new AdjustEventSuccess();
      success.eventToken = "abc123";
      // This event comes after init, so it goes straight through and lands after the three
      // replayed callbacks.
      Adjust.config.onEventTrackingSucceededListener.onEventTrackingSucceeded(success);

      assertEquals(Arrays.asList("attributionChanged {network=Organic}", "sessionTrackingFailed offline",
            "deeplinkResponse bullet://promo", "eventTrackingSucceeded abc123"), ShadowAdjustAnalyticsConsumer.calls);

      // Adjust answers with its device id, which becomes the analytics user id.
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(Adjust.adid, consumer.getAnalyticsUserId());
   }

   @Test
   public void withoutStoredRestrictionsAdjustStartsUnrestricted() {
      startAsTheApplicationDoes();

      assertFalse(Adjust.config.coppaComplianceEnabled);
      // With no stored keys, COPPA stays off, sharing is enabled and no external device id is set.
      assertTrue(Adjust.thirdPartySharing.isEnabled);
      assertNull(Adjust.config.externalDeviceId);
   }

   @Test
   public void afterTheConsumerLeavesCallbacksQueueAgain() {
      startAsTheApplicationDoes();
      AdjustAnalyticsConsumer consumer = new AdjustAnalyticsConsumer();
      consumer.init();
      // cleanup detaches the consumer, so the bridge holds callbacks again until the next init
      // replays them.
      consumer.cleanup();

      AdjustEventSuccess success = new AdjustEventSuccess();
      success.eventToken = "late";
      Adjust.config.onEventTrackingSucceededListener.onEventTrackingSucceeded(success);
      assertEquals(Collections.emptyList(), ShadowAdjustAnalyticsConsumer.calls);

      consumer.init();
      assertEquals(Collections.singletonList("eventTrackingSucceeded late"), ShadowAdjustAnalyticsConsumer.calls);
   }

   @Test
   public void deepLinksOfTheActivityIntentGoToAdjust() {
      startAsTheApplicationDoes();
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("bullet://open?x=1"));
      Activity activity = Robolectric.buildActivity(Activity.class, intent).get();
      ServiceLocator.instance().setActivity(activity);

      // The launch intent's link reaches Adjust on GameActivityOnCreateCalled, and the new
      // intent's link on NewIntentReceived. The final ACTION_MAIN intent has no data, so it adds
      // nothing to processedDeeplinks.
      EventBus.getDefault().post(new GameActivityOnCreateCalled());
      activity.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("bullet://again")));
      EventBus.getDefault().post(new NewIntentReceived());
      activity.setIntent(new Intent(Intent.ACTION_MAIN));
      EventBus.getDefault().post(new NewIntentReceived());

      assertEquals(Arrays.asList(Uri.parse("bullet://open?x=1"), Uri.parse("bullet://again")), Adjust.processedDeeplinks);
   }
}
