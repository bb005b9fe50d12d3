// Stand-in for Play Games Services v2's AnnotatedData: a loaded value.
package com.google.android.gms.games;

public final class AnnotatedData<T>
{
    private final T m_data;

    AnnotatedData(T data)
    {
        m_data = data;
    }

    public T get()
    {
        return m_data;
    }
}
