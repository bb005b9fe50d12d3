// Stand-in for Play Games Services v2's EventBuffer: the events of one load.
package com.google.android.gms.games.event;

import java.util.List;

public final class EventBuffer
{
    private final List<Event> m_events;

    public EventBuffer(List<Event> events)
    {
        m_events = events;
    }

    public int getCount()
    {
        return m_events.size();
    }

    public Event get(int index)
    {
        return m_events.get(index);
    }

    public void release()
    {
    }
}
