// Stand-in for media3's ExoPlayer: the type of AndroidVideoPlayer's player field.
package androidx.media3.exoplayer;

public interface ExoPlayer
{
}
