/*
 * Mutable reader state: progress, pause and retry fields, a header buffer of
 * Constants2.HEADER_BYTES, and a 4-byte length buffer.
 */
package unnamed;

public final class ChunkReaderState extends UserType {
   public int position;
   public boolean finished;
   public boolean paused;
   public int retryCount;
   public final Buffer3 header;
   public final Buffer3 lengthBuffer;

   public ChunkReaderState(LayoutItem item) {
      super(item);
      this.header = new Buffer3(Constants2.HEADER_BYTES);
      this.lengthBuffer = new Buffer3(4);
   }
}
