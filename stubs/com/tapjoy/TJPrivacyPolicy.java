// Stand-in for the Tapjoy SDK's privacy policy: keeps the values it is given.
package com.tapjoy;

public class TJPrivacyPolicy {
    private TJStatus subjectToGDPR = TJStatus.UNKNOWN;
    private TJStatus userConsent = TJStatus.UNKNOWN;
    private TJStatus belowConsentAge = TJStatus.UNKNOWN;

    public void setSubjectToGDPR(TJStatus status) {
        subjectToGDPR = status;
    }

    public TJStatus getSubjectToGDPR() {
        return subjectToGDPR;
    }

    public void setUserConsent(TJStatus status) {
        userConsent = status;
    }

    public TJStatus getUserConsent() {
        return userConsent;
    }

    public void setBelowConsentAge(TJStatus status) {
        belowConsentAge = status;
    }

    public TJStatus getBelowConsentAge() {
        return belowConsentAge;
    }
}
