// Stand-in for the Helpshift SDK's support screens: each opens the SDK's activity with its config.
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.helpshift.activities.HSMainActivity;

import java.util.HashMap;

public class SupportUi {
    public static void showConversation(Activity activity, HashMap config, boolean b) {
        open(activity, "conversation", null, config);
    }

    public static void showFaqs(Activity activity, HashMap config, boolean b) {
        open(activity, "faqs", null, config);
    }

    public static void showFaqSection(Activity activity, String sectionId, HashMap config, boolean b) {
        open(activity, "faqSection", sectionId, config);
    }

    public static void showSingleFaq(Activity activity, String faqId, HashMap config, boolean b) {
        open(activity, "singleFaq", faqId, config);
    }

    private static void open(Activity activity, String screen, String id, HashMap config) {
        Intent intent = new Intent(activity, HSMainActivity.class);
        intent.putExtra("screen", screen);
        intent.putExtra("id", id);
        intent.putExtra("config", config);
        activity.startActivity(intent);
    }
}
