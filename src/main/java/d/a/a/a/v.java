package d.a.a.a;

import cz.msebera.android.httpclient.ProtocolVersion;

import java.io.Serializable;

/**
 * Version with the protocol name "HTTP"; N, O and P are shared instances for 0.9, 1.0 and 1.1.
 */
public final class v
        extends ProtocolVersion
        implements Serializable {

    public final static v N = new v(0, 9);
    public final static v O = new v(1, 0);
    public final static v P = new v(1, 1);

    public v(final int major, final int minor) {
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
                return O;
            }
            if (minor == 1) {
                return P;
            }
        }
        if ((major == 0) && (minor == 9)) {
            return N;
        }

        return new v(major, minor);
    }

}
