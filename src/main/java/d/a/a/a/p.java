package d.a.a.a;

/**
 * Methods take e_2 values, e_2 arrays or String names and values; f and h use a deprecated
 * parameter type.
 */
public interface p {

    e_2[] A(String name);

    void B(e_2[] headers);

    void E(e_2 header);

    c0 a();

    @Deprecated
    d.a.a.a.t0.e_2 f();

    @Deprecated
    void h(d.a.a.a.t0.e_2 params);

    void i(String name, String value);

    h_2 m(String name);

    void p(String name);

    void r(e_2 header);

    boolean t(String name);

    e_2 v(String name);

    e_2[] w();

    h_2 x();

    void z(String name, String value);

}
