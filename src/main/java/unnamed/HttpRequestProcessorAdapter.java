/*
 * Bridges native HTTP calls to a Java request pipeline. A caller first gets a header container id
 * from makeHeaderContainer and fills it through setHeader. It then passes the id to process, which
 * takes the map out of headerContainers, submits an HttpRequestTask to HttpRequestProcessor's
 * executor, blocks on its Future and copies status code, body and headers into the caller's
 * one-element arrays. process, cancel and reuse touch HttpRequestProcessor.INSTANCE's
 * cancelledRequests and pendingRequests maps only under that instance's lock, so a cancel either
 * marks the id before submission or reaches futures already registered.
 */
package unnamed;

import android.util.Log;

import com.zenbevio.httplib.jni.IHttpRequestProcessor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class HttpRequestProcessorAdapter extends IHttpRequestProcessor {
    /**
     * Maps each issued header id to its HashMap of header names to values; process removes an
     * entry when it uses it, so each container serves one request.
     */
    public final ConcurrentHashMap headerContainers;
    public int nextHeaderId;
    public static final HttpRequestProcessorAdapter instance = new HttpRequestProcessorAdapter();

    public HttpRequestProcessorAdapter() {
        nextHeaderId = 1;
        headerContainers = new ConcurrentHashMap();
    }

    @Override
    public final synchronized int makeHeaderContainer() {
        // Ids start at 1 and grow by one per call: the first call returns 1 and leaves
        // nextHeaderId at 2, and synchronization keeps two callers from getting the same id.
        int headerId = nextHeaderId;
        nextHeaderId = headerId + 1;
        headerContainers.put(Integer.valueOf(headerId), new HashMap());
        return headerId;
    }

    @Override
    public final boolean setHeader(int headerId, byte[] key, byte[] value) {
        var headerKey = Integer.valueOf(headerId);
        // An unknown or already consumed id stores nothing and reports false; the byte arrays
        // become Strings in the platform default charset.
        if (headerContainers.containsKey(headerKey)) {
            ((HashMap)headerContainers.get(headerKey)).put(new String(key), new String(value));
            return true;
        }
        return false;
    }

    @Override
    public final int process(int requestId, byte[] url, byte[] accept, int method, byte[] formBody, byte[] proxyUrl, int proxyPort, byte[] rawBody, int headerId, int[] responseStatusCode, byte[][] responseBody, byte[][] responseHeaders) {
		var request = new HttpRequestData();
        request.url = new String(url);
        request.accept = new String(accept);
        request.method = method;
        request.formBody = new String(formBody);
        request.proxyUrl = new String(proxyUrl);
        request.proxyPort = proxyPort;
        request.rawBody = new String(rawBody);
        var headerKey = Integer.valueOf(headerId);
		// A missing container falls back to an empty header map instead of failing the request.
		if (headerContainers.containsKey(headerKey)) {
			request.headers = (HashMap)headerContainers.get(headerKey);
			headerContainers.remove(headerKey);
		} else {
			Log.i("HttpRequestProcessorAdapter", "Sending an empty HTTP header map");
			request.headers = new HashMap();
		}
		HttpRequestProcessor processor = HttpRequestProcessor.INSTANCE;
		HttpResponseData response = null;
		Future future = null;
		synchronized (processor) {
			// An id that was cancelled and not yet cleared by reuse gets status 5001 without any
			// task being submitted.
			Boolean cancelled = (Boolean)processor.cancelledRequests.get(requestId);
			if (cancelled != null && cancelled.booleanValue()) {
				response = new HttpResponseData(5001);
			} else {
				HttpRequestTask task = new HttpRequestTask();
				task.processor = processor;
				task.request = request;
				future = HttpRequestProcessor.executor.submit(task);
				// Several requests may share one id, so each id keeps a set of futures that cancel
				// can interrupt together.
				if (processor.pendingRequests.get(requestId) == null) {
					processor.pendingRequests.put(requestId, new HashSet<>());
				}
				((Set)processor.pendingRequests.get(requestId)).add(future);
			}
		}
		if (future != null) {
			// Wait for the request; a cancel arriving meanwhile overrides the result
			try {
				response = (HttpResponseData)future.get();
				// A cancel that lands after the task finished still turns the result into 5001.
				synchronized (processor) {
					Boolean cancelled = (Boolean)processor.cancelledRequests.get(requestId);
					if (cancelled != null && cancelled.booleanValue()) {
						response = new HttpResponseData(5001);
					}
				}
			} catch (InterruptedException | CancellationException e) {
				Log.e("HttpRequestProcessor", "Exception occurred: " + e.getMessage());
				response = new HttpResponseData(5001);
			} catch (ExecutionException e) {
				Log.e("HttpRequestProcessor", "Exception occurred: " + e.getMessage());
				response = new HttpResponseData(10050);
			} finally {
				// Only this future is removed; the id's set stays in pendingRequests, possibly
				// empty.
				synchronized (processor) {
					((Set)processor.pendingRequests.get(requestId)).remove(future);
				}
			}
		}
		responseStatusCode[0] = response.responseCode;
		// A body that StringUtils.isEmpty accepts becomes a zero-length array; any other body is
		// returned as its default-charset bytes.
		responseBody[0] = (StringUtils.isEmpty((response.body)) ? new byte[0] : response.body.getBytes());
		responseHeaders[0] = response.headers;
        return response.status;
    }

    @Override
    public final boolean cancel(int requestId) {
        HttpRequestProcessor processor = HttpRequestProcessor.INSTANCE;
        synchronized (processor) {
            // The flag stays set until reuse clears it, so later process calls with this id also
            // end as cancelled.
            processor.cancelledRequests.put(requestId, Boolean.TRUE);
            if (processor.pendingRequests.get(requestId) != null) {
                for (Future future : (Set<Future>)processor.pendingRequests.get(requestId)) {
                    future.cancel(true);
                }
            }
        }
        return true;
    }

    @Override
    public final boolean reuse(int requestId) {
        HttpRequestProcessor processor = HttpRequestProcessor.INSTANCE;
        synchronized (processor) {
            // Clearing the flag lets the id run new requests.
            processor.cancelledRequests.remove(Integer.valueOf(requestId));
            return true;
        }
    }
}
