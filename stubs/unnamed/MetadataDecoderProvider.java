// Stand-in for media3's MetadataDecoderFactory.
package unnamed;

public interface MetadataDecoderProvider {
}
