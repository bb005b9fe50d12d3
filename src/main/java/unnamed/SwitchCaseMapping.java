package unnamed;

/**
 * Maps values between the numbering the callers use and the cases of their switches.
 */
public final class SwitchCaseMapping {
    /**
     * AndroidInputManager's phases 1 down, 2 move, 3 up and 4 cancel become the cases 0 to 3 of
     * dispatchPointerAction.
     */
    public static int touchPhase(int phase) {
        return phase - 1;
    }

    /**
     * GoogleSaveGamesBridge's value types 2 bool to 7 string become the cases 1 to 6 of its
     * switches.
     */
    public static int valueType(int type) {
        return type - 1;
    }
}
