// Stand-in for Coil's AsyncImagePainter.
package coil.compose;

import android.graphics.drawable.Drawable;

public class AsyncImagePainter
{
    public Object j(Drawable drawable)
    {
        return null;
    }

    public void k(State state)
    {
    }

    public static class State
    {
        public static class Loading extends State
        {
            /**
             * The painter argument is dropped here, whereas Coil's Loading state keeps it as its
             * painter.
             */
            public Loading(Object painter)
            {
            }
        }
    }
}
