/*
 * Restricts a single-window timeline to the span from startUs to endUs. The clipped bounds are
 * computed once in the constructor, and each window and period the wrapped timeline returns is
 * then rewritten so positions count from the clip start. An endUs of Long.MIN_VALUE means the clip
 * runs to the end of the window, and Long.MIN_VALUE + 1 marks an unknown time, for which the
 * arithmetic is skipped.
 */
package unnamed;

public final class ClippedTimeline extends WrappingTimeline {
   public final long startUs;
   public final long endUs;
   public final long durationUs;
   /**
    * Derived from the source window's isDynamic and copied back into window.isDynamic by
    * getWindow: true only when the source window is dynamic and the clip is open-ended or ends
    * exactly at the window's known duration.
    */
   public final boolean isSeekable;

   public ClippedTimeline(MediaTimeline timeline, long startUs, long endUs) throws ClippingException {
      super(timeline);
      // Rejects an end before the start, a wrapped timeline without exactly one window, and a
      // nonzero start on a window that is neither seekable nor a placeholder.
      if (endUs != Long.MIN_VALUE && endUs < startUs) {
         throw new ClippingException(2, startUs, endUs);
      } else if (timeline.getWindowCount() != 1) {
         throw new ClippingException(0);
      } else {
         TimelineWindow window = timeline.getWindow(0, new TimelineWindow(), 0L);
         long clippedStartUs = Math.max(0L, startUs);
         if (!window.isPlaceholder && clippedStartUs != 0L && !window.isSeekable) {
            throw new ClippingException(1);
         } else {
            long clippedEndUs;
            if (endUs == Long.MIN_VALUE) {
               clippedEndUs = window.durationUs;
            } else {
               clippedEndUs = Math.max(0L, endUs);
            }

            // Clamping happens only with a known duration: with a 10 s window, a 12 s start and an
            // end of Long.MIN_VALUE, the end becomes 10 s, the start is pulled down to 10 s, and
            // the clip duration is 0.
            if (window.durationUs != -9223372036854775807L) {
               if (clippedEndUs > window.durationUs) {
                  clippedEndUs = window.durationUs;
               }

               if (clippedStartUs > clippedEndUs) {
                  clippedStartUs = clippedEndUs;
               }
            }

            this.startUs = clippedStartUs;
            this.endUs = clippedEndUs;
            this.durationUs = clippedEndUs != -9223372036854775807L ? clippedEndUs - clippedStartUs : -9223372036854775807L;
            boolean seekable;
            if (window.isDynamic
               && (clippedEndUs == -9223372036854775807L || window.durationUs != -9223372036854775807L && clippedEndUs == window.durationUs)) {
               seekable = true;
            } else {
               seekable = false;
            }

            this.isSeekable = seekable;
         }
      }
   }

   @Override
   public final TimelinePeriod getPeriod(int periodIndex, TimelinePeriod period, boolean setIds) {
      this.timeline.getPeriod(0, period, setIds);
      long positionInWindowUs = period.positionInWindowUs - this.startUs;
      long periodDurationUs = this.durationUs;
      if (periodDurationUs != -9223372036854775807L) {
         // Period duration runs from the shifted period start to the clip end: with the period at
         // 0 and startUs at 2 s, positionInWindowUs becomes -2 s, so an 8 s clip gives a 10 s
         // period.
         periodDurationUs -= positionInWindowUs;
      } else {
         periodDurationUs = -9223372036854775807L;
      }

      period.set(period.id, period.uid, 0, periodDurationUs, positionInWindowUs, period.adPlaybackState);
      return period;
   }

   @Override
   public final TimelineWindow getWindow(int windowIndex, TimelineWindow window, long defaultPositionProjectionUs) {
      this.timeline.getWindow(0, window, 0L);
      window.positionInFirstPeriodUs += this.startUs;
      window.durationUs = this.durationUs;
      window.isDynamic = this.isSeekable;
      if (window.defaultPositionUs != -9223372036854775807L) {
         // The default position is clamped into the clip and then made relative to its start, so a
         // 1 s default with a 2 s start becomes 0.
         window.defaultPositionUs = Math.max(window.defaultPositionUs, this.startUs);
         if (this.endUs != -9223372036854775807L) {
            window.defaultPositionUs = Math.min(window.defaultPositionUs, this.endUs);
         }

         window.defaultPositionUs -= this.startUs;
      }

      long startMs = TimeUtil.usToMs(this.startUs);
      if (window.presentationStartTimeMs != -9223372036854775807L) {
         window.presentationStartTimeMs += startMs;
      }

      if (window.windowStartTimeMs != -9223372036854775807L) {
         window.windowStartTimeMs += startMs;
      }

      return window;
   }
}
