// Stand-in for a Helpshift SDK internal: the platform that holds the Helpshift plugin.
package unnamed;

public class HelpshiftPlatform
{
    public Object helpshift;
}
