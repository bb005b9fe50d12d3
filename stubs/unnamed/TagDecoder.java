// Stand-in for media3's Id3Decoder.
package unnamed;

public class TagDecoder implements MetadataParser {
    public TagDecoder(Object framePredicate) {
    }
}
