/*
 * Holds per-format debug switches for ad networks: whether each ad format is enabled and whether
 * it is currently loading. Both are keyed by the AdFormat enum, whose formats carry the integer
 * codes 1 to 3.
 */
package com.ixvotix.core.debug;

import java.util.HashMap;
import java.util.Map;

import unnamed.ErrorReporter;

public class AdNetworkDebugSettings {
    private Map<AdFormat, Boolean> m_enabled = new HashMap();
    private Map<AdFormat, Boolean> m_loading = new HashMap();

    public enum AdFormat {
        InterstitialAd(1),
        NativeBanner(2),
        RegularBanner(3);

        public int toInt() {
            return m_value;
        }

        /**
         * Any value other than 1, 2 or 3 is passed to ErrorReporter and yields null, so callers
         * converting external integers must handle null.
         */
        public static AdFormat fromInt(int value) {
            if (value == 1) {
                return InterstitialAd;
            }
            if (value == 2) {
                return NativeBanner;
            }
            if (value == 3) {
                return RegularBanner;
            }
            ErrorReporter.report();
            return null;
        }

        AdFormat(int value) {
            m_value = value;
        }

        private int m_value;
    }

    /**
     * A format that was never set counts as enabled.
     */
    public boolean isFormatEnabled(AdFormat format) {
        if (m_enabled.containsKey(format)) {
            return m_enabled.get(format);
        }
        return true;
    }

    /**
     * A format that was never set counts as not loading.
     */
    public boolean isFormatLoading(AdFormat format) {
        if (m_loading.containsKey(format)) {
            return m_loading.get(format);
        }
        return false;
    }

    public void setFormatEnabled(AdFormat format, boolean enabled) {
        m_enabled.put(format, enabled);
    }

    public void setFormatLoading(AdFormat format, boolean loading) {
        m_loading.put(format, loading);
    }
}
