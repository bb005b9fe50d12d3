// Stand-in for the Google ID option's request data of Credential Manager.
package unnamed;

import android.os.Bundle;

public final class OptionData
{
    public static Bundle create()
    {
        return new Bundle();
    }
}
