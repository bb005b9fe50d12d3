/*
 * Timer task whose kind byte picks one of four jobs. Kind 0 checks an ad media view's visibility
 * and playback progress and posts a MediaViewAction code to the main thread. Kind 1 stops a replay
 * controller, and kind 2 hands a transport to each element of its listener list. Any other kind
 * runs a manager tick: it expires timed-out requests, retries initialization and replays stored
 * event files.
 */
package unnamed;

import android.graphics.Rect;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PollingTask extends TimerTask {

	public final byte kind;
	public final Object target;

	@Override
	public final void run() {
		switch (this.kind) {
			case 0: {
				AdMediaView view = (AdMediaView) this.target;
				try {
					if (view.completed) {
						CollectionUtils2.runOnMain(new MediaViewAction(view, (byte) 0));
						return;
					}

					boolean globalVisibleRect = view.getGlobalVisibleRect(new Rect());
					boolean shown = view.isShown();
					boolean hasWindowFocus = view.hasWindowFocus();
					// The view needs a visible rect, must be shown and must have window focus;
					// otherwise code 2 is posted and progress is not checked.
					if (!(globalVisibleRect && shown && hasWindowFocus)) {
						CollectionUtils2.runOnMain(new MediaViewAction(view, (byte) 2));
						return;
					}

					try {
						MediaPlayer player = view.mediaPlayer;
						if (player != null && view.isPrepared() && !view.completed && player.isPlaying()) {
							// The duration is fetched lazily and retried each tick while the
							// player reports 0, which also guards the division below.
							if (view.durationMs == 0) {
								view.durationMs = player.getDuration();
							}

							if (view.durationMs != 0) {
								int percent = player.getCurrentPosition() * 100 / view.durationMs;
								int quartile = view.quartileIndex;
								// At most one milestone fires per tick: index q fires once percent
								// reaches 25q and then advances. For example, a 20000 ms duration
								// at 5200 ms gives 26%, which fires the q=1 event; quarters
								// skipped by a jump fire on later ticks.
								if (percent >= quartile * 25) {
									if (quartile == 0) {
										Logger2.log(new ProgressEvent((byte) 9, percent));
										view.track(TrackingEvent.start);
									} else if (quartile == 1) {
										Logger2.log(new ProgressEvent((byte) 10, percent));
										view.track(TrackingEvent.firstQuartile);
									} else if (quartile == 2) {
										Logger2.log(new ProgressEvent((byte) 11, percent));
										view.track(TrackingEvent.midpoint);
									} else if (quartile == 3) {
										Logger2.log(new ProgressEvent((byte) 12, percent));
										view.track(TrackingEvent.thirdQuartile);
									}

									view.quartileIndex++;
								}
							}
						}

						Logger2.debug("MediaView is on screen");
						CollectionUtils2.runOnMain(new MediaViewAction(view, (byte) 3));
						return;
					} catch (IllegalStateException e) {
						CollectionUtils2.runOnMain(new MediaViewAction(view, (byte) 0));
						return;
					}
				} catch (Throwable e) {
					CollectionUtils2.runOnMain(new MediaViewAction(view, (byte) 0));
					return;
				}
			}
			case 1:
				if (((io.sentry.android.core.l0) this.target).g) {
					io.sentry.f4.b().e();
				}

				io.sentry.f4.b().c().getReplayController().stop();
				return;
			case 2: {
				io.sentry.transport.p transport = (io.sentry.transport.p) this.target;
				// Iteration walks a snapshot of the CopyOnWriteArrayList, so changes to the list
				// during the callbacks do not disturb the loop.
				for (io.sentry.transport.o listener : (CopyOnWriteArrayList<io.sentry.transport.o>) transport.d) {
					listener.b(transport);
				}

				return;
			}
			default: {
				long now = System.currentTimeMillis();
				NeftaManager manager = (NeftaManager) this.target;
				synchronized (manager.pendingRequests) {
					// Walks backwards under the list's lock, so removing the current entry does
					// not shift the indices still to visit; a timeout of 0 or less turns expiry
					// off.
					for (int i = manager.pendingRequests.size() - 1; i >= 0; i--) {
						AdLoadAttempt attempt = (AdLoadAttempt) manager.pendingRequests.get(i);
						long timeout = manager.sessionState.requestTimeoutMs;
						if (timeout > 0L && attempt.startTime + timeout <= now) {
							HttpURLConnection connection = attempt.connection;
							if (connection != null) {
								connection.disconnect();
							} else {
								manager.handleResponse(null, attempt, -1);
							}
						}
					}
				}

				if (manager.sessionState.startTimeMs > 0L) {
					// tryLock keeps the timer thread from blocking; if another thread holds the
					// lock, this tick skips the init check.
					if (manager.initLock.tryLock()) {
						// If initialization is still incomplete 5000 ms after the session start,
						// it is ended with onInitComplete(null). Otherwise a new init is scheduled
						// once no connection is open and retryDelay has passed since
						// nextRequestTime, e.g. 1000 + 2000 <= 3000.
						if (!NeftaManager.isInitialized && manager.sessionState.startTimeMs + 5000L <= now) {
							manager.onInitComplete(null);
						} else if (!NeftaManager.isSuspended) {
							if (manager.connection == null) {
								long nextRequestTime = manager.nextRequestTime;
								if (manager.retryDelay + nextRequestTime <= now) {
									manager.scheduleInit(now);
								}
							}
						}

						manager.initLock.unlock();
					}

					RequestManager requests = NeftaManager.requestManager;
					if (requests.sessionState.startTimeMs > 0L) {
						int countdown = requests.flushCountdown;
						// Pending event files are only replayed once the countdown reaches zero
						if (countdown > 0 && (requests.flushCountdown = countdown - 1) <= 0) {
							File dataDir = requests.getDataDir();
							if (dataDir.exists()) {
								File[] files = dataDir.listFiles();
								boolean sent = false;
								// Only names starting with a digit count as event files. Empty
								// ones are deleted, a failed read moves on to the next file, and
								// the first file sent returns early, so flush(true) runs only when
								// nothing was sent.
								for (int index = 0; files != null && index < files.length; index++) {
									File file = files[index];
									String name = file.getName();
									if (Character.isDigit(name.charAt(0))) {
										long length = file.length();
										if (length == 0L) {
											"Empty event data file: ".concat(name);
											boolean optimizationEnabled = NeftaManager.optimizationEnabled;
											file.delete();
										} else {
											FileInputStream stream;
											try {
												stream = new FileInputStream(file);
												int size = (int) length;
												try {
													byte[] data = new byte[size];
													stream.read(data);
													stream.close();
													requests.sendEvent(-1, name, data);
													sent = true;
												} catch (Throwable e) {
													try {
														stream.close();
													} catch (Throwable closeError) {
														e.addSuppressed(closeError);
													}
													throw e;
												}
											} catch (Exception e) {
												continue;
											}

											try {
												stream.close();
												return;
											} catch (Exception e) {
											}
										}
									}
								}

								if (sent) {
									return;
								}
							}

							requests.flush(true);
						}
					}
				}

				return;
			}
		}
	}

	public PollingTask(Object target, byte kind) {
		super();
		this.kind = kind;
		this.target = target;
	}
}
