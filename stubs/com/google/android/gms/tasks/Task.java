// Stand-in for Google Play services' Task: a result that completes once, with listeners called on the main looper.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult>
{
    private final List<Runnable> m_pending = new ArrayList<>();
    private boolean m_complete;
    private TResult m_result;
    private Exception m_exception;

    synchronized boolean complete(TResult result, Exception exception)
    {
        if (m_complete)
        {
            return false;
        }
        m_complete = true;
        m_result = result;
        m_exception = exception;
        for (Runnable listener : m_pending)
        {
            post(listener);
        }
        m_pending.clear();
        return true;
    }

    public synchronized boolean isComplete()
    {
        return m_complete;
    }

    public synchronized boolean isSuccessful()
    {
        return m_complete && m_exception == null;
    }

    /**
     * Unlike Play services, which throws IllegalStateException while the task is not yet complete,
     * this returns null in that case.
     */
    public synchronized TResult getResult()
    {
        if (m_exception != null)
        {
            throw new RuntimeExecutionException(m_exception);
        }
        return m_result;
    }

    public synchronized Exception getException()
    {
        return m_exception;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener)
    {
        whenComplete(() -> {
            if (isSuccessful())
            {
                listener.onSuccess(m_result);
            }
        });
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener)
    {
        whenComplete(() -> {
            if (!isSuccessful())
            {
                listener.onFailure(m_exception);
            }
        });
        return this;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener)
    {
        whenComplete(() -> listener.onComplete(this));
        return this;
    }

    private synchronized void whenComplete(Runnable listener)
    {
        if (m_complete)
        {
            post(listener);
        }
        else
        {
            m_pending.add(listener);
        }
    }

    private static void post(Runnable listener)
    {
        new Handler(Looper.getMainLooper()).post(listener);
    }
}
