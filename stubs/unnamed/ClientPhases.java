// Stand-in for the Ktor client's pipeline phases.
package unnamed;

public class ClientPhases {
    public static final Object requestPhase = new Object();
    public static final Object responsePhase = new Object();
}
