/*
 * Supplies the constant strings used to find the signal module and its methods. Every ...Class
 * accessor returns the same module class name and is paired with a ...Method accessor that returns
 * that method's simple name. CollectorHelper keeps resolved methods under className + "#" +
 * methodName, so a lookup succeeds only with the same pair that was registered.
 */
package unnamed;

/**
 * Names of the signal module and of its methods that the collector registers and calls.
 */
final class MethodNames
{
    /**
     * Changing this one constant changes the class returned by helperData and by every ...Class
     * accessor.
     */
    private static final String MODULE = "unnamed.SignalModule";

    private MethodNames()
    {
    }

    static String helperKey()
    {
        return "SignalModule";
    }

    static String helperData()
    {
        return MODULE;
    }

    static String contextInfoClass()
    {
        return MODULE;
    }

    /**
     * BaseTask's two-argument constructor pairs this with contextInfoClass. It invokes the method
     * statically and casts its result to String, so the module method must be static and return a
     * String.
     */
    static String contextInfoMethod()
    {
        return "contextInfo";
    }

    static String activityClass()
    {
        return MODULE;
    }

    static String activityMethod()
    {
        return "activity";
    }

    static String clickClass()
    {
        return MODULE;
    }

    static String clickMethod()
    {
        // With clickClass this forms the lookup key "unnamed.SignalModule#click".
        return "click";
    }

    static String configClass()
    {
        return MODULE;
    }

    static String configMethod()
    {
        return "config";
    }

    static String lifecycleClass()
    {
        return MODULE;
    }

    static String lifecycleMethod()
    {
        return "lifecycle";
    }

    static String sessionClass()
    {
        return MODULE;
    }

    static String sessionMethod()
    {
        return "session";
    }

    static String gestureClass()
    {
        return MODULE;
    }

    static String gestureMethod()
    {
        return "gesture";
    }

    static String motionEventClass()
    {
        return MODULE;
    }

    static String motionEventMethod()
    {
        return "motionEvent";
    }

    static String touchEventClass()
    {
        return MODULE;
    }

    static String touchEventMethod()
    {
        return "touchEvent";
    }

    static String timerClass()
    {
        return MODULE;
    }

    static String timerMethod()
    {
        return "timer";
    }

    static String scrollClass()
    {
        return MODULE;
    }

    static String scrollMethod()
    {
        return "scroll";
    }

    static String networkClass()
    {
        return MODULE;
    }

    static String networkMethod()
    {
        return "network";
    }

    static String batchClass()
    {
        return MODULE;
    }

    static String batchMethod()
    {
        return "batch";
    }

    static String screenClass()
    {
        return MODULE;
    }

    static String screenMethod()
    {
        return "screen";
    }

    static String eventClass()
    {
        return MODULE;
    }

    static String eventMethod()
    {
        return "event";
    }

    static String listenerClass()
    {
        return MODULE;
    }

    static String listenerMethod()
    {
        return "listener";
    }

    static String stackTraceClass()
    {
        return MODULE;
    }

    static String stackTraceMethod()
    {
        return "stackTrace";
    }

    static String viewClass()
    {
        return MODULE;
    }

    static String viewMethod()
    {
        return "view";
    }
}
