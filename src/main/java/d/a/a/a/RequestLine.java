package d.a.a.a;

import cz.msebera.android.httpclient.ProtocolVersion;

/**
 * Declares two String accessors and one accessor returning a ProtocolVersion.
 */
public interface RequestLine {

    String A();

    ProtocolVersion getProtocolVersion();

    String c();
}
