/*
 * Contract for building a Track from a type, a Format and an index array.
 */
package unnamed;

public interface ResourceFactory {
   Track create(int type, Format format, int[] indices);
}
