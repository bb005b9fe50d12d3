package unnamed;

import io.bidmachine.media3.common.DrmInitData;

/**
 * forcedFlag and defaultFlag come from the last two constructor arguments. The rest goes to the
 * base.
 */
public final class DrmSampleFormat extends SampleFormatBase {
    public final boolean forcedFlag;
    public final boolean defaultFlag;

    public DrmSampleFormat(String name, SampleCodec sampleCodec, long j, int i, long j2, DrmInitData drmInitData, String sampleDescriptionEncryptionBoxes, String frameRate, long j3, long j4, boolean z, boolean forcedFlag, boolean defaultFlag) {
        super(name, sampleCodec, j, i, j2, drmInitData, sampleDescriptionEncryptionBoxes, frameRate, j3, j4, z);
        this.forcedFlag = forcedFlag;
        this.defaultFlag = defaultFlag;
    }
}
