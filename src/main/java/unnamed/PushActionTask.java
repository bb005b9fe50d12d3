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
    public PushActionTask(SdkComponents sdkComponents, HashMap hashMap, byte b) {
        this.action = b;
        this.components = sdkComponents;
        this.data = hashMap;
    }

    @Override
    public final void run() {
        HashMap hashMap;
        SdkComponents sdkComponents;
        String safeString;
        switch (action) {
            case 0:
                sdkComponents = components;
                hashMap = data;
                UserManager userManager = sdkComponents.userManager;
                userManager.getClass();
                // The copy is used only for the empty check and the guest match. login still
                // receives the original map.
                HashMap hashMap2 = new HashMap(hashMap);
                if (StringUtils.isEmptyMap(hashMap2)) {
                    Logger2.logError("UsrMngr", "Empty data for user login", null);
                    return;
                } else if (userManager.userType instanceof GuestUserType && userManager.userType.matchesData(hashMap2)) {
                    return;
                } else {
                    HashMap hashMap3 = new HashMap();
                    hashMap3.put("user_type", Integer.valueOf(0));
                    userManager.login(hashMap, hashMap3, false, false);
                    return;
                }
            case 1:
                sdkComponents = components;
                hashMap = data;
                NotificationManager2 notificationManager2 = sdkComponents.notificationManager;
                notificationManager2.getClass();
                HashMap hashMap4 = (hashMap);
                String str6 = (String) hashMap4.get("type");
                if (StringUtils.isBlank(str6)) {
                    // A missing or blank type is handled as an issue message.
                    str6 = "issue_message";
                }
                if ("issue_message".equalsIgnoreCase(str6)) {
                    UserManager userManager2 = SdkComponents.instance.userManager;
                    // The count is one more than the stored unread count. It is recorded and
                    // tracked before the alert is shown. This uses the shared
                    // SdkComponents.instance rather than the components held by this task.
                    int unreadMessageCount = userManager2.unreadMessageCount() + 1;
                    userManager2.userType.recordCount(unreadMessageCount, "push_unread_count");
                    HashMap hashMap5 = new HashMap();
                    hashMap5.put("count", Integer.valueOf(unreadMessageCount));
                    hashMap5.put("fromCache", Boolean.FALSE);
                    userManager2.eventTracker.track("receivedUnreadMessageCount", hashMap5);
                    notificationManager2.showAlert((String) hashMap4.get("alert"), true);
                } else if ("proactive".equalsIgnoreCase(str6)) {
                    LocalStorage localStorage = notificationManager2.localStorage;
                    PayloadDecoder payloadDecoder = notificationManager2.payloadDecoder;
                    long currentTimeMillis = System.currentTimeMillis();
                    String str8 = "";
                    String str9 = "";
                    try {
                        String str7 = (String) hashMap4.get("proactiveData");
                        payloadDecoder.getClass();
                        String unzipStr;
                        try {
                            // Flag 8 is Base64.URL_SAFE. A decode or unzip failure gives an empty
                            // string, which then fails the JSON check below.
                            unzipStr = StringUtils.unzipStr(Base64.decode(str7, 8));
                        } catch (Exception e) {
                            Logger2.logError("Device", "Error is decoding gzip", e);
                            unzipStr = "";
                        }
                        if (!JsonUtils.isValidJson(unzipStr)) {
                            Logger2.logError("notifMngr", "Invalid json for proactive data! \n" + unzipStr, null);
                            notificationManager2.reportFailure(currentTimeMillis, "", "");
                            return;
                        }
                        // These ids are read only after the JSON check, so failures before this
                        // point are reported with empty ids.
                        str8 = (String) hashMap4.get("id");
                        str9 = (String) hashMap4.get("analyticsId");
                        String str10 = (String) hashMap4.get("fallbackTitle");
                        String str11 = (String) hashMap4.get("fallbackText");
                        // Boolean.valueOf gives true only for "true" in any case, and false for
                        // null or any other text.
                        Boolean valueOf = Boolean.valueOf((String) hashMap4.get("defaultNotificationEnabled"));
                        // default expiry: 48 hours after delivery
                        long j = currentTimeMillis + 172800000L;
                        String expiry = (String) StringUtils.addKeyValue("expiry", String.valueOf(j), hashMap4);
                        String str12 = "notifMngr";
                        StringBuilder sb = new StringBuilder("Preparing to show pro-active notification received from API. id ");
                        safeString = StringUtils.safeString(str8);
                        sb.append(safeString);
                        Logger2.logDebug(str12, sb.toString(), null);
                        // The shouldShow gate runs before anything is stored, so a rejected
                        // notification leaves last_proactive_notification_data as it was.
                        if (!notificationManager2.shouldShow(hashMap4, str8, str9, currentTimeMillis)) {
                            return;
                        }
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("notificationId", str8);
                        jSONObject.put("analyticsId", str9);
                        jSONObject.put("expiry", expiry);
                        jSONObject.put("deliveryTime", currentTimeMillis);
                        // This record is stored even when subType is neither push nor inapp,
                        // although nothing is then shown.
                        localStorage.store("last_proactive_notification_data", jSONObject.toString());
                        String jsonString = JsonUtils.toJsonString(hashMap4);
                        // Flag 2 is Base64.NO_WRAP, so the encoded payload has no line breaks.
                        String encodedNotificationPayload = Base64.encodeToString(jsonString.getBytes(), 2);
                        JSONObject jSONObject2 = new JSONObject(unzipStr);
                        String subType = (String) hashMap4.get("subType");
                        if ("push".equalsIgnoreCase(subType)) {
                            notificationManager2.showPush(encodedNotificationPayload, jSONObject2, str8, str9, currentTimeMillis);
                        } else if ("inapp".equalsIgnoreCase(subType)) {
                            JSONObject jSONObject3 = new JSONObject();
                            jSONObject3.put("notificationId", str8);
                            jSONObject3.put("analyticsId", str9);
                            jSONObject3.put("deliveryTime", currentTimeMillis);
                            jSONObject3.put("fallbackText", str11);
                            jSONObject3.put("fallbackTitle", str10);
                            jSONObject3.put("defaultNotificationEnabled", valueOf);
                            jSONObject3.put("encodedNotificationPayload", encodedNotificationPayload);
                            jSONObject3.put("expiry", expiry);
                            jSONObject3.put("inAppData", jSONObject2);
                            localStorage.store("in_app_notification_data", jSONObject3.toString());
                            notificationManager2.showInApp(jSONObject3);
                        }
                    } catch (Exception e) {
                        notificationManager2.reportFailure(currentTimeMillis, str8, str9);
                        Logger2.logError("notifMngr", "Error handling proactive JSON payload. id ".concat(StringUtils.safeString(str8)), e);
                    }
                }
                return;
            case 2:
                sdkComponents = components;
                hashMap = data;
                UserManager userManager3 = sdkComponents.userManager;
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
                        HashMap hashMap6 = new HashMap(hashMap);
                        hashMap6.remove("");
                        hashMap6.remove(null);
                        AttributeUtils.sanitizeAttributes(hashMap6);
                        StringUtils.removeEmptyEntries(hashMap6);
                        if (hashMap6.isEmpty()) {
                            Logger2.logDebug("IdentityAttributesManager", "Can't update master attributes. Received empty data", null);
                        } else if (hashMap6.size() > 100) {
                            Logger2.logDebug("IdentityAttributesManager", "Can't update master attributes. Received max entries", null);
                            eventTracker.track("masterAttributesLimitExceeded", null);
                        } else {
                            ArrayList failures = AttributeUtils.validateAttributes(hashMap6);
                            // Any single failure rejects the whole batch.
                            if (failures.size() > 0) {
                                AttributeUtils.reportValidationFailure("masterAttributesValidationFailed", failures, eventTracker);
                            } else if (JsonUtils.parseJsonMap(attributeStorage.preferences.getString("unsync_master_attributes")).size() > 1000) {
                                Logger2.logDebug("IdentityAttributesManager", "UnSync storage limit for master attributes exceeded", null);
                            } else {
                                HashMap unsyncAttributes = JsonUtils.parseJsonMap(attributeStorage.preferences.getString("unsync_master_attributes"));
                                IdentifiedUserType.mergeAttributes(hashMap6, unsyncAttributes);
                                attributeStorage.store("unsync_master_attributes", JsonUtils.toJsonString(new HashMap(unsyncAttributes)));
                            }
                        }
                    }
                    return;
                }
            default:
                sdkComponents = components;
                hashMap = data;
                UserManager userManager4 = sdkComponents.userManager;
                // While a login is running, this update is dropped.
                if (userManager4.loginInProgress.get()) {
                    Logger2.logDebug("UsrMngr", "login call already in progress", null);
                    return;
                } else {
                    AttributeUtils.updateAttributes(userManager4.userType, hashMap, userManager4.eventTracker);
                    return;
                }
        }
    }
}
