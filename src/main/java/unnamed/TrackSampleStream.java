/*
 * Declares the readiness, error, read and skip calls of a sample stream.
 */
package unnamed;

public interface TrackSampleStream
{
    boolean isReady();

    void maybeThrowError();

    int readData(PayloadDecoder payloadDecoder, InputSampleBuffer decoderInputBuffer, int flags);

    int skipData(long l);
}
