/*
 * Builds a lookup table from SizeMode ordinal to case numbers 1 to 3, for switches over that enum;
 * its length follows SizeMode.values().
 */
package unnamed;

public abstract class EnumSwitchMapHolder {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] ordinals = new int[SizeMode.values().length];
        try {
            // Each write sits in its own try, so a NoSuchFieldError for one constant leaves the
            // other entries in place, and an unwritten slot stays 0.
            ordinals[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        $EnumSwitchMapping$0 = ordinals;
    }
}
