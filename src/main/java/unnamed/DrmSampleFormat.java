package unnamed;

import io.bidmachine.media3.common.DrmInitData;

/**
 * forcedFlag and defaultFlag come from the last two constructor arguments, z2 and z3. The rest
 * goes to the base.
 */
public final class DrmSampleFormat extends SampleFormatBase {
    public final boolean forcedFlag;
    public final boolean defaultFlag;

    public DrmSampleFormat(String name, SampleCodec sampleCodec, long j, int i, long j2, DrmInitData drmInitData, String sampleDescriptionEncryptionBoxes, String frameRate, long j3, long j4, boolean z, boolean z2, boolean z3) {
        super(name, sampleCodec, j, i, j2, drmInitData, sampleDescriptionEncryptionBoxes, frameRate, j3, j4, z);
        this.forcedFlag = z2;
        this.defaultFlag = z3;
    }
}
