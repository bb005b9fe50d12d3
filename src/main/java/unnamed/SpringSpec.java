/*
 * Float animation spec driven by a critically damped spring whose natural frequency is the square
 * root of the stiffness passed in. Value and velocity at a play time come from the shared
 * SpringModel, whose target is overwritten on each call. The end velocity is always zero.
 * getDurationNanos estimates when the displacement, in units of threshold, settles within one
 * unit, solving the spring's closed form with Newton's method.
 */
package unnamed;

public final class SpringSpec implements FloatSpec {
    public final float threshold;
    public final SpringModel spring;

    public SpringSpec(float stiffness, float threshold) {
        this.threshold = threshold;

        SpringModel model = new SpringModel();
        model.target = 1f;
        double frequency = Math.sqrt(50.0);
        model.naturalFrequency = frequency;
        model.initialized = false;
        if ((float) (frequency * frequency) <= 0.0f) {
            Assertions2.fail("Spring stiffness constant must be positive.");
            throw null;
        }
        // Example: stiffness 400 gives a natural frequency of 20.
        model.naturalFrequency = Math.sqrt(stiffness);
        model.initialized = false;
        spring = model;
    }

    @Override
    public final VectorizedSpec createAnimation(VectorConverter vectorConverter) {
        return new VectorizedFloatSpec(this);
    }

    @Override
    public final float getEndVelocity(float initialValue, float targetValue, float initialVelocity) {
        return 0.0f;
    }

    @Override
    public final float getValueAt(long playTime, float initialValue, float targetValue, float initialVelocity) {
        // Play time arrives in nanoseconds and is truncated to whole milliseconds, so 16,999,999
        // ns becomes 16 ms.
        long millis = playTime / 1000000;
        spring.target = targetValue;
        long packed = this.spring.update(initialValue, initialVelocity, millis);
        // Value is held in the upper 32 bits
        return Float.intBitsToFloat((int) (packed >> 32));
    }

    @Override
    public final float getVelocityAt(long playTime, float initialValue, float targetValue, float initialVelocity) {
        long millis = playTime / 1000000;
        spring.target = targetValue;
        long packed = this.spring.update(initialValue, initialVelocity, millis);
        // Velocity is held in the lower 32 bits
        return Float.intBitsToFloat((int) (packed & 4294967295L));
    }

    @Override
    public final long getDurationNanos(float initialValue, float targetValue, float initialVelocity) {
        double frequency = spring.naturalFrequency;
        float scale = threshold;
        double stiffness = (float) (frequency * frequency);
        // Dividing by threshold makes the settle condition a scaled displacement of magnitude 1.
        double velocity = initialVelocity / scale;
        double displacement = (initialValue - targetValue) / scale;
        // Damping of twice the square root of stiffness makes the discriminant zero up to
        // rounding, so both roots come out as minus that square root.
        double damping = Math.sqrt(stiffness) * 2.0;
        double discriminant = damping * damping - stiffness * 4.0;
        double negDamping = -damping;
        ComplexPair complexPair;
        if (discriminant < 0.0) {
            complexPair = new ComplexPair(0.0, Math.sqrt(Math.abs(discriminant)));
        } else {
            complexPair = new ComplexPair(Math.sqrt(discriminant), 0.0);
        }
        complexPair.real = (complexPair.real + negDamping) * 0.5;
        complexPair.imaginary *= 0.5;
        ComplexPair complexPair2;
        if (discriminant < 0.0) {
            complexPair2 = new ComplexPair(0.0, Math.sqrt(Math.abs(discriminant)));
        } else {
            complexPair2 = new ComplexPair(Math.sqrt(discriminant), 0.0);
        }
        double negReal = complexPair2.real * -1.0;
        double negImaginary = complexPair2.imaginary * -1.0;
        complexPair2.real = (negReal + negDamping) * 0.5;
        complexPair2.imaginary = negImaginary * 0.5;

        long result;
        if (displacement == 0.0 && velocity == 0.0) {
            result = 0L;
        } else {
            // Flipping velocity with the sign of displacement lets the rest of the method work on
            // the absolute displacement.
            double signedVelocity = displacement < 0.0 ? -velocity : velocity;
            double abs = Math.abs(displacement);
            double root = complexPair.real;
            double rootTimesAbs = root * abs;
            double coefficient = signedVelocity - rootTimesAbs;
            // The first guess solves abs times e^(root t) = 1. The second solves coefficient times
            // t times e^(root t) = 1 by six fixed-point steps on root t. The later finite guess is
            // kept.
            double estimate = Math.log(Math.abs(1.0 / abs)) / root;
            double base = Math.log(Math.abs(1.0 / coefficient));
            double log = base;
            // Fixed-point refinement of the second estimate
            for (int i = 0; i < 6; i++) {
                log = base - Math.log(Math.abs(log / root));
            }
            double secondEstimate = log / root;
            if (!Double.isInfinite(estimate) && !Double.isNaN(estimate)) {
                if (!Double.isInfinite(secondEstimate) && !Double.isNaN(secondEstimate)) {
                    estimate = Math.max(estimate, secondEstimate);
                }
            } else {
                estimate = secondEstimate;
            }

            // peakTime zeroes the derivative of (abs + coefficient t) e^(root t). If that peak
            // reaches -1, the curve overshoots, so the search starts beyond it with sign +1 to
            // find the crossing of -1; otherwise it finds the crossing of +1.
            double peakTime = -(rootTimesAbs + coefficient) / (root * coefficient);
            double rootTimesPeak = root * peakTime;
            double term = Math.exp(rootTimesPeak) * abs;
            double peak = Math.exp(rootTimesPeak) * (coefficient * peakTime) + term;
            double sign;
            if (!Double.isNaN(peakTime) && !(peakTime <= 0.0)) {
                if (!(peakTime > 0.0) || !(-peak < 1.0)) {
                    estimate = -(2.0 / root) - abs / coefficient;
                    sign = 1.0;
                } else {
                    if (coefficient < 0.0 && abs > 0.0) {
                        estimate = 0.0;
                    }
                    sign = -1.0;
                }
            } else {
                sign = -1.0;
            }

            // Newton's method for the settling time
            double delta = Double.MAX_VALUE;
            int iterations = 0;
            // Stops once a step moves under 0.001 s or after 100 iterations; the estimate is in
            // seconds.
            while (delta > 0.001 && iterations < 100) {
                iterations++;
                double exponent = root * estimate;
                double next = estimate
                        - (Math.exp(exponent) * (coefficient * estimate + abs) + sign)
                                / (Math.exp(exponent) * ((exponent + 1.0) * coefficient + rootTimesAbs));
                delta = Math.abs(estimate - next);
                estimate = next;
            }
            // Example: stiffness 100, threshold 0.01, start 1, target 0 and velocity 0 give root
            // -10, coefficient 1000, peakTime 0 and a crossing near 0.6638 s, so 663 ms, returned
            // as 663,000,000 ns.
            result = (long) (estimate * 1000.0);
        }

        return result * 1000000L;
    }
}
