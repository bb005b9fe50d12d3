package unnamed;

import com.zf3.anrreporter.AnrReporter;

/**
 * Queued on the game thread; hands the saved ANR report to native code, or marks it pending until
 * the native instance and config are ready.
 */
public final class ReportTask implements Runnable {
    public final byte kind;
    public final AnrReporter reporter;

    public ReportTask(AnrReporter reporter, byte kind) {
        this.kind = kind;
        this.reporter = reporter;
    }

    @Override
    public final void run() {
        this.reporter.trySendReport();
    }
}
