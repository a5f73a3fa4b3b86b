package n.io;

import java.io.IOException;

/**
 * Thrown when stored state has a version that the reader does not know.
 */
public class BadVersionException extends IOException {

    /**
     * An IOException, so state readers can throw it alongside stream failures.
     */
    public BadVersionException() {
        super("unknown version");
    }
}
