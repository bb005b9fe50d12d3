// Stand-in for the AppLovin MAX SDK's MaxError: a failed load or show.
package com.applovin.mediation;

public class MaxError
{
    private final int m_code;
    private final String m_message;

    public MaxError(int code, String message)
    {
        m_code = code;
        m_message = message;
    }

    public int getCode()
    {
        return m_code;
    }

    public String getMessage()
    {
        return m_message;
    }

    // The stand-in mediates no other network, so there are no mediated details.
    public int getMediatedNetworkErrorCode()
    {
        return 0;
    }

    public String getMediatedNetworkErrorMessage()
    {
        return null;
    }
}
