// Stand-in for a Ktor client plugin descriptor.
package unnamed;

public class PluginDescriptor {
}
