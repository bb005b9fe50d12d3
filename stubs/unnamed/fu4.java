// Stand-in for Play In-App Review's exception, as GooglePlayRateMe names it.
package unnamed;

import com.google.android.gms.common.api.Status;

public final class fu4 extends Exception
{
    public final Status a;

    public fu4(Status status)
    {
        super(status.getStatusMessage());
        a = status;
    }
}
