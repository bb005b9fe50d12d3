/*
 * Frame-metrics callback that copies enabled metrics from each FrameMetrics into a collector's
 * slots. Each bit of enabledMask guards one slot, bit n going to slots[n], and each slot is given
 * one fixed metric id.
 */
package unnamed;

import android.view.FrameMetrics;
import android.view.Window;

public final class FrameMetricsListener implements Window.OnFrameMetricsAvailableListener {
	public final FrameMetricsCollector collector;

	public FrameMetricsListener(FrameMetricsCollector collector) {
		this.collector = collector;
	}

	public final void onFrameMetricsAvailable(Window window, FrameMetrics metrics, int dropCount) {
		FrameMetricsCollector collector = this.collector;
		// Ids are FrameMetrics constants. For example, 8 is TOTAL_DURATION, 1 is
		// INPUT_HANDLING_DURATION and 0 is UNKNOWN_DELAY_DURATION.
		if ((collector.enabledMask & 1) != 0) {
			FrameMetricsCollector.record(collector.slots[0], metrics.getMetric(8));
		}

		if ((collector.enabledMask & 2) != 0) {
			FrameMetricsCollector.record(collector.slots[1], metrics.getMetric(1));
		}

		if ((collector.enabledMask & 4) != 0) {
			FrameMetricsCollector.record(collector.slots[2], metrics.getMetric(3));
		}

		if ((collector.enabledMask & 8) != 0) {
			FrameMetricsCollector.record(collector.slots[3], metrics.getMetric(4));
		}

		if ((collector.enabledMask & 16) != 0) {
			FrameMetricsCollector.record(collector.slots[4], metrics.getMetric(5));
		}

		// Bit 64 is checked before bit 32, so slot 6 is updated before slot 5.
		if ((collector.enabledMask & 64) != 0) {
			FrameMetricsCollector.record(collector.slots[6], metrics.getMetric(7));
		}

		if ((collector.enabledMask & 32) != 0) {
			FrameMetricsCollector.record(collector.slots[5], metrics.getMetric(6));
		}

		if ((collector.enabledMask & 128) != 0) {
			FrameMetricsCollector.record(collector.slots[7], metrics.getMetric(0));
		}

		if ((collector.enabledMask & 256) != 0) {
			FrameMetricsCollector.record(collector.slots[8], metrics.getMetric(2));
		}

	}
}
