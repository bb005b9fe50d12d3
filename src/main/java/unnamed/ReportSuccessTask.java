/*
 * Captures an age result and its source so they can be posted to another thread. When run, it
 * hands the values to reportSuccess unchanged.
 */
package unnamed;

import com.zf3.agerestriction.AndroidAgeRestriction;

/**
 * Reports an age signals result to native code.
 */
public final class ReportSuccessTask implements Runnable {
    public final AndroidAgeRestriction restriction;
    /**
     * Boxed, so a missing age or upper bound can be null; both are passed on without unboxing.
     */
    public final Integer age;
    public final Integer upper;
    public final boolean proceedSignal;
    public final AndroidAgeRestriction.Source source;

    public ReportSuccessTask(AndroidAgeRestriction restriction, Integer age, Integer upper, boolean proceedSignal, AndroidAgeRestriction.Source source) {
        this.restriction = restriction;
        this.age = age;
        this.upper = upper;
        this.proceedSignal = proceedSignal;
        this.source = source;
    }

    @Override
    public void run() {
        restriction.reportSuccess(age, upper, proceedSignal, source);
    }
}
