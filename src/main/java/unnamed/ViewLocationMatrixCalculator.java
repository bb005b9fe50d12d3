/*
 * Fills the given float array with a view's transform into window coordinates: its global matrix
 * is shifted by the root view's in-window position minus its on-screen position.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

import org.jetbrains.annotations.NotNull;

public final class ViewLocationMatrixCalculator implements MatrixProvider {
    public final int[] locationBuffer = new int[2];
    public final Matrix matrix = new Matrix();

    @Override
    public void calculateMatrixToWindow(@NotNull View view, @NotNull float[] matrixValues) {
        Matrix matrix = this.matrix;
        matrix.reset();
        view.transformMatrixToGlobal(matrix);
        // walk up to the root view
        View rootView = view;
        ViewParent parent = view.getParent();
        while (parent instanceof View) {
            rootView = (View) parent;
            parent = rootView.getParent();
        }
        // One reused buffer serves both location calls, so the screen coordinates are saved before
        // it is overwritten. For example, a root at screen (0,50) and window (0,0) shifts the
        // matrix by (0,-50).
        int[] location = this.locationBuffer;
        rootView.getLocationOnScreen(location);
        int screenX = location[0];
        int screenY = location[1];
        rootView.getLocationInWindow(location);
        matrix.postTranslate((float) (location[0] - screenX), (float) (location[1] - screenY));
        MatrixUtils.setFrom(matrixValues, matrix);
    }
}
