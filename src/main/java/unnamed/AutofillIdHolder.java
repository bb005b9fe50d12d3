/*
 * Stores an AutofillId in an Object field and converts it back through AutofillHelper.toAutofillId
 * on each read.
 */
package unnamed;

import android.view.autofill.AutofillId;

public final class AutofillIdHolder {
   public final Object autofillId;

   public AutofillIdHolder(AutofillId autofillId) {
      this.autofillId = autofillId;
   }

   public final AutofillId getAutofillId() {
      return AutofillHelper.toAutofillId(this.autofillId);
   }
}
