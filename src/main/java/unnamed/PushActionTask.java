package unnamed;

import android.util.Base64;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Runs one of four operations picked by action: 0 logs a user in, 1 handles a push payload, 2
 * stores master attributes, and any other value updates attributes.
 */
public final class PushActionTask implements Runnable {
    public final byte action;
    public final SdkComponents components;
    public final HashMap data;

    /**
     * The argument order differs from the field order: the components come first and the action
     * byte comes last.
     */
    public PushActionTask(SdkComponents components, HashMap data, byte action) {
        this.action = action;
        this.components = components;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                UserManager userManager = components.userManager;
                userManager.getClass();
                // The copy is used only for the empty check and the guest match. login still
                // receives the original map.
                HashMap dataCopy = new HashMap(data);
                if (StringUtils.isEmptyMap(dataCopy)) {
                    Logger2.logError("UsrMngr", "Empty data for user login", null);
                    return;
                } else if (userManager.userType instanceof GuestUserType && userManager.userType.matchesData(dataCopy)) {
                    return;
                } else {
                    HashMap loginProperties = new HashMap();
                    loginProperties.put("user_type", Integer.valueOf(0));
                    userManager.login(data, loginProperties, false, false);
                    return;
                }
            case 1:
                NotificationManager2 notificationManager = components.notificationManager;
                notificationManager.getClass();
                String type = (String) data.get("type");
                if (StringUtils.isBlank(type)) {
                    // A missing or blank type is handled as an issue message.
                    type = "issue_message";
                }
                if ("issue_message".equalsIgnoreCase(type)) {
                    UserManager sharedUserManager = SdkComponents.instance.userManager;
                    // The count is one more than the stored unread count. It is recorded and
                    // tracked before the alert is shown. This uses the shared
                    // SdkComponents.instance rather than the components held by this task.
                    int unreadMessageCount = sharedUserManager.unreadMessageCount() + 1;
                    sharedUserManager.userType.recordCount(unreadMessageCount, "push_unread_count");
                    HashMap eventData = new HashMap();
                    eventData.put("count", Integer.valueOf(unreadMessageCount));
                    eventData.put("fromCache", Boolean.FALSE);
                    sharedUserManager.eventTracker.track("receivedUnreadMessageCount", eventData);
                    notificationManager.showAlert((String) data.get("alert"), true);
                } else if ("proactive".equalsIgnoreCase(type)) {
                    LocalStorage localStorage = notificationManager.localStorage;
                    PayloadDecoder payloadDecoder = notificationManager.payloadDecoder;
                    long currentTimeMillis = System.currentTimeMillis();
                    String notificationId = "";
                    String analyticsId = "";
                    try {
                        String encodedProactiveData = (String) data.get("proactiveData");
                        payloadDecoder.getClass();
                        String unzipStr;
                        try {
                            // A decode or unzip failure gives an empty string, which then fails
                            // the JSON check below.
                            unzipStr = StringUtils.unzipStr(Base64.decode(encodedProactiveData, Base64.URL_SAFE));
                        } catch (Exception e) {
                            Logger2.logError("Device", "Error is decoding gzip", e);
                            unzipStr = "";
                        }
                        if (!JsonUtils.isValidJson(unzipStr)) {
                            Logger2.logError("notifMngr", "Invalid json for proactive data! \n" + unzipStr, null);
                            notificationManager.reportFailure(currentTimeMillis, "", "");
                            return;
                        }
                        // These ids are read only after the JSON check, so failures before this
                        // point are reported with empty ids.
                        notificationId = (String) data.get("id");
                        analyticsId = (String) data.get("analyticsId");
                        String fallbackTitle = (String) data.get("fallbackTitle");
                        String fallbackText = (String) data.get("fallbackText");
                        // Boolean.valueOf gives true only for "true" in any case, and false for
                        // null or any other text.
                        Boolean defaultNotificationEnabled = Boolean.valueOf((String) data.get("defaultNotificationEnabled"));
                        // default expiry: 48 hours after delivery
                        long expiryTime = currentTimeMillis + 172800000L;
                        String expiry = (String) StringUtils.addKeyValue("expiry", String.valueOf(expiryTime), data);
                        StringBuilder sb = new StringBuilder("Preparing to show pro-active notification received from API. id ");
                        sb.append(StringUtils.safeString(notificationId));
                        Logger2.logDebug("notifMngr", sb.toString(), null);
                        // The shouldShow gate runs before anything is stored, so a rejected
                        // notification leaves last_proactive_notification_data as it was.
                        if (!notificationManager.shouldShow(data, notificationId, analyticsId, currentTimeMillis)) {
                            return;
                        }
                        JSONObject lastNotificationData = new JSONObject();
                        lastNotificationData.put("notificationId", notificationId);
                        lastNotificationData.put("analyticsId", analyticsId);
                        lastNotificationData.put("expiry", expiry);
                        lastNotificationData.put("deliveryTime", currentTimeMillis);
                        // This record is stored even when subType is neither push nor inapp,
                        // although nothing is then shown.
                        localStorage.store("last_proactive_notification_data", lastNotificationData.toString());
                        String jsonString = JsonUtils.toJsonString(data);
                        String encodedNotificationPayload = Base64.encodeToString(jsonString.getBytes(), Base64.NO_WRAP);
                        JSONObject proactiveData = new JSONObject(unzipStr);
                        String subType = (String) data.get("subType");
                        if ("push".equalsIgnoreCase(subType)) {
                            notificationManager.showPush(encodedNotificationPayload, proactiveData, notificationId, analyticsId, currentTimeMillis);
                        } else if ("inapp".equalsIgnoreCase(subType)) {
                            JSONObject inAppNotificationData = new JSONObject();
                            inAppNotificationData.put("notificationId", notificationId);
                            inAppNotificationData.put("analyticsId", analyticsId);
                            inAppNotificationData.put("deliveryTime", currentTimeMillis);
                            inAppNotificationData.put("fallbackText", fallbackText);
                            inAppNotificationData.put("fallbackTitle", fallbackTitle);
                            inAppNotificationData.put("defaultNotificationEnabled", defaultNotificationEnabled);
                            inAppNotificationData.put("encodedNotificationPayload", encodedNotificationPayload);
                            inAppNotificationData.put("expiry", expiry);
                            inAppNotificationData.put("inAppData", proactiveData);
                            localStorage.store("in_app_notification_data", inAppNotificationData.toString());
                            notificationManager.showInApp(inAppNotificationData);
                        }
                    } catch (Exception e) {
                        notificationManager.reportFailure(currentTimeMillis, notificationId, analyticsId);
                        Logger2.logError("notifMngr", "Error handling proactive JSON payload. id ".concat(StringUtils.safeString(notificationId)), e);
                    }
                }
                return;
            case 2:
                UserManager userManager3 = components.userManager;
                // While a login is running, the attributes are dropped, not queued.
                if (userManager3.loginInProgress.get()) {
                    Logger2.logDebug("UsrMngr", "login call already in progress", null);
                    return;
                } else {
                    UserType userType = userManager3.userType;
                    EventTracker eventTracker = userManager3.eventTracker;
                    ArrayList list = AttributeUtils.attributeList;
                    if (!(userType instanceof IdentifiedUserType)) {
                        Logger2.logDebug("IdentityAttributesManager", "Can't update master attributes. Invalid user type", null);
                    } else {
                        LocalStorage attributeStorage = ((IdentifiedUserType) userType).storage;
                        // Keys are removed and sanitized on a copy, so the caller's map is left
                        // unchanged.
                        HashMap attributes = new HashMap(data);
                        attributes.remove("");
                        attributes.remove(null);
                        AttributeUtils.sanitizeAttributes(attributes);
                        StringUtils.removeEmptyEntries(attributes);
                        if (attributes.isEmpty()) {
                            Logger2.logDebug("IdentityAttributesManager", "Can't update master attributes. Received empty data", null);
                        } else if (attributes.size() > 100) {
                            Logger2.logDebug("IdentityAttributesManager", "Can't update master attributes. Received max entries", null);
                            eventTracker.track("masterAttributesLimitExceeded", null);
                        } else {
                            ArrayList failures = AttributeUtils.validateAttributes(attributes);
                            // Any single failure rejects the whole batch.
                            if (failures.size() > 0) {
                                AttributeUtils.reportValidationFailure("masterAttributesValidationFailed", failures, eventTracker);
                            } else if (JsonUtils.parseJsonMap(attributeStorage.preferences.getString("unsync_master_attributes")).size() > 1000) {
                                Logger2.logDebug("IdentityAttributesManager", "UnSync storage limit for master attributes exceeded", null);
                            } else {
                                HashMap unsyncAttributes = JsonUtils.parseJsonMap(attributeStorage.preferences.getString("unsync_master_attributes"));
                                IdentifiedUserType.mergeAttributes(attributes, unsyncAttributes);
                                attributeStorage.store("unsync_master_attributes", JsonUtils.toJsonString(new HashMap(unsyncAttributes)));
                            }
                        }
                    }
                    return;
                }
            default:
                UserManager userManager4 = components.userManager;
                // While a login is running, this update is dropped.
                if (userManager4.loginInProgress.get()) {
                    Logger2.logDebug("UsrMngr", "login call already in progress", null);
                    return;
                } else {
                    AttributeUtils.updateAttributes(userManager4.userType, data, userManager4.eventTracker);
                    return;
                }
        }
    }
}
