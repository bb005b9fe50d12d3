// Stand-in for the Helpshift SDK's user logged in with an identity token.
package unnamed;

import java.util.HashMap;

public class IdentifiedUserType extends UserType {
    public final LocalStorage storage = new LocalStorage();
    public final HashMap identities = new HashMap();

    public IdentifiedUserType(String identity) {
        super(identity);
    }

    public static void mergeAttributes(HashMap from, HashMap into) {
        into.putAll(from);
    }
}
