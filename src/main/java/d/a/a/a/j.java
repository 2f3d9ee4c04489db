package d.a.a.a;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closeable that also has shutdown and a timeout setter k; close and shutdown may throw
 * IOException.
 */
public interface j extends Closeable {

    boolean X();

    boolean b();

    @Override
    void close() throws IOException;

    void k(int timeout);

    void shutdown() throws IOException;

}
