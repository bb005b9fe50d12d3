package com.zf3.network.events;

/** An event that is issued when the network request is started. */
public final class NetworkRequestBegin {}
