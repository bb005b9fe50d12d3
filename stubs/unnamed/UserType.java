// Stand-in for the Helpshift SDK's user record; this base type is the anonymous user.
package unnamed;

import java.util.HashMap;

public class UserType {
    public final String id;
    public int unreadCount;
    public final HashMap appAttributes = new HashMap();

    public UserType(String id) {
        this.id = id;
    }

    public boolean matchesData(HashMap data) {
        return false;
    }

    public void recordCount(int count, String source) {
        unreadCount = count;
    }
}
