/*
 * Wraps one no-argument function in a final field.
 */
package unnamed;

public final class FunctionHolder {
    public final NoArgFunction function;

    public FunctionHolder(NoArgFunction function) {
        this.function = function;
    }
}
