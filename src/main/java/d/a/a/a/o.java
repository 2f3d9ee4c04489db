package d.a.a.a;

import java.net.InetAddress;

/**
 * Extends j with an int accessor and an InetAddress accessor.
 */
public interface o extends j {

    int A();

    InetAddress N();

}
