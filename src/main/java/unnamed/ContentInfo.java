package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.zf3.notifications.AndroidNotificationManager;

/**
 * Hands a retrieved push token to native code. Tag 6 is the token listener.
 */
public final class ContentInfo implements OnSuccessListener<String> {
    public final AndroidNotificationManager manager;
    public final byte tag;

    public ContentInfo(AndroidNotificationManager manager, byte tag) {
        this.manager = manager;
        this.tag = tag;
    }

    @Override
    public final void onSuccess(String token) {
        AndroidNotificationManager.dispatchInstanceIdToken(manager, manager.handle, token);
    }
}
