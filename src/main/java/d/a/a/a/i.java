package d.a.a.a;

import cz.msebera.android.httpclient.HttpEntityEnclosingRequest;
import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.HttpResponse;

import java.io.IOException;

/**
 * Extends j with methods taking HttpEntityEnclosingRequest, HttpResponse and HttpRequest
 * arguments; q(int) takes a timeout.
 */
public interface i extends j {

    void F(HttpEntityEnclosingRequest request)
            throws HttpException, IOException;

    HttpResponse H()
            throws HttpException, IOException;

    void S(HttpRequest response)
            throws IOException;

    void f(HttpResponse request) throws HttpException;

    void flush() throws IOException;

    boolean q(int timeout) throws IOException;

}
