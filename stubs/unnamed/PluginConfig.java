// Stand-in for a Ktor client plugin's configuration.
package unnamed;

public interface PluginConfig {
}
