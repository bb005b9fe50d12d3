// Stand-in for a second copy of the media player library's network type listener.
package unnamed;

public interface NetworkChangeListener
{
    void onNetworkType(int type);
}
