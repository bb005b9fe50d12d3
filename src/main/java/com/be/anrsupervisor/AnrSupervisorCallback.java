/*
 * A one-shot Runnable whose run opens a latch, so another thread can wait up to a timeout for it
 * to be called.
 */
package com.be.anrsupervisor;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class AnrSupervisorCallback implements Runnable {
    private CountDownLatch latch = new CountDownLatch(1);

    public AnrSupervisorCallback() {}

    @Override
    public void run() {
        latch.countDown();
    }

    public boolean waitAndGetIsCalled(final int timeoutMs) {
        try {
            return latch.await(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag and treats the wait as having succeeded.
            Thread.currentThread().interrupt();
            return true;
        }
    }
}
