/*
 * Reads lines from the BufferedReader in a holder and hands them out through a read-only Iterator.
 * hasNext reads at most one line ahead into nextLine and sets exhausted at end of stream. Repeated
 * hasNext calls therefore do not use up lines, and no read happens after the end. next returns the
 * buffered line and clears it. I/O errors come out unchecked.
 */
package unnamed;

import java.io.BufferedReader;
import java.util.Iterator;

public final class LineIterator implements Iterator, IteratorMarker {
    public String nextLine;
    public boolean exhausted;
    public final BufferedReaderHolder reader;

    public LineIterator(BufferedReaderHolder reader) {
        this.reader = reader;
    }

    @Override
    public final boolean hasNext() {
        try {
            String line = this.nextLine;
            if (line == null && !this.exhausted) {
                // The holder's value must be a BufferedReader, or a ClassCastException is thrown.
                line = ((BufferedReader) this.reader.value).readLine();
                this.nextLine = line;
                if (line == null) {
                    this.exhausted = true;
                }
            }
            return line != null;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final Object next() {
        if (this.hasNext()) {
            String line = this.nextLine;
            // Clearing the line makes the next hasNext call read a fresh one.
            this.nextLine = null;
            line.getClass();
            return line;
        }
        com.adjust.sdk.sig.r3.g();
        return null;
    }

    @Override
    public final void remove() {
        // Always throws, because lines come from a stream that can only be read.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
