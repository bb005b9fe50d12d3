/*
 * Media chunk that records its position in a sequence; the constructor passes 1 as the data type
 * and the other details to the base.
 */
package unnamed;

public abstract class TimedMediaChunk extends BaseChunk {
    public final long chunkIndex;

    public TimedMediaChunk(DataSource dataSource, DataSpec dataSpec, io.bidmachine.media3.common.b format, int i,
            Object data, long startTime, long endTime, long chunkIndex) {
        super(dataSource, dataSpec, 1, format, i, data, startTime, endTime);
        // getClass() here only throws NullPointerException when format is null.
        format.getClass();
        this.chunkIndex = chunkIndex;
    }

    // Returns -1 when the chunk index is unset.
    public long nextChunkIndex() {
        long j = this.chunkIndex;
        if (j != -1) {
            // Example: index 7 gives 8.
            return j + 1;
        }
        return -1L;
    }

    public boolean isFinal() {
        throw null;
    }
}
