// Stand-in for a Ktor client plugin interface.
package unnamed;

public interface PluginInstallHook {
}
