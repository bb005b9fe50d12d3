// Stand-in for Google Play services' TaskCompletionSource: the producer side of a Task.
package com.google.android.gms.tasks;

/**
 * When the task refuses completion this stub throws a plain IllegalStateException, whereas Play
 * services throws its subclass DuplicateTaskCompletionException.
 */
public class TaskCompletionSource<TResult>
{
    private final Task<TResult> m_task = new Task<>();

    public Task<TResult> getTask()
    {
        return m_task;
    }

    public void setResult(TResult result)
    {
        if (!m_task.complete(result, null))
        {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public void setException(Exception exception)
    {
        if (!m_task.complete(null, exception))
        {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public boolean trySetResult(TResult result)
    {
        return m_task.complete(result, null);
    }

    public boolean trySetException(Exception exception)
    {
        return m_task.complete(null, exception);
    }
}
