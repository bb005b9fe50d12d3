/*
 * Callbacks for media loads, each keyed by window index and period id: start, progress with a
 * retry count, completion, and error with the IOException and a cancel flag. It also reports
 * upstream discards and downstream format changes.
 */
package unnamed;

import java.io.IOException;

public interface MediaLoadListener {

	void onLoadError(int windowIndex, SourcePeriodId periodId, LoadInfo loadInfo, LoadData loadData, IOException error, boolean wasCanceled);

	void onUpstreamDiscarded(int windowIndex, SourcePeriodId periodId, LoadData loadData);

	void onLoadProgress(int windowIndex, SourcePeriodId periodId, LoadInfo loadInfo, LoadData loadData, int retryCount);

	void onDownstreamFormatChanged(int windowIndex, SourcePeriodId periodId, LoadData loadData);

	void onLoadStarted(int windowIndex, SourcePeriodId periodId, LoadInfo loadInfo, LoadData loadData);

	void onLoadCompleted(int windowIndex, SourcePeriodId periodId, LoadInfo loadInfo, LoadData loadData);
}
