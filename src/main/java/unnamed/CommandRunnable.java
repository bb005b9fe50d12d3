/*
 * Bundles a target, a string message and an opcode so that one static method on the target's class
 * can be called later, for example when the runnable is posted to a thread or executor. run picks
 * the method from the opcode and hands it both stored values.
 */
package unnamed;

public final class CommandRunnable implements Runnable {
    /**
     * Values 0 through 8 each select a different static method; any other value falls to the
     * default branch.
     */
    public final byte opcode;
    public final com.ironsource.sdk.controller.v.s target;
    public final String message;

    public CommandRunnable(com.ironsource.sdk.controller.v.s target, String message, byte operation) {
        super();
        this.opcode = operation;
        this.target = target;
        this.message = message;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        // Each branch returns right after its call, so exactly one method runs per invocation. For
        // example, opcode 3 calls f and opcode 8 calls k.
        switch(this.opcode) {
            case 0: {
                com.ironsource.sdk.controller.v.s.a(this.target, this.message);
                return;
            }
            case 1: {
                com.ironsource.sdk.controller.v.s.e(this.target, this.message);
                return;
            }
            case 2: {
                com.ironsource.sdk.controller.v.s.i(this.target, this.message);
                return;
            }
            case 3: {
                com.ironsource.sdk.controller.v.s.f(this.target, this.message);
                return;
            }
            case 4: {
                com.ironsource.sdk.controller.v.s.h(this.target, this.message);
                return;
            }
            case 5: {
                com.ironsource.sdk.controller.v.s.g(this.target, this.message);
                return;
            }
            case 6: {
                com.ironsource.sdk.controller.v.s.d(this.target, this.message);
                return;
            }
            case 7: {
                com.ironsource.sdk.controller.v.s.b(this.target, this.message);
                return;
            }
            case 8: {
                com.ironsource.sdk.controller.v.s.k(this.target, this.message);
                return;
            }
            // Reached for every opcode outside 0 to 8, including negative bytes, so an unexpected
            // opcode still calls j instead of doing nothing.
            default: {
                com.ironsource.sdk.controller.v.s.j(this.target, this.message);
                return;
            }
        }
    }
}
