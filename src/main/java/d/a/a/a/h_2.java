package d.a.a.a;

import cz.msebera.android.httpclient.Header;

import java.util.Iterator;

/**
 * An Iterator over Object that adds r, which returns a Header.
 */
public interface h_2 extends Iterator<Object> {

    @Override
    boolean hasNext();

    Header r();
}
