/*
 * Callback that renders a list of cues using a CueStyle and two float values.
 */
package unnamed;

import java.util.List;

public interface CueDrawer {
	void drawCues(List cues, CueStyle captionStyle, float background, float backgroundDefault);
}
