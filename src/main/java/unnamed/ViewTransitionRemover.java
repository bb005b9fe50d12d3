/*
 * A transition listener that, when a transition is removed, deletes it from the list mapped to the
 * holder's root view group and then unregisters itself from that transition.
 */
package unnamed;

import android.view.ViewGroup;

import java.util.ArrayList;

public final class ViewTransitionRemover extends TransitionListener2 {
   public final TransitionHolder transitionHolder;
   public final ViewGroupMap viewGroupMap;

   public ViewTransitionRemover(TransitionHolder transitionHolder, ViewGroupMap viewGroupMap) {
      super();
      this.transitionHolder = transitionHolder;
      this.viewGroupMap = viewGroupMap;
   }

   @Override
   public final void onTransitionRemoved(TransitionView transitionView) {
      ViewGroup viewGroup = this.transitionHolder.root;
      // The map must already hold a list for this root, since the result is used without a check.
      ArrayList transitions = (ArrayList) this.viewGroupMap.get(viewGroup);
      transitions.remove(transitionView);
      // Detaching stops further callbacks from this transition.
      transitionView.removeListener(this);
   }
}
