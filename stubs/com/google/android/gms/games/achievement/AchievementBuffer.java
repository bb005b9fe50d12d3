// Stand-in for Play Games Services v2's AchievementBuffer: the achievements of one load.
package com.google.android.gms.games.achievement;

import java.util.List;

public final class AchievementBuffer
{
    private final List<Achievement> m_achievements;

    public AchievementBuffer(List<Achievement> achievements)
    {
        m_achievements = achievements;
    }

    public int getCount()
    {
        return m_achievements.size();
    }

    public Achievement get(int index)
    {
        return m_achievements.get(index);
    }

    public void release()
    {
    }
}
