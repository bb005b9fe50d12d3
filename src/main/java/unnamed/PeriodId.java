/*
 * Identifies a media period by its uid, a window sequence number and an ad position, where -1 in
 * the ad fields means the period is not an ad. The shorter constructors fill unset fields with -1,
 * and equality compares all five fields.
 */
package unnamed;

public class PeriodId {

	public final Object periodUid;
	public final int adGroupIndex;
	public final int adIndexInAdGroup;
	public final long windowSequenceNumber;
	public final int nextAdGroupIndex;

	public PeriodId(PeriodId other) {
		periodUid = other.periodUid;
		adGroupIndex = other.adGroupIndex;
		adIndexInAdGroup = other.adIndexInAdGroup;
		windowSequenceNumber = other.windowSequenceNumber;
		nextAdGroupIndex = other.nextAdGroupIndex;
	}

	public PeriodId(Object periodUid) {
		this(periodUid, -1L);
	}

	public PeriodId(Object periodUid, long windowSequenceNumber) {
		this(periodUid, -1, -1, windowSequenceNumber, -1);
	}

	public PeriodId(Object periodUid, long windowSequenceNumber, int nextAdGroupIndex) {
		this(periodUid, -1, -1, windowSequenceNumber, nextAdGroupIndex);
	}

	public PeriodId(Object periodUid, int adGroupIndex, int adIndexInAdGroup, long windowSequenceNumber, int nextAdGroupIndex) {
		this.periodUid = periodUid;
		this.adGroupIndex = adGroupIndex;
		this.adIndexInAdGroup = adIndexInAdGroup;
		this.windowSequenceNumber = windowSequenceNumber;
		this.nextAdGroupIndex = nextAdGroupIndex;
	}

	/**
	 * Only adGroupIndex decides this; adIndexInAdGroup is not checked.
	 */
	public final boolean isAd() {
		return adGroupIndex != -1;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			// The instanceof check lets subclass instances compare equal. periodUid must be
			// non-null, or both equals and hashCode throw.
			return true;
		} else if (!(obj instanceof PeriodId)) {
			return false;
		} else {
			PeriodId other = (PeriodId)obj;
			return periodUid.equals(other.periodUid) && adGroupIndex == other.adGroupIndex && adIndexInAdGroup == other.adIndexInAdGroup && windowSequenceNumber == other.windowSequenceNumber && nextAdGroupIndex == other.nextAdGroupIndex;
		}
	}

	@Override
	public final int hashCode() {
		int result = periodUid.hashCode();
		// The cast keeps only the low 32 bits of windowSequenceNumber, so ids that differ only
		// above bit 31 share a hash but still differ in equals.
		result = 31 * (31 * (31 * (31 * (result + 527) + adGroupIndex) + adIndexInAdGroup) + (int)windowSequenceNumber) + nextAdGroupIndex;
		return result;
	}
}
