// Stand-in for the Nefta SDK's insights callback type, the target of a ConfigRequest.
package unnamed;

public interface ConfigReceiver
{
}
