// Stand-in for a Ktor client plugin's install hook.
package unnamed;

public interface ClientPluginHook {
    void attachPlugin(ClientInstance client, PluginConfig config);
}
