package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Switches for the optional parts of a collection. Every flag is off until the app turns it on.
 */
public final class FeatureFlags
{
    /** Turns on every optional task and the touch details, but not viewSignalEnabled. */
    public static final AtomicBoolean allSignalsEnabled = new AtomicBoolean(false);
    public static final AtomicBoolean touchDetailsEnabled = new AtomicBoolean(false);
    public static final AtomicBoolean viewConfigEnabled = new AtomicBoolean(false);
    public static final AtomicBoolean viewGestureEnabled = new AtomicBoolean(false);
    public static final AtomicBoolean viewEventEnabled = new AtomicBoolean(false);
    public static final AtomicBoolean viewStackTraceEnabled = new AtomicBoolean(false);
    public static final AtomicBoolean viewSignalEnabled = new AtomicBoolean(false);
    public static final AtomicBoolean listenerDetailsEnabled = new AtomicBoolean(false);
    public static final AtomicBoolean gestureEnabled = new AtomicBoolean(false);
    public static final AtomicBoolean eventEnabled = new AtomicBoolean(false);
    /** How long a collection waits for its tasks. */
    public static final AtomicLong collectTimeoutMs = new AtomicLong(1000);

    private FeatureFlags()
    {
    }
}
