/*
 * Drives AndroidHelpshift against the Helpshift bridge initialized in setUp and reads the SDK's
 * user state through SdkComponents.instance. ShadowAndroidHelpshift logs login results and
 * ShadowAndroidHelpshiftDelegate logs delegate events. Most calls are queued on the main looper,
 * so tests run idle() before checking. tearDown cleans up the delegate and ServiceLocator so
 * neither carries into the next test.
 */
package com.zf3.helpshift;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.helpshift.activities.HSMainActivity;
import com.zf3.core.ServiceLocator;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.GuestUserType;
import unnamed.HelpshiftBridge;
import unnamed.IdentifiedUserType;
import unnamed.JsonUtils;
import unnamed.SdkComponents;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowAndroidHelpshift.class, ShadowAndroidHelpshiftDelegate.class})
public class AndroidHelpshiftTest {
  private final AndroidHelpshift helpshift = new AndroidHelpshift();
  private AndroidHelpshiftDelegate delegate;
  // Shared SDK singleton; its userManager.userType shows which kind of user is current.
  private SdkComponents sdk;

  @Before
  public void setUp() throws Exception {
    ShadowAndroidHelpshift.calls.clear();
    ShadowAndroidHelpshiftDelegate.calls.clear();
    HelpshiftBridge.initialize(RuntimeEnvironment.getApplication(), new HashMap<>());
    sdk = SdkComponents.instance;
    delegate = new AndroidHelpshiftDelegate();
  }

