/*
 * Abstract base pairing a renderer index and a track group with one track position in that group,
 * and caching that track's format from the group's formats array; subclasses report a type.
 */
package unnamed;

public abstract class TrackHolder {

  public final int index;
  public final TrackInfo group;
  public final int trackIndex;
  public final androidx.media3.common.b format;

  public TrackHolder(int rendererIndex, TrackInfo trackGroup, int trackIndex) {
    this.index = rendererIndex;
    this.group = trackGroup;
    this.trackIndex = trackIndex;
    // Throws if trackIndex is outside group.formats, so the index must be valid when constructing.
    this.format = trackGroup.formats[trackIndex];
  }

  public boolean matches(TrackHolder other) {
    ConcreteTrackHolder concrete = (ConcreteTrackHolder) other;
    return false;
  }

  public abstract int getType();
}
