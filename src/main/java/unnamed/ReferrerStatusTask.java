package unnamed;

import com.zf3.analytics.UtmTagsCollector;

/**
 * Run on the collector's worker thread with the referrer client's setup result.
 */
public final class ReferrerStatusTask implements Runnable {
    public final byte kind;
    public final UtmTagsCollector collector;
    public final int code;

    public ReferrerStatusTask(UtmTagsCollector collector, int code, byte kind) {
        this.kind = kind;
        this.collector = collector;
        this.code = code;
    }

    @Override
    public final void run() {
        this.collector.handleSetupResult(this.code);
    }
}
