// Stand-in for Play Games Services v2's EventsClient: the events server, kept in memory.
package com.google.android.gms.games;

import com.google.android.gms.games.event.Event;
import com.google.android.gms.games.event.EventBuffer;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class EventsClient
{
    private static final Map<String, Long> s_counts = new LinkedHashMap<>();

    EventsClient()
    {
    }

    public void increment(String eventId, int incrementAmount)
    {
        synchronized (s_counts)
        {
            s_counts.merge(eventId, (long) incrementAmount, Long::sum);
        }
    }

    /**
     * forceReload is ignored here: the counts always come straight from the in-memory map.
     */
    public Task<AnnotatedData<EventBuffer>> load(boolean forceReload)
    {
        List<Event> events = new ArrayList<>();
        synchronized (s_counts)
        {
            for (Map.Entry<String, Long> entry : s_counts.entrySet())
            {
                events.add(new Event(entry.getKey(), entry.getValue()));
            }
        }
        return Tasks.forResult(new AnnotatedData<>(new EventBuffer(events)));
    }
}
