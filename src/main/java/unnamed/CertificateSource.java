package unnamed;

import java.io.InputStream;

/**
 * Source of a pinned server certificate for HttpRequestProcessor. The app ships none, so the
 * platform's trust store is used.
 */
public final class CertificateSource {
    public static final CertificateSource instance = new CertificateSource();

    public final InputStream openCertificate() {
        return null;
    }
}
