// Stand-in for the Nefta SDK's insights request: who asked, for which insights, and the insight to fill.
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public class ConfigRequest
{
    public Object target;
    public int flags;
    public Object config;
    public int insightsMask;
    public Object adRequestInfo;
    public Object connection;
    public final AtomicBoolean completed = new AtomicBoolean(false);
}
