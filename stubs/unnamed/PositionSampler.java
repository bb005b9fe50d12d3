// Stand-in for a particle library's position interface.
package unnamed;

public interface PositionSampler {
}
