package app.rules;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Hostname verifier that passes every check to the platform default verifier.
 */
public final class CheckedHostnameVerifier implements HostnameVerifier {
    public static final CheckedHostnameVerifier INSTANCE = new CheckedHostnameVerifier();

    private CheckedHostnameVerifier() {
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        // Reads the default at each call, so a later setDefaultHostnameVerifier takes effect here.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
