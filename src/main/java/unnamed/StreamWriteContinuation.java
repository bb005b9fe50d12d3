/*
 * Suspend frame that holds the working state of SharedPreferencesHelper.copy: source, output, byte
 * count, last result and resume label.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class StreamWriteContinuation extends SuspendFrame {
    public ByteSource source;
    public OutputStream output;
    public long count;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) throws IOException {
        this.result = result;
        // The high bit is set on label before copy is re-entered with null arguments and this
        // frame as its only real input.
        this.label |= 0x80000000;
        return SharedPreferencesHelper.copy(null, null, 0L, this);
    }

    public StreamWriteContinuation(ResumeTarget completion) {
        super(completion);
    }
}
