/*
 * Value key pairing an int index with a boolean flag, where equality requires the exact same
 * class.
 */
package unnamed;

public final class IndexFlagKey {

	public final int index;
	public final boolean enabled;

	public IndexFlagKey(int index, boolean enabled) {
		this.index = index;
		this.enabled = enabled;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (other != null && this.getClass() == other.getClass()) {
			IndexFlagKey o = (IndexFlagKey)other;
			return index == o.index && enabled == o.enabled;
		} else {
			return false;
		}
	}

	@Override
	public final int hashCode() {
		// For example, (2, true) hashes to 2*31+1 = 63, and equal keys always get equal hashes.
		return index * 31 + (enabled ? 1 : 0);
	}
}
