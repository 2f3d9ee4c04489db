package d.a.a.a;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads content through getContent as an InputStream and writes it to a given OutputStream through
 * c; l is deprecated.
 */
public interface k {

    e_2 a();

    void c(OutputStream outstream)
            throws IOException;

    boolean f();

    boolean g();

    InputStream getContent()
            throws IOException;

    e_2 h();

    boolean k();

    @Deprecated
    void l() throws IOException;

    long m();

}
