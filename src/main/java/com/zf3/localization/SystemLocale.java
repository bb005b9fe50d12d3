/*
 * Returns the user's preferred locales as BCP 47 language tags, such as "en-US", with the most
 * preferred first.
 */
package com.zf3.localization;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import com.zf3.core.ServiceLocator;

import java.util.Locale;

public class SystemLocale {
    public String[] getPreferredLocales() {
        // LocaleList exists from API 24. On older devices, or with no activity, the result is a
        // one-element array holding the default locale's tag. An empty LocaleList gives an empty
        // array.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Context activity = ServiceLocator.instance().getActivity();

            if (activity != null) {
                LocaleList localeList = activity.getResources().getConfiguration().getLocales();
                String[] result = new String[localeList.size()];

                for (int i = 0; i < localeList.size(); i++) {
                    Locale locale = localeList.get(i);

                    result[i] = locale.toLanguageTag();
                }

                return result;
            }
        }

        Locale currentLocale = Locale.getDefault();
        return new String[] { currentLocale.toLanguageTag() };
    }
}
