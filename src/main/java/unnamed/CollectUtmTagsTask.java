package unnamed;

import com.zf3.analytics.UtmTagsCollector;

/**
 * Run on the collector's worker thread: connects the referrer client, the first time (kind 0) or
 * again after the service disconnected (kind 1). The collector receives the setup result.
 */
public final class CollectUtmTagsTask implements Runnable {
    public final byte kind;
    public final UtmTagsCollector collector;

    public CollectUtmTagsTask(UtmTagsCollector collector, byte kind) {
        this.kind = kind;
        this.collector = collector;
    }

    @Override
    public final void run() {
        this.collector.referrerClient.startConnection(this.collector);
    }
}
