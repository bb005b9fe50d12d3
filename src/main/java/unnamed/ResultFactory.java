/*
 * Creates an AdUnitList from an index, request details and an int array.
 */
package unnamed;

public interface ResultFactory {
    AdUnitList create(int index, RequestInfo requestInfo, int[] values);
}
