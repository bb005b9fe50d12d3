/*
 * One class implementing many unrelated callback interfaces, with a byte tag fixed at
 * construction. The tag picks the behavior of attachPlugin, create and toString, while the other
 * methods act the same for every tag. Shared instances for tags 1 to 21 sit in static fields. Menu
 * tracking and session events do nothing, and isSupported rejects every menu.
 */
package unnamed;

import android.graphics.PointF;
import android.media.AudioFormat;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.compose.ui.unit.Density;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.annotations.concurrent.Background;
import com.google.firebase.annotations.concurrent.Lightweight;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;
import com.zf3.core.ZLog;

import io.bidmachine.protobuf.rendering.RenderingTaskPermission;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Random;
import java.util.concurrent.Executor;

public class TypedHandler implements ConnectionParser, ComponentFactory, ClientPluginHook, PluginInstallHook, MenuCallback, RandomPointProvider, PositionSampler, Arrangement.Vertical, MetadataDecoderProvider, OnFailureListener, LifecycleCallback {

	public static final TypedHandler variant1 = new TypedHandler((byte) 1);
	public static final TypedHandler variant2 = new TypedHandler((byte) 2);
	public static final TypedHandler variant3 = new TypedHandler((byte) 3);
	public static final TypedHandler variant4 = new TypedHandler((byte) 4);

	public static final TypedHandler variant5 = new TypedHandler((byte) 5);
	public static final TypedHandler variant6 = new TypedHandler((byte) 6);
	public static final TypedHandler variant7 = new TypedHandler((byte) 7);
	public static final TypedHandler variant8 = new TypedHandler((byte) 8);

	public static final TypedHandler variant9 = new TypedHandler((byte) 9);
	/**
	 * Same tag as variant9 but a separate object, so the two are not == even though every method
	 * behaves the same for both.
	 */
	public static final TypedHandler variant9Copy = new TypedHandler((byte) 9);

	public static final TypedHandler variant10 = new TypedHandler((byte) 10);
	public static final TypedHandler variant11 = new TypedHandler((byte) 11);
	public static final TypedHandler variant12 = new TypedHandler((byte) 12);
	public static final TypedHandler variant13 = new TypedHandler((byte) 13);

	public static final TypedHandler variant14 = new TypedHandler((byte) 14);
	public static final TypedHandler variant15 = new TypedHandler((byte) 15);
	public static final TypedHandler variant16 = new TypedHandler((byte) 16);
	public static final TypedHandler variant17 = new TypedHandler((byte) 17);

	public static final TypedHandler variant18 = new TypedHandler((byte) 18);
	public static final TypedHandler variant19 = new TypedHandler((byte) 19);
	public static final TypedHandler variant20 = new TypedHandler((byte) 20);
	public static final TypedHandler variant21 = new TypedHandler((byte) 21);

	public static HandlerFactory sharedFactory;
	public static final LockMonitor monitor;

	public final byte tag;

	/**
	 * Looks up a fixed value for each AudioFormat encoding, and several encodings share one: E_AC3
	 * and E_AC3_JOC both give 768000, and DTS_HD and DTS_UHD_P2 both give 2250000. An encoding
	 * matched by neither switch calls Validation.fail() and, if that returns, yields 0.
	 */
	public static int mapCodeToBitrate(int encoding) {
		int bitrate;
		switch (encoding) {
			case AudioFormat.ENCODING_AC3:
				bitrate = 80000;
				break;
			case AudioFormat.ENCODING_E_AC3:
				bitrate = 768000;
				break;
			case AudioFormat.ENCODING_DTS:
				bitrate = 192000;
				break;
			case AudioFormat.ENCODING_DTS_HD:
				bitrate = 2250000;
				break;
			case AudioFormat.ENCODING_MP3:
				bitrate = 40000;
				break;
			case AudioFormat.ENCODING_AAC_LC:
				bitrate = 100000;
				break;
			case AudioFormat.ENCODING_AAC_HE_V1:
				bitrate = 16000;
				break;
			case AudioFormat.ENCODING_AAC_HE_V2:
				bitrate = 7000;
				break;
			default:
				// Position of default in a switch does not matter: Opus and DTS UHD P2 are still matched.
				switch (encoding) {
					case AudioFormat.ENCODING_DOLBY_TRUEHD:
						bitrate = 3062500;
						break;
					case AudioFormat.ENCODING_AAC_ELD:
						bitrate = 8000;
						break;
					case AudioFormat.ENCODING_AAC_XHE:
						bitrate = 256000;
						break;
					case AudioFormat.ENCODING_AC4:
						bitrate = 336000;
						break;
					case AudioFormat.ENCODING_E_AC3_JOC:
						bitrate = 768000;
						break;
					default:
						Validation.fail();
						bitrate = 0;
						break;
					case AudioFormat.ENCODING_OPUS:
						bitrate = 63750;
						break;
					case AudioFormat.ENCODING_DTS_UHD_P2:
						bitrate = 2250000;
						break;
				}
		}
		return bitrate;
	}

