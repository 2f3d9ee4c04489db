package d.a.a.a;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads content through getContent as an InputStream and writes it to a given OutputStream through
 * c; l is deprecated.
 */
public interface k {

    Header a();

    void c(OutputStream outstream)
            throws IOException;

    boolean f();

    boolean g();

    InputStream getContent()
            throws IOException;

    Header h();

    boolean k();

    @Deprecated
    void l() throws IOException;

    long m();

}
