package d.a.a.a;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closeable that also has shutdown and a timeout setter setSocketTimeout; close and shutdown may throw
 * IOException.
 */
public interface HttpConnection extends Closeable {

    boolean X();

    boolean b();

    @Override
    void close() throws IOException;

    void setSocketTimeout(int timeout);

    void shutdown() throws IOException;

}
