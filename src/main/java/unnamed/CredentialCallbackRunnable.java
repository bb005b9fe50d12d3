/*
 * Runs one credential-provider step for a stored callback, chosen by a mode byte. Modes 0 to 6
 * pass the callback to a matching static helper on CredentialProviderPlayServicesImpl. Mode 7 and
 * every other value report a failure instead: each builds a CredentialError with type byte 4 and
 * sends it to the callback's onFailure.
 */
package unnamed;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

public final class CredentialCallbackRunnable implements Runnable {
   public final byte mode;
   public final CredentialCallback callback;

   public CredentialCallbackRunnable(CredentialCallback callback, byte mode) {
      this.mode = mode;
      this.callback = callback;
   }

   @Override
   public final void run() {
      switch (this.mode) {
         case 0:
            CredentialProviderPlayServicesImpl.$r8$lambda$hCjUIdJpkFZZ_R4jPEVDfW9xTXk(this.callback);
            break;
         case 1:
            CredentialProviderPlayServicesImpl.$r8$lambda$v5kLi_w59Ybz8Cu6DmJc3hm3YW4(this.callback);
            break;
         case 2:
            CredentialProviderPlayServicesImpl.$r8$lambda$ZmeORH0b9a1FJ17DY04w0WU6DDE(this.callback);
            break;
         case 3:
            CredentialProviderPlayServicesImpl.$r8$lambda$27hAKj8hhFiHQnNA1lTKsiG_Oxw(this.callback);
            break;
         case 4:
            CredentialProviderPlayServicesImpl.$r8$lambda$e26_TJ45BetGQtJZIcAQ5s9rm3c(this.callback);
            break;
         case 5:
            CredentialProviderPlayServicesImpl.$r8$lambda$v2_cK85gsZZQw32xnN1qU13GbKQ(this.callback);
            break;
         case 6:
            CredentialProviderPlayServicesImpl.$r8$lambda$eKxW_gs1lUPICybr1syVFaQsVp0(this.callback);
            break;
         case 7:
            // Mode 7 reports that the selector UI failed to launch; the message points callers at
            // passing an Activity-based context.
            CredentialError launchError = new CredentialError("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context.", (byte) 4);
            ((MultiTypeHolder)this.callback).onFailure(launchError);
            break;
         default:
            // Any other mode reports that no provider data came back. Both failure branches need
            // the callback to be a MultiTypeHolder for the cast.
            CredentialError noDataError = new CredentialError("No provider data returned.", (byte) 4);
            ((MultiTypeHolder)this.callback).onFailure(noDataError);

      }
   }
}