  @After
  public void tearDown() {
    delegate.cleanup();
    ServiceLocator.instance().cleanup();
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void identityLoginAndLogout() {
    helpshift.login("identity-token", true);
    helpshift.login("", false);
    idle();
    assertEquals(Arrays.asList("onLoginFailed:identityTokenInvalid", "onLoginSucceeded"), ShadowAndroidHelpshift.calls);
    assertEquals("identity-token", sdk.userManager.userType.id);

    // The identities are parsed from JSON and stored on the identified user under their keys.
    helpshift.addUserIdentities("{\"uid\":\"42\"}");
    idle();
    assertEquals("42", ((IdentifiedUserType) sdk.userManager.userType).identities.get("uid"));

    helpshift.logout();
    idle();
    assertFalse(sdk.userManager.userType instanceof IdentifiedUserType);
  }

  @Test
  public void setUserIdLogsInWithValidIdentityOnly() {
    // An invalid email makes setUserId return false. In the next call the padded id " u1 " is
    // trimmed to "u1" and the third argument is stored as userAuthToken.
    assertFalse(helpshift.setUserId("u1", "", "", "not-an-email"));
    assertTrue(helpshift.setUserId(" u1 ", "Ann", "secret", "ann@example.com"));
    idle();
    GuestUserType user = (GuestUserType) sdk.userManager.userType;
    assertEquals("u1", user.id);
    assertEquals("secret", user.data.get("userAuthToken"));

    // An empty id is rejected and also ends the guest session, as the check after idle() shows.
    assertFalse(helpshift.setUserId("", "", "", ""));
    idle();
    assertFalse(sdk.userManager.userType instanceof GuestUserType);
  }

  @Test
  public void loginWhileAnotherIsInProgress() {
    // The application's own start-up work is run first, so the next task is the first login.
    idle();
    helpshift.login("first", false);
    helpshift.login("second", false);
    // runOneTask starts only the first login, so the second login and setUserId meet a login still
    // in progress. The second login logs "login call already in progress" and setUserId returns
    // false.
    shadowOf(Looper.getMainLooper()).runOneTask();
    assertFalse(helpshift.setUserId("u1", "", "", ""));
    idle();
    assertEquals(Arrays.asList("onLoginFailed:login call already in progress", "onLoginSucceeded"), ShadowAndroidHelpshift.calls);
    assertEquals("first", sdk.userManager.userType.id);
  }

  @Test
  public void updateUserProperties() {
    helpshift.login("identity-token", false);
    idle();
    HashMap<String, Object> master = new HashMap<>();
    // Master values are trimmed and empty ones dropped, so " gold " is stored as "gold" and "note"
    // is left out, leaving one unsynced entry. App attributes are kept on the user as given.
    master.put("plan", " gold ");
    master.put("note", "");
    HashMap<String, Object> app = new HashMap<>();
    app.put("level", 3);
    helpshift.updateUserProperties(master, app);
    idle();
    IdentifiedUserType user = (IdentifiedUserType) sdk.userManager.userType;
    HashMap stored = JsonUtils.parseJsonMap(user.storage.preferences.getString("unsync_master_attributes"));
    assertEquals(1, stored.size());
    assertEquals("gold", stored.get("plan"));
    assertEquals(3, user.appAttributes.get("level"));
  }

  @Test
  public void masterAttributesNeedValidValuesAndAnIdentifiedUser() {
    helpshift.login("identity-token", false);
    idle();
    IdentifiedUserType user = (IdentifiedUserType) sdk.userManager.userType;
    HashMap<String, Object> master = new HashMap<>();
    // A plain Object value fails validation and reaches the delegate as
    // masterAttributesValidationFailed.
    master.put("plan", new Object());
    helpshift.updateUserProperties(master, null);
    idle();
    assertEquals(Arrays.asList("onIdentityError:masterAttributesValidationFailed"), ShadowAndroidHelpshiftDelegate.calls);

    // After logout, the valid update is not written to the old identified user's storage.
    helpshift.logout();
    master.put("plan", "gold");
    helpshift.updateUserProperties(master, null);
    idle();
    assertNull(user.storage.preferences.getString("unsync_master_attributes"));
  }

  @Test
  public void supportScreensStartWithMetadataAndTags() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // The support screens are started from the activity held by ServiceLocator.
    ServiceLocator.instance().setActivity(activity);
    HashMap<String, String> metadata = new HashMap<>();
    metadata.put("level", "12");
    String[] tags = {"vip"};

    // The first two flags choose the enableContactUs mode: (true, false) gives ALWAYS and (false,
    // true) gives AFTER_VIEWING_FAQS. Metadata and tags travel in the serialized config map.
    helpshift.showConversation(true, false, metadata, tags);
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(HSMainActivity.class.getName(), intent.getComponent().getClassName());
    assertEquals("conversation", intent.getStringExtra("screen"));
    HashMap config = (HashMap) intent.getSerializableExtra("config");
    assertEquals("ALWAYS", config.get("enableContactUs"));
    assertEquals(metadata, config.get("customMetadata"));
    assertArrayEquals(tags, (String[]) config.get("tags"));

    // The section id travels as its own "id" extra next to the screen name.
    helpshift.showFaqSection(false, true, metadata, tags, "section-1");
    intent = shadowOf(activity).getNextStartedActivity();
    assertEquals("faqSection", intent.getStringExtra("screen"));
    assertEquals("section-1", intent.getStringExtra("id"));
    assertEquals("AFTER_VIEWING_FAQS", ((HashMap) intent.getSerializableExtra("config")).get("enableContactUs"));
  }

  @Test
  public void unreadCountFromServerReachesEngine() {
    sdk.userManager.serverUnreadCounts.put("", 2);
    // Passing true fetches from the server, so the stored count of 2 reaches the engine.
    helpshift.requestUnreadMessagesCount(true);
    idle();
    assertEquals(Arrays.asList("onUnreadMessageCount:2"), ShadowAndroidHelpshiftDelegate.calls);
  }

  @Test
  public void unreadCountFromCacheKeepsLastServerCount() {
    sdk.userManager.serverUnreadCounts.put("", 5);
    // The cache starts empty, so the first cached request reports 0. The server request reports 5
    // and caches it. The next cached request still reports 5 even though the server now holds 7.
    helpshift.requestUnreadMessagesCount(false);
    helpshift.requestUnreadMessagesCount(true);
    idle();
    sdk.userManager.serverUnreadCounts.put("", 7);
    helpshift.requestUnreadMessagesCount(false);
    idle();
    assertEquals(Arrays.asList("onUnreadMessageCount:0", "onUnreadMessageCount:5", "onUnreadMessageCount:5"), ShadowAndroidHelpshiftDelegate.calls);
  }
}
