package d.a.a.a;

import cz.msebera.android.httpclient.ProtocolVersion;

/**
 * Declares two String accessors and one accessor returning a ProtocolVersion.
 */
public interface e0 {

    String A();

    ProtocolVersion a();

    String c();
}
