/*
 * Delivers a billing failure notification to GoogleIapManager when run, picking the notify method
 * by kind and passing both strings through unchanged.
 */
package unnamed;

import android.os.Handler;

import com.zf3.billing.google.GoogleIapManager;

public final class GoogleIapRunnable implements Runnable {
   public final byte kind;
   public final GoogleIapManager manager;
   public final String firstArg;
   public final String secondArg;

   public GoogleIapRunnable(GoogleIapManager manager, String firstArg, String secondArg, byte kind) {
      this.kind = kind;
      this.manager = manager;
      this.firstArg = firstArg;
      this.secondArg = secondArg;
   }

   @Override
   public final void run() {
      // Kind 0 reports a purchase failure and 1 a consume failure; any other value reports an
      // acknowledge failure. Fields are copied into locals once before dispatch.
      byte kind = this.kind;
      String second = this.secondArg;
      String first = this.firstArg;
      GoogleIapManager manager = this.manager;

      switch(kind) {
         case 0: {
            Handler handler = GoogleIapManager.mainHandler;
            manager.notifyPurchaseFailed(first, second);
            return;
         }
         case 1: {
            Handler handler = GoogleIapManager.mainHandler;
            manager.notifyConsumeFailed(first, second);
            return;
         }
         default: {
            Handler handler = GoogleIapManager.mainHandler;
            manager.notifyAcknowledgeFailed(first, second);
         }
      }
   }
}
