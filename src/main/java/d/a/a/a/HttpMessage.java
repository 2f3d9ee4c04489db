package d.a.a.a;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.ProtocolVersion;
import cz.msebera.android.httpclient.params.HttpParams;

/**
 * Methods take Header values, Header arrays or String names and values; getParams and setParams
 * use a deprecated parameter type.
 */
public interface HttpMessage {

    Header[] getHeaders(String name);

    void setHeaders(Header[] headers);

    void E(Header header);

    ProtocolVersion getProtocolVersion();

    @Deprecated
    HttpParams getParams();

    @Deprecated
    void setParams(HttpParams params);

    void i(String name, String value);

    HeaderIterator headerIterator(String name);

    void removeHeaders(String name);

    void r(Header header);

    boolean containsHeader(String name);

    Header v(String name);

    Header[] getAllHeaders();

    HeaderIterator headerIterator();

    void z(String name, String value);

}
