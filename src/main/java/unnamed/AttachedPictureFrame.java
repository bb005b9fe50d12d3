/*
 * Holds one ID3 attached-picture frame (frame id "APIC") with a MIME type, a description, a
 * numeric picture type and the raw image bytes. Equality covers all four fields, while writeTo
 * passes only the picture type and the bytes to a MetadataBuilder.
 */
package unnamed;

import j$.util.Objects;

import java.util.Arrays;

public final class AttachedPictureFrame extends Id3FrameBase {

	public final String mimeType;
	public final String description;
	public final int pictureType;
	public final byte[] pictureData;

	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (o != null && AttachedPictureFrame.class == o.getClass()) {
			AttachedPictureFrame other = (AttachedPictureFrame)o;
			return pictureType == other.pictureType && mimeType.equals(other.mimeType) && Objects.equals(description, other.description) && Arrays.equals(pictureData, other.pictureData);
		} else {
			return false;
		}
	}

	@Override
	public final int hashCode() {
		int result = HashCodes.mix((527 + pictureType) * 31, 31, mimeType);
		result = (result + (description != null ? description.hashCode() : 0)) * 31;
		// The picture bytes are hashed by content, so the hash agrees with the Arrays.equals
		// comparison in equals.
		return Arrays.hashCode(pictureData) + result;
	}

	public AttachedPictureFrame(String mimeType, String description, int pictureType, byte[] pictureData) {
		super("APIC");
		this.mimeType = mimeType;
		this.description = description;
		this.pictureType = pictureType;
		this.pictureData = pictureData;
	}

	@Override
	public final void writeTo(MetadataBuilder builder) {
		builder.setArtwork(pictureType, pictureData);
	}

	@Override
	public final String toString() {
		return new StringBuilder(frameId).append(": mimeType=").append(mimeType).append(", description=").append(description).toString();
	}
}
