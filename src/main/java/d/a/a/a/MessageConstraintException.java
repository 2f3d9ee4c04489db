package d.a.a.a;

import java.nio.charset.CharacterCodingException;

public class MessageConstraintException extends CharacterCodingException {

    private final String message;

    /**
     * The message is kept here rather than passed to super, so getMessage is overridden to return
     * it.
     */
    public MessageConstraintException(final String message) {
    	super();
    	this.message = message;
	}

    @Override
    public String getMessage() {
        return message;
    }

}
