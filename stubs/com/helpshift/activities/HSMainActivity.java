// Stand-in for the Helpshift SDK's support activity.
package com.helpshift.activities;

import android.app.Activity;

public class HSMainActivity extends Activity {
}
