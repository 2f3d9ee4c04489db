package d.a.a.a;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads content through getContent as an InputStream and writes it to a given OutputStream through
 * writeTo; consumeContent is deprecated.
 */
public interface HttpEntity {

    Header a();

    void writeTo(OutputStream outstream)
            throws IOException;

    boolean f();

    boolean g();

    InputStream getContent()
            throws IOException;

    Header h();

    boolean k();

    @Deprecated
    void consumeContent() throws IOException;

    long getContentLength();

}
