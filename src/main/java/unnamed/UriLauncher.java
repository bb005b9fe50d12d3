/*
 * Sends URI strings to in-app handlers or to the system. openUrl parses the string and gives it to
 * the first handler whose scheme test passes; if none passes, it falls back to launch. launch
 * hands strings that Base64Codec.isEncoded accepts to the shared executor. It resolves other URIs
 * that have a scheme through IntentResolver, and reports false for the rest. Results go to the
 * EventSource.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.util.List;
import java.util.concurrent.ExecutorService;

public abstract class UriLauncher {

    public static final LaunchExecutor launchExecutor = new LaunchExecutor();

    public static final UriHandler bmLinkHandler;

    public static final UriHandler calendarHandler;

    public static final List deepLinkHandlers;

    static {
        PlayGamesEvent playGamesEvent = new PlayGamesEvent((byte) 19);
        CalendarProvider calendarProvider = new CalendarProvider((byte) 17);
        bmLinkHandler = new UriHandler(playGamesEvent, launchExecutor, (byte) 1);
        calendarHandler = new UriHandler(playGamesEvent, calendarProvider, (byte) 2);
        // Order matters, because openUrl stops at the first handler that matches.
        deepLinkHandlers = Logger2.asList(new UriHandler[]{
                bmLinkHandler,
                calendarHandler,
                new UriHandler()
        });
    }

    public static final void launch(final Context context, final Uri uri, final EventSource eventSource) {
        context.getClass();
        LaunchExecutor launchService = UriLauncher.launchExecutor;
        launchService.getClass();
        String str = uri.toString();
        // Encoded URIs run on the executor with the application context, not the caller's context.
        if (str != null && Base64Codec.isEncoded(str)) {
            final Context appCtx = context.getApplicationContext();
            final LaunchTask task = new LaunchTask(launchService, appCtx, uri, eventSource);
            ((ExecutorService) launchService.executor).execute(task);
        } else if (uri.getScheme() != null) {
            Results.publish(IntentResolver.resolve(context, uri.toString()), eventSource);
        } else {
            // No scheme and not encoded: logs a warning and still publishes FALSE, so the caller
            // always gets a result.
            TaggedLogger.warn("IntentLauncher", "launch - Invalid uri: %s", true, uri);
            Results.publish(Boolean.FALSE, eventSource);
        }
    }

    public static final void openUrl(final Context context, final String urlString, final ResultCallback callback) {
        context.getClass();
        urlString.getClass();
        Uri parsed = UriLauncher.parseUri(urlString);
        for (UriHandler handler : (List<UriHandler>) UriLauncher.deepLinkHandlers) {
            boolean matches;
            // The scheme tested depends on kind: 0 means bmlink, 1 means calendar, and any other
            // kind means storePicture.
            switch (handler.kind) {
                case 0: {
                    matches = "bmlink".equals(parsed.getScheme());
                    break;
                }
                case 1: {
                    matches = "calendar".equals(parsed.getScheme());
                    break;
                }
                default: {
                    matches = "storePicture".equals(parsed.getScheme());
                    break;
                }
            }
            if (matches) {
                handler.handle(context, parsed, callback);
                return;
            }
        }
        UriLauncher.launch(context, parsed, callback);
    }

    public static final Uri parseUri(final String input) {
        input.getClass();
        Uri uri = Uri.parse(input);
        uri.getClass();
        String scheme = uri.getScheme();
        // Only inputs with no scheme that don't start with "/" are decoded and parsed again, so
        // absolute paths stay as first parsed.
        if ((scheme == null || scheme.length() == 0) && !Strings.startsWith(input, "/", false)) {
            Uri decoded = null;
            try {
                decoded = Uri.parse(UriDecoder.decodeUri(input));
            } catch (Throwable ignored) {
            }
            // A decode failure leaves decoded null, and the first parse is returned.
            if (decoded != null) {
                String schemeDecoded = decoded.getScheme();
                // The decoded form is kept if it has a scheme or starts with "/". Example: input
                // decoding to "myapp:x" uses the decoded form, while one decoding to "foo" returns
                // the first parse.
                if (schemeDecoded == null || schemeDecoded.length() <= 0) {
                    String srcStr = decoded.toString();
                    srcStr.getClass();
                    if (!Strings.startsWith(srcStr, "/", false)) {
                        return uri;
                    }
                }
                return decoded;
            }
        }
        return uri;
    }
}
