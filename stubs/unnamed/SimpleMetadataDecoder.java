// Stand-in for media3's EventMessageDecoder and AppInfoTableDecoder.
package unnamed;

public class SimpleMetadataDecoder implements MetadataParser {
    public SimpleMetadataDecoder(byte tag) {
    }
}
