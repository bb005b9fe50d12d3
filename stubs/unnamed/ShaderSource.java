// Stand-in for Compose's shader brush source (EventBridge's unreached parts).
package unnamed;

import android.graphics.Shader;

public interface ShaderSource {
    Shader createShader(boolean flag);
}
