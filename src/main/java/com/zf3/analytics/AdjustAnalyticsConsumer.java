/*
 * Forwards analytics to the Adjust SDK: custom events, purchases, ad revenue, the user id and
 * age-related privacy settings. It shares state with the AdjustAnalyticsBridge held in
 * ServiceLocator. init registers this object as the bridge's consumer and requests attribution
 * with a callback wrapping this object, and cleanup clears that registration again. The user id
 * and the restriction flags are persisted in the bridge's preferences. The native methods receive
 * attribution, tracking and deeplink results.
 */
package com.zf3.analytics;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustThirdPartySharing;
import com.zf3.core.ServiceLocator;
import com.zf3.core.ZLog;

import java.util.HashMap;
import java.util.Map;

import unnamed.AdjustAttributionCallback;
import unnamed.AdjustAnalyticsBridge;

public class AdjustAnalyticsConsumer {

    public AdjustAnalyticsConsumer() {
    }

    /**
     * Reads the bridge's userId field, which setUserId itself never assigns.
     */
    public String getAnalyticsUserId() {
        return ServiceLocator.instance().get(AdjustAnalyticsBridge.class).userId;
    }

    /**
     * Applies the id in three places: the bridge's Adjust config, Adjust's in-delay external
     * device id call, and the bridge preferences under key UUID.
     */
    public void setUserId(String userId) {
        ServiceLocator.instance().get(AdjustAnalyticsBridge.class).config.setExternalDeviceId(userId);
        Adjust.setExternalDeviceIdInDelay(userId);
        AdjustAnalyticsBridge.getPrefs().edit().putString("UUID", userId).apply();
    }

    public void endFirstSessionDelay() {
        Adjust.endFirstSessionDelay();
    }

    public void postEvent(String eventToken, HashMap<String, Object> callbackParameters,
            HashMap<String, Object> additionalParameters, HashMap<String, Object> purchaseParameters) {

        AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        // Callback parameters are attached to this event only, with each value converted through
        // toString.
        for (Map.Entry<String, Object> entry : callbackParameters.entrySet()) {
            adjustEvent.addCallbackParameter(entry.getKey(), entry.getValue().toString());
        }
        // Additional parameters go to Adjust's global callback parameters instead, so they are
        // added globally and not just to this event.
        for (Map.Entry<String, Object> entry : additionalParameters.entrySet()) {
            Adjust.addGlobalCallbackParameter(entry.getKey(), entry.getValue().toString());
        }

        // An empty purchase map leaves the event without revenue. Otherwise Price must be a
        // Double, and Currency and OrderId Strings; for example {Price: 1.99, Currency: EUR,
        // OrderId: A1} records 1.99 EUR with order A1.
        if (!purchaseParameters.isEmpty()) {
            Double price = (Double)purchaseParameters.get("Price");
            if (price == null) {
                ZLog.error("Adjust [J]", "Price not found in event: " + eventToken);
            }
            String currency = (String)purchaseParameters.get("Currency");
            String orderId = (String)purchaseParameters.get("OrderId");
            // A missing Price is logged above, and the event is still tracked, with revenue 0 in
            // the given currency.
            adjustEvent.setRevenue(price != null ? price : 0, currency);
            adjustEvent.setOrderId(orderId);
        }

        Adjust.trackEvent(adjustEvent);
    }

    public void postAdRevenue(double revenue, HashMap<String, Object> parameters) {
        ZLog.debug("Adjust [J]", "Tracking ad revenue of " + revenue + "$");
        // SdkSource becomes the AdjustAdRevenue source; without it the source is an empty string.
        String source = "";
        if (!parameters.isEmpty()) {
            String sourceStr = (String)parameters.get("SdkSource");
            if (sourceStr != null) {
                source = sourceStr;
            }
        }
        AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue(source);
        // Revenue is always reported in USD, whatever the parameters hold.
        adjustAdRevenue.setRevenue(revenue, "USD");
        if (!parameters.isEmpty()) {
            String network = (String)parameters.get("Network");
            if (network != null) {
                adjustAdRevenue.setAdRevenueNetwork(network);
            }
            String unit = (String)parameters.get("Unit");
            if (unit != null) {
                adjustAdRevenue.setAdRevenueUnit(unit);
            }
            String placement = (String)parameters.get("Placement");
            if (placement != null) {
                adjustAdRevenue.setAdRevenuePlacement(placement);
            }
            // Impression must be an Integer; each optional field is set only when its key is
            // present.
            Integer impression = (Integer)parameters.get("Impression");
            if (impression != null) {
                adjustAdRevenue.setAdImpressionsCount(impression);
            }
        }
        Adjust.trackAdRevenue(adjustAdRevenue);
        ZLog.debug("Adjust [J]", "Ad revenue tracked");
    }

    /**
     * Tracks revenue without an order id, unlike purchase data sent through postEvent.
     */
    public void postPurchase(String eventToken, double revenue, String currency) {
        AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        adjustEvent.setRevenue(revenue, currency);
        Adjust.trackEvent(adjustEvent);
    }

    public void init() {
        ServiceLocator.instance().get(AdjustAnalyticsBridge.class).setConsumer(this);
        Adjust.getAttribution(new AdjustAttributionCallback(this));
    }

    public void cleanup() {
        ServiceLocator.instance().get(AdjustAnalyticsBridge.class).setConsumer(null);
    }

    /**
     * Undoes setAgeRestrictions: COPPA compliance is turned off, third-party sharing is enabled,
     * and both stored flags are removed rather than set to false.
     */
    public void resetAgeRestrictions() {
        ServiceLocator.instance().get(AdjustAnalyticsBridge.class);
        Adjust.disableCoppaComplianceInDelay();
        Adjust.trackThirdPartySharing(new AdjustThirdPartySharing(true));
        AdjustAnalyticsBridge.getPrefs().edit()
                .remove("COPPA_RESTRICTION")
                .remove("SHARING_RESTRICTION")
                .apply();
    }

    /**
     * The flags are stored first and then applied. Sharing is inverted for Adjust, so
     * sharingRestriction true sends AdjustThirdPartySharing(false).
     */
    public void setAgeRestrictions(boolean coppaRestriction, boolean sharingRestriction) {
        ServiceLocator.instance().get(AdjustAnalyticsBridge.class);
        AdjustAnalyticsBridge.getPrefs().edit()
                .putBoolean("COPPA_RESTRICTION", coppaRestriction)
                .putBoolean("SHARING_RESTRICTION", sharingRestriction)
                .apply();

        if (coppaRestriction) {
            Adjust.enableCoppaComplianceInDelay();
        } else {
            Adjust.disableCoppaComplianceInDelay();
        }
        Adjust.trackThirdPartySharing(new AdjustThirdPartySharing(!sharingRestriction));
    }

    public native void attribution(HashMap<String, String> params);
    public native void attributionChanged(HashMap<String, String> params);
    public native void eventTrackingSucceeded(String message);
    public native void eventTrackingFailed(String message);
    public native void sessionTrackingSucceeded(String message);
    public native void sessionTrackingFailed(String message);
    public native void deeplinkResponse(String result);

}
