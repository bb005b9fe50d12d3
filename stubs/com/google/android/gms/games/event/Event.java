// Stand-in for Play Games Services v2's Event: an event id and its count.
package com.google.android.gms.games.event;

public final class Event
{
    private final String m_eventId;
    private final long m_value;

    public Event(String eventId, long value)
    {
        m_eventId = eventId;
        m_value = value;
    }

    public String getEventId()
    {
        return m_eventId;
    }

    public long getValue()
    {
        return m_value;
    }
}
