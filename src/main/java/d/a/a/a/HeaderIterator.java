package d.a.a.a;

import cz.msebera.android.httpclient.Header;

import java.util.Iterator;

/**
 * An Iterator over Object that adds nextHeader, which returns a Header.
 */
public interface HeaderIterator extends Iterator<Object> {

    @Override
    boolean hasNext();

    Header nextHeader();
}
