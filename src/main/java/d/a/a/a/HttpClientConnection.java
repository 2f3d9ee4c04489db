/*
 * Declares the client side of an HTTP exchange over an HttpConnection: sending a request's header
 * and entity, flushing, checking with a timeout whether a response is ready, and receiving the
 * response header and then its entity. The interface itself fixes no order of calls; implementing
 * classes define it.
 */
package d.a.a.a;

import cz.msebera.android.httpclient.HttpEntityEnclosingRequest;
import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.HttpResponse;

import java.io.IOException;

/**
 * Extends HttpConnection with methods taking HttpEntityEnclosingRequest, HttpResponse and HttpRequest
 * arguments; isResponseAvailable(int) takes a timeout.
 */
public interface HttpClientConnection extends HttpConnection {

    void sendRequestEntity(HttpEntityEnclosingRequest request)
            throws HttpException, IOException;

    HttpResponse receiveResponseHeader()
            throws HttpException, IOException;

    void sendRequestHeader(HttpRequest request)
            throws IOException;

    void receiveResponseEntity(HttpResponse response) throws HttpException;

    void flush() throws IOException;

    boolean isResponseAvailable(int timeout) throws IOException;

}
