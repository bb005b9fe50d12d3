// Stand-in for Kotlin's two-argument function type.
package unnamed;

public interface BinaryFunction {
}
