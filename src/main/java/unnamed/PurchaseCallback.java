/*
 * Binds one purchase to the billing manager and forwards each billing callback for it
 * (acknowledge, consume, lookup and error) to a manager method together with the stored purchase.
 */
package unnamed;

import android.os.Handler;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.zf3.billing.google.GoogleIapManager;
import com.zf3.core.ZLog;

public final class PurchaseCallback implements ConsumeResponseListener, AcknowledgePurchaseResponseListener, QueryCallback, PurchaseHandler {

    public final GoogleIapManager manager;

    public final Purchase purchase;

    public PurchaseCallback(GoogleIapManager googleIapManager, Purchase purchase) {
        this.manager = googleIapManager;
        this.purchase = purchase;
    }

    @Override // unnamed.PurchaseHandler
    public void onError(String str) {
        Handler handler = GoogleIapManager.p;
        this.manager.N(this.purchase, str);
    }

    @Override // unnamed.QueryCallback
    public void onPurchaseQueried(Purchase purchase) {
        Handler handler = GoogleIapManager.p;
        GoogleIapManager googleIapManager = this.manager;
        Purchase purchase2 = this.purchase;
        // A found purchase is passed on as the query returned it, not the stored one; a missing
        // one is logged with its product IDs and reported as an error against the stored purchase.
        if (purchase != null) {
            googleIapManager.P(purchase);
            return;
        }
        String str = "purchase not found: " + purchase2.getProducts();
        ZLog.error("Billing", str);
        googleIapManager.N(purchase2, str);
    }

    @Override // com.android.billingclient.api.AcknowledgePurchaseResponseListener
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        Handler handler = GoogleIapManager.p;
        // The billing result is passed through unchanged, so the manager decides how to treat each
        // response code.
        this.manager.K(this.purchase, billingResult);
    }

    @Override // com.android.billingclient.api.ConsumeResponseListener
    public void onConsumeResponse(BillingResult billingResult, String str) {
        Handler handler = GoogleIapManager.p;
        this.manager.L(this.purchase, billingResult, str);
    }
}
