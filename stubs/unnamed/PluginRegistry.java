// Stand-in for the Ktor client's installed-plugins registry.
package unnamed;

public class PluginRegistry {
    public static final Object pluginsKey = new Object();
}
