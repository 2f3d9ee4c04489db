package d.a.a.a;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.ProtocolVersion;
import cz.msebera.android.httpclient.params.HttpParams;

/**
 * Methods take Header values, Header arrays or String names and values; f and h use a deprecated
 * parameter type.
 */
public interface p {

    Header[] A(String name);

    void B(Header[] headers);

    void E(Header header);

    ProtocolVersion a();

    @Deprecated
    HttpParams f();

    @Deprecated
    void h(HttpParams params);

    void i(String name, String value);

    h_2 m(String name);

    void p(String name);

    void r(Header header);

    boolean t(String name);

    Header v(String name);

    Header[] w();

    h_2 x();

    void z(String name, String value);

}
