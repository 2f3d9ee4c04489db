package d.a.a.a;

import java.nio.charset.CharacterCodingException;

public class x extends CharacterCodingException {

    private final String K;

    /**
     * The message is kept in K rather than passed to super, so getMessage is overridden to return
     * it.
     */
    public x(final String message) {
    	super();
    	this.K = message;
	}

    @Override
    public String getMessage() {
        return K;
    }

}
