/*
 * Sources an ad can come from: BidMachine, other networks, or all of them.
 */
package unnamed;

public enum AdSource {
    BidMachine,
    Network,
    All,
}
