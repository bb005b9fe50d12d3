/*
 * A request that is both an HTTP message and a coroutine scope, carrying its client, method, URL
 * and attributes.
 */
package app.request;

import attributes.Attributes;

import client.HttpClient;

import context.CoroutineContext;

import http.HttpMessage;
import http.HttpMethod;
import http.Url;

import scope.CoroutineScope;

public interface RequestData extends HttpMessage, CoroutineScope {

    public static abstract class DefaultImpls {
        /**
         * Default for implementers: the coroutine context is borrowed from the request's client.
         */
        public static CoroutineContext getCoroutineContext(RequestData requestData) {
            return requestData.getClient().getCoroutineContext();
        }
    }

    Attributes getAttributes();

    HttpClient getClient();

    @Override
    CoroutineContext getCoroutineContext();

    HttpMethod getMethod();

    Url getUrl();
}