	@Override
	public void attachPlugin(ClientInstance client, PluginConfig config) {
		// Tags 1 and 16 put an interceptor built from config on the client's request or response
		// pipeline. Every other tag adds a RegisteredInterceptor to an InterceptorPlugin that must
		// already be in the plugin map stored in the client's attributes.
		switch (this.tag) {
			case 1:
				client.requestPipeline.intercept(ClientPhases.requestPhase, new RequestInterceptor((BinaryFunction)config, null, (byte)0));
				break;
			case 16:
				client.responsePipeline.intercept(ClientPhases.responsePhase, new ResponseInterceptor((TernaryFunction)config, null, (byte)1));
				break;
			default:
				TernaryFunction block = (TernaryFunction)config;
				PluginDescriptor descriptor = InterceptorPlugin.plugin;
				AttributeMap plugins = (AttributeMap)client.attributes.getOrNull(PluginRegistry.pluginsKey);
				Object installed;
				if (plugins != null) {
					installed = plugins.getOrNull(InterceptorPlugin.key);
				} else {
					installed = null;
				}
				if (installed != null) {
					InterceptorPlugin plugin = (InterceptorPlugin)installed;
					plugin.interceptors.add(new RegisteredInterceptor(block, client, null));
				} else {
					// If the plugin is not installed, nothing is registered and MessageErrors.fail
					// reports the missing install.
					MessageErrors.fail(new StringBuilder("Plugin ").append(descriptor), " is not installed. Consider using `install(",
							InterceptorPlugin.key, ")` in client config first.");
				}
		}
	}

	@Override
	public void onTrackUpdate(MenuModel menu, boolean allMenusAreClosing) {
	}

	@Override
	public PointF randomPoint(Random random, PointSpread spread) {
		// Picks a uniform point in the rectangle of center ± spread on each axis; for example,
		// center (10, 5) with spread (2, 1) gives x in [8, 12) and y in [4, 6).
		return new PointF((float)(random.nextDouble() * spread.spread.x * 2.0 + (spread.center.x - spread.spread.x)), (float)(random.nextDouble() * spread.spread.y * 2.0 + (spread.center.y - spread.spread.y)));
	}

	public boolean isMetadataMime(androidx.media3.common.b format) {
		String mimeType = format.p;
		// Accepts the same five MIME types that createDecoder builds decoders for; keeping both
		// lists identical keeps every accepted format decodable.
		return "application/id3".equals(mimeType) || "application/x-emsg".equals(mimeType) || "application/x-scte35".equals(mimeType) || "application/x-icy".equals(mimeType) || "application/vnd.dvb.ait".equals(mimeType);
	}

	@Override
	public void arrange(Density density, int totalSize, int[] sizes, int[] outPositions) {
		// Places items back to back from 0 and ignores totalSize and density; for example, sizes
		// [10, 20, 5] give positions [0, 10, 30], and items may run past totalSize.
		int index = 0;
		int position = 0;

		for(int count = sizes.length; index < count; ++index) {
			outPositions[index] = position;
			int size = sizes[index];
			position += size;
		}
	}

	public MetadataParser createDecoder(androidx.media3.common.b format) {
		String mimeType = format.p;
		// A null or unlisted MIME type falls through to a warning and a null result, so callers
		// must handle null.
		if (mimeType != null) {
			switch (mimeType) {
				case "application/id3":
					return new TagDecoder(null);
				case "application/x-emsg":
					return new SimpleMetadataDecoder((byte)1);
				case "application/x-scte35":
					return new SpliceDecoder();
				case "application/x-icy":
					return new StreamTitleDecoder();
				case "application/vnd.dvb.ait":
					return new SimpleMetadataDecoder((byte)0);
			}
		}

		Assertions2.warn(SpannableUtil.concat("Attempted to create decoder for unsupported MIME type: ", mimeType));
		return null;
	}

	@Override
	public boolean isSupported(MenuModel menu) {
		return false;
	}

	public void onEvent(EventData event) {
	}

	public void onSessionEnd() {
	}

	public void onSessionStart() {
	}

	@Override
	public Object create(ComponentContainer components) {
		// Tag 7 wraps the Background-qualified executor as a dispatcher, and every other tag wraps
		// the Lightweight one.
		switch (this.tag) {
			case 7:
				return ExecutorDispatchers.asDispatcher((Executor)components.get(new Qualified(Background.class, Executor.class)));
			default:
				return ExecutorDispatchers.asDispatcher((Executor)components.get(new Qualified(Lightweight.class, Executor.class)));
		}
	}

	@Override
	public Object parsePermission(HttpURLConnection connection) throws IOException {
		// Reads the whole body before parsing. If the read fails, closeFinally closes the stream
		// with the error and the error is rethrown; otherwise the stream is closed and the bytes
		// are parsed as a RenderingTaskPermission.
		InputStream stream = connection.getInputStream();

		byte[] bytes;
		try {
			bytes = StreamUtil.readAll(stream);
		} catch (Throwable error) {
			try {
				throw error;
			} finally {
				CloseUtil.closeFinally(stream, error);
			}
		}

		stream.close();

		return RenderingTaskPermission.parseFrom(bytes);
	}

	@Override
	public void onFailure(Exception error) {
		ZLog.warningWithThrowable("Notifications", "Token retrieval failed: ", error);
	}

	@Override
	public String toString() {
		// Only tags 13 and 29 have fixed names; every other tag falls back to Object's default.
		switch (this.tag) {
			case 13:
				return "NoDeclaredBrand";
			case 29:
				return "Arrangement#Top";
			default:
				return super.toString();
		}
	}

	public TypedHandler(AndroidComposeView view) {
		// Always uses tag 26.
		this((byte)26);
		ComposeDefaults.instance.getClass();
	}

	static {
		monitor = new LockMonitor();
	}

	public TypedHandler(byte tag) {
		this.tag = tag;
	}

}
