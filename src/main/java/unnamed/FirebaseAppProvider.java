/*
 * Returns the default FirebaseApp; getInstance throws IllegalStateException if it isn't
 * initialized.
 */
package unnamed;

import com.google.firebase.FirebaseApp;

public final class FirebaseAppProvider {
    public static FirebaseApp getDefaultApp() {
        return FirebaseApp.getInstance();
    }
}
