/*
 * Routes a dialog's dismiss event to the owner chosen by mode: mode 0 to a NativeAdPresenter, mode
 * 1 to com.applovin.impl.adview.a, and any other value to com.applovin.impl.l. Each receives its
 * owner and the dismissed dialog through a static helper.
 */
package unnamed;

import android.content.DialogInterface;

import com.vungle.ads.internal.presenter.NativeAdPresenter;

public final class DismissDispatcher implements DialogInterface.OnDismissListener {
   public final byte mode;
   public final Object target;

   public DismissDispatcher(Object target, byte mode) {
      this.mode = mode;
      this.target = target;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      byte mode = this.mode;
      Object owner = this.target;
      switch (mode) {
         case 0:
            NativeAdPresenter.b((NativeAdPresenter)owner, dialog);
            break;
         case 1:
            com.applovin.impl.adview.a.s((com.applovin.impl.adview.a) owner, dialog);
            break;
         default:
            com.applovin.impl.l.c((com.applovin.impl.l) owner, dialog);

      }
   }
}
