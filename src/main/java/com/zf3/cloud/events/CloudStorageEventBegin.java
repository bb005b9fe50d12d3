/*
 * Declares an empty final type whose instances carry no data or behavior.
 */
package com.zf3.cloud.events;

public final class CloudStorageEventBegin {}
