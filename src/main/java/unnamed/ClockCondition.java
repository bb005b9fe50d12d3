/*
 * Readiness check whose subclasses decide readiness from a sample timestamp.
 */
package unnamed;

public abstract class ClockCondition implements ReadinessCheck {

  public abstract boolean isSampleReady(long timestamp);
}
