/*
 * Fetches the managed currency balance from the API and reports it to a balance listener. It
 * detects currency earned since the previous fetch by comparing the result against the last
 * balance saved in SharedPreferences.
 */
package com.tapjoy.internal;

import android.content.SharedPreferences;

import com.tapjoy.TJEarnedCurrencyListener;
import com.tapjoy.TJGetCurrencyBalanceListener;

import java.util.Map;

import org.json.JSONObject;

import unnamed.StringUtils2;

public final class CurrencyBalanceFetcher extends BaseApiRequest {
    public final HttpRequester client;

    public CurrencyBalanceFetcher() {
        this.client = new HttpRequester();
    }

    public final void fetchCurrencyBalance(TJGetCurrencyBalanceListener getListener, TJEarnedCurrencyListener earnedListener, SharedPreferences prefs) {
        String url = StringUtils2.concat(baseUrl, "managed_currency/get/v2");
        Map headers = getHeaders();
        String data = buildParams().toString();
        HttpResponse response = HttpRequester.request(headers, url, data);
        try {
            // A missing body parses as an empty object, so optBoolean yields false and the failure
            // callback runs.
            JSONObject jsonObject = new JSONObject(response.body != null ? response.body : "{}");
            boolean success = jsonObject.optBoolean("success");
            String currencyName = jsonObject.optString("currency_name");
            int balance = jsonObject.optInt("balance");
            jsonObject.optString("message");
            String currencyNameOrEmpty = currencyName == null ? "" : currencyName;
            // A failed response reports failure and leaves the stored balance unchanged.
            if (!success) {
                if (getListener != null) {
                    getListener.onGetCurrencyBalanceResponseFailure("Failed to get currency balance");
                    return;
                }
                return;
            }
            // -9999 marks that no balance is stored yet, so the first successful fetch only
            // records the balance. Example: stored 100 and fetched 150 fires onEarnedCurrency with
            // 50; fetched 80 fires nothing but still stores 80.
            int previousBalance = prefs.getInt("last_currency_balance", -9999);
            if (previousBalance != -9999 && balance > previousBalance) {
                int earnedCurrency = balance - previousBalance;
                if (earnedListener != null) {
                    earnedListener.onEarnedCurrency(currencyName, earnedCurrency);
                }
            }
            prefs.edit().putInt("last_currency_balance", balance).apply();
            if (getListener != null) {
                getListener.onGetCurrencyBalanceResponse(currencyNameOrEmpty, balance);
            }
        } catch (Exception e) {
            if (getListener != null) {
                getListener.onGetCurrencyBalanceResponseFailure("Failed to get currency balance");
            }
        }
    }
}
