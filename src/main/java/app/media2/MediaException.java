/*
 * Defines a final checked exception, a subtype of IOException, that is built from a message string
 * alone.
 */
package app.media2;

import java.io.IOException;

public final class MediaException extends IOException {
    private static final long serialVersionUID = -4338378848813561759L;

    public MediaException(String message) {
        super(message);
    }
}
