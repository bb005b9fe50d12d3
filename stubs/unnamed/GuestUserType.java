// Stand-in for the Helpshift SDK's user logged in with a user id and email.
package unnamed;

import java.util.HashMap;

public class GuestUserType extends UserType {
    public final HashMap data;

    public GuestUserType(HashMap data) {
        super((String) data.get("userId"));
        this.data = data;
    }

    @Override
    public boolean matchesData(HashMap other) {
        return data.equals(other);
    }
}
