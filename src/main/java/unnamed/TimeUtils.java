package unnamed;

/**
 * Clock and log helpers.
 */
final class TimeUtils
{
    private TimeUtils()
    {
    }

    static long nowMillis()
    {
        return System.currentTimeMillis();
    }

    /**
     * One line naming the exception and its message.
     */
    static String describe(Throwable t)
    {
        return t.getClass().getSimpleName() + ": " + t.getMessage();
    }
}
