// Stand-in for a particle library's random position source.
package unnamed;

import android.graphics.PointF;

import java.util.Random;

public interface RandomPointProvider {
    PointF randomPoint(Random random, PointSpread spread);
}
