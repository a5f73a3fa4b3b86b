package app.config;

/**
 * Scratch buffers shared by the view code, which runs on one thread.
 */
public class SharedBuffers {

    /**
     * There is only one instance, and nothing guards its buffers, so only one thread may use them.
     */
    private static final SharedBuffers INSTANCE = new SharedBuffers();

    /** Room for the coordinates of one path segment. */
    public final float[] coords = new float[6];

    private SharedBuffers() {
    }

    public static SharedBuffers getInstance() {
        return INSTANCE;
    }
}
