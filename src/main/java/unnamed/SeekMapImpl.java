/*
 * Answers seek queries for a media stream in one of three ways, chosen by type. Type 0 asks every
 * chunk reader of a ChunkedExtractor, and type 1 searches a FLAC seek table. Any other value
 * returns the fixed pair built by the constructors. seekData must match type, since each branch
 * casts it without checking. Only types 0 and 1 are seekable, and isLive is false in every case.
 */
package unnamed;

public class SeekMapImpl implements MediaSeekMap {
    
    public byte type;
    
    public final Object seekData;
    public final long durationUs;

    @Override
    public final boolean isLive() {
        switch (this.type) {
            case 0: {
                return false;
            }
            case 1: {
                return false;
            }
        }
        return false;
    }

    @Override
    public final long getDurationUs() {
        switch (this.type) {
            case 0: {
                return this.durationUs;
            }
            case 1: {
                // FLAC streams take their duration from the metadata rather than the stored field.
                return ((FlacMetadata)this.seekData).getDurationUs();
            }
        }
        return this.durationUs;
    }

    @Override
    public final SeekPositionPair getSeekPoints(long timeUs) {
        var type = this.type;
        var seekData = this.seekData;

        switch (type) {
            case 0: {
                var extractor = (ChunkedExtractor) seekData;
                var seekPoints = extractor.chunkReaders[0].getSeekPoints(timeUs);
                for (int i = 1; i < extractor.chunkReaders.length; ++i) {
                    var seekPointPair = extractor.chunkReaders[i].getSeekPoints(timeUs);
                    // Keeps the pair whose first position is lowest; on a tie the earlier reader
                    // wins.
                    if (seekPointPair.first.position >= seekPoints.first.position) continue;
                    seekPoints = seekPointPair;
                }
                return seekPoints;
            }
            case 1: {
                var flacMetadata = (FlacMetadata) seekData;
                // Fails fast with a NullPointerException when the metadata has no seek table.
                flacMetadata.seekTable.getClass();
                var seekTable = (FlacSeekPoints) flacMetadata.seekTable;
                long[] sampleNumbers = (long[]) seekTable.sampleNumbers;
                long[] offsets = (long[]) seekTable.offsets;
                // Example: sampleRate 44100 and timeUs 1000000 give sample 44100, clamped into 0
                // to totalSamples - 1. With sampleNumbers 0, 40000, 80000 the floor index is 1, so
                // the nearest point is at 907029 us and the next at 1814058 us.
                long targetSample = ArrayUtil.constrainValue((flacMetadata.sampleRate * timeUs / 1000000L), 0L, flacMetadata.totalSamples - 1L);
                int index = ArrayUtil.binarySearchFloor(sampleNumbers, targetSample, false);
                // Index -1 means the target lies before the first table entry, so sample 0 and
                // offset 0 are used.
                long sampleNumber = index == -1 ? 0L : sampleNumbers[index];
                long offset = index != -1 ? offsets[index] : 0L;
                var seekNearest = new SeekPosition(sampleNumber * 1000000L / flacMetadata.sampleRate, this.durationUs + offset);
                // An exact hit, or the last table entry, needs no later point, so both halves of
                // the pair are the same.
                if (seekNearest.timeUs == timeUs || index == sampleNumbers.length - 1) {
                    return new SeekPositionPair(seekNearest, seekNearest);
                }
                int nextIndex = index + 1;
                long nextSampleNumber = sampleNumbers[nextIndex];
                long nextOffset = offsets[nextIndex];
                var seekAfter = new SeekPosition(nextSampleNumber * 1000000L / flacMetadata.sampleRate, this.durationUs + nextOffset);
                return new SeekPositionPair(seekNearest, seekAfter);
            }
        }
        return (SeekPositionPair) seekData;
    }

    @Override
    public final boolean isSeekable() {
        int n = this.type;
        if (n != 0) {
            if (n != 1) return false;
        }
        return true;
    }

    public SeekMapImpl(long durationUs) {
        this(durationUs, 0L);
        this.type = 2;
    }

    public SeekMapImpl(long durationUs, long startPosition) {
        this.type = 2;
        this.durationUs = durationUs;
        // Start offset 0 reuses the shared START position; otherwise a point at time 0 with that
        // offset serves as both halves.
        SeekPosition seekPosition = startPosition == 0L ? SeekPosition.START : new SeekPosition(0L, startPosition);
        this.seekData = new SeekPositionPair(seekPosition, seekPosition);
    }

    public SeekMapImpl(Object seekData, long durationUs, byte type) {
        this.type = type;
        this.seekData = seekData;
        this.durationUs = durationUs;
    }
}
