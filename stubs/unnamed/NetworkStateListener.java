// Stand-in for the media player library's network type listener.
package unnamed;

public interface NetworkStateListener
{
    void onNetworkType(int type);
}
