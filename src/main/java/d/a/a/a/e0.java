package d.a.a.a;

/**
 * Declares two String accessors and one accessor returning a c0.
 */
public interface e0 {

    String A();

    c0 a();

    String c();
}
