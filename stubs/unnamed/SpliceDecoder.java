// Stand-in for media3's SpliceInfoDecoder.
package unnamed;

public class SpliceDecoder implements MetadataParser {
}
