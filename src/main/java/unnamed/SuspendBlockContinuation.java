/*
 * A two-step continuation that runs a stored block once against a receiver.
 */
package unnamed;

public final class SuspendBlockContinuation extends hu0
{
    public SuspendBlockContinuation(fu0 completion, zu0 context, l52 block, fu0 receiver) {
        super(completion, context);
        this.block = block;
        this.receiver = receiver;
    }

    public final l52 block;
    public final fu0 receiver;
    public byte label;

    @Override
    public final Object invokeSuspend(Object result) {
        // Label 0 starts the block, passing this object as its continuation. A later call with
        // label 1 just returns the value it receives. Any call after that falls to the default
        // branch.
        switch (this.label) {
            case 0:
                // The label is advanced before invoking, so a resume that re-enters this method
                // takes case 1 and does not run the block again.
                this.label = (byte) 1;
                mf4.P(result);
                l52 block = this.block;
                ss3.m(2, block);
                return block.invoke(this.receiver, this);
            case 1:
                this.label = (byte) 2;
                mf4.P(result);
                return result;
            default:
                pu.q("This coroutine had already completed");
                return null;
        }
    }
}
