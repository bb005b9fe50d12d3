// Stand-in for Play Games Services v2's Achievement, as the achievements server keeps it.
package com.google.android.gms.games.achievement;

public final class Achievement
{
    public static final int TYPE_STANDARD = 0;
    public static final int TYPE_INCREMENTAL = 1;

    public static final int STATE_UNLOCKED = 0;
    public static final int STATE_REVEALED = 1;
    public static final int STATE_HIDDEN = 2;

    private final String m_id;
    private final String m_name;
    private final int m_type;
    private final int m_totalSteps;
    private int m_state;
    private int m_currentSteps;

    /**
     * An achievement as it is set up on the server: hidden, no steps done.
     */
    public Achievement(String id, String name, int type, int totalSteps)
    {
        m_id = id;
        m_name = name;
        m_type = type;
        m_totalSteps = totalSteps;
        m_state = STATE_HIDDEN;
    }

    public Achievement(Achievement other)
    {
        this(other.m_id, other.m_name, other.m_type, other.m_totalSteps);
        m_state = other.m_state;
        m_currentSteps = other.m_currentSteps;
    }

    public String getAchievementId()
    {
        return m_id;
    }

    public String getName()
    {
        return m_name;
    }

    public int getType()
    {
        return m_type;
    }

    public int getState()
    {
        return m_state;
    }

    public int getTotalSteps()
    {
        return m_totalSteps;
    }

    public int getCurrentSteps()
    {
        return m_currentSteps;
    }

    public void reveal()
    {
        if (m_state == STATE_HIDDEN)
        {
            m_state = STATE_REVEALED;
        }
    }

    public void unlock()
    {
        m_state = STATE_UNLOCKED;
        m_currentSteps = m_totalSteps;
    }

    public void setSteps(int steps)
    {
        // Steps only grow and stop at the total, which unlocks the achievement.
        if (steps > m_currentSteps)
        {
            m_currentSteps = Math.min(steps, m_totalSteps);
            m_state = m_currentSteps == m_totalSteps ? STATE_UNLOCKED : STATE_REVEALED;
        }
    }
}
