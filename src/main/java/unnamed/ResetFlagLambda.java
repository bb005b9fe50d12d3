/*
 * A no-argument function that clears the owner's active flag and returns the shared unit result.
 */
package unnamed;

public final class ResetFlagLambda extends LambdaBase implements NoArgFunction {
    public final byte variant;
    public final FlagOwner owner;

    public ResetFlagLambda(FlagOwner owner, byte variant) {
        super(0);
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        byte variant = this.variant;
        UnitResult result = UnitResult.INSTANCE;
        FlagOwner owner = this.owner;
        // Both branches do the same, so variant does not change the effect or the result.
        switch (variant) {
            case 0:
                owner.active = false;
                return result;
            default:
                owner.active = false;
                return result;
        }
    }
}
