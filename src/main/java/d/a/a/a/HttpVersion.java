package d.a.a.a;

import cz.msebera.android.httpclient.ProtocolVersion;

import java.io.Serializable;

/**
 * Version with the protocol name "HTTP"; HTTP_0_9, HTTP_1_0 and HTTP_1_1 are shared instances.
 */
public final class HttpVersion
        extends ProtocolVersion
        implements Serializable {

    public final static HttpVersion HTTP_0_9 = new HttpVersion(0, 9);
    public final static HttpVersion HTTP_1_0 = new HttpVersion(1, 0);
    public final static HttpVersion HTTP_1_1 = new HttpVersion(1, 1);

    public HttpVersion(final int major, final int minor) {
        super("HTTP", major, minor);
    }

    /**
     * Returns this when major and minor equal its own, a shared constant for 0.9, 1.0 or 1.1, and
     * otherwise a new object, for example for 2.0.
     */
    @Override
    public ProtocolVersion forVersion(final int major, final int minor) {
        if ((major == this.major) && (minor == this.minor)) {
            return this;
        }

        if (major == 1) {
            if (minor == 0) {
                return HTTP_1_0;
            }
            if (minor == 1) {
                return HTTP_1_1;
            }
        }
        if ((major == 0) && (minor == 9)) {
            return HTTP_0_9;
        }

        return new HttpVersion(major, minor);
    }

}
