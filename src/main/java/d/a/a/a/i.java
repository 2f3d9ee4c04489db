package d.a.a.a;

import java.io.IOException;

/**
 * Extends j with methods taking l, s and q arguments; q(int) takes a timeout.
 */
public interface i extends j {

    void F(l request)
            throws b0, IOException;

    s H()
            throws b0, IOException;

    void S(q response)
            throws IOException;

    void f(s request) throws b0;

    void flush() throws IOException;

    boolean q(int timeout) throws IOException;

}
