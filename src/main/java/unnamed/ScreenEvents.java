package unnamed;

/**
 * What happens on screen, for collectWithSignals.
 */
public final class ScreenEvents
{
    private ScreenEvents()
    {
    }

    public enum ScreenEvent
    {
        SHOWN,
        CLICKED
    }
}
