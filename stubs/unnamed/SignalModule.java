package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the signal module, outside code that the collector loads by name (MethodNames)
 * and calls through reflection. Each method answers a decimal string read from its arguments,
 * or, where it takes none, from the runtime.
 */
public class SignalModule
{
    public static String contextInfo(Context context)
    {
        return String.valueOf(context.getResources().getConfiguration().densityDpi);
    }

    public static String activity(Context context)
    {
        return String.valueOf(context.getResources().getConfiguration().orientation);
    }

    public static String click(Context context)
    {
        return String.valueOf(context.getResources().getConfiguration().touchscreen);
    }

    public static String config(Context context)
    {
        return String.valueOf(context.getResources().getConfiguration().screenWidthDp);
    }

    public static String lifecycle(Context context)
    {
        return String.valueOf(context.getApplicationInfo().targetSdkVersion);
    }

    public static String session(Context context)
    {
        return String.valueOf(context.getPackageName().length());
    }

    public static String gesture(Context context)
    {
        return String.valueOf(context.getResources().getDisplayMetrics().widthPixels);
    }

    /**
     * x,y,pressure,majorAxis,minorAxis,toolFlag,xPrecision,yPrecision,edgeFlag of the event.
     */
    public static String motionEvent(MotionEvent event, DisplayMetrics metrics)
    {
        return (int) event.getX() + "," + (int) event.getY() + "," + event.getPressure() + ","
                + event.getTouchMajor() + "," + event.getTouchMinor() + "," + event.getToolType(0) + ","
                + event.getXPrecision() + "," + event.getYPrecision() + "," + event.getEdgeFlags();
    }

    public static String touchEvent(MotionEvent event, DisplayMetrics metrics)
    {
        return motionEvent(event, metrics);
    }

    /**
     * Wall-clock seconds.
     */
    public static String timer()
    {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String scroll()
    {
        return String.valueOf(Thread.activeCount());
    }

    public static String network()
    {
        return String.valueOf(Runtime.getRuntime().availableProcessors());
    }

    public static String batch()
    {
        return String.valueOf(Runtime.getRuntime().freeMemory());
    }

    public static String screen()
    {
        return String.valueOf(Runtime.getRuntime().totalMemory());
    }

    public static String event()
    {
        return String.valueOf(System.nanoTime());
    }

    /**
     * 2 for details, plus 1 for a click.
     */
    public static String listener(Context context, boolean details, boolean clicked)
    {
        return String.valueOf((details ? 2 : 0) + (clicked ? 1 : 0));
    }

    /**
     * The number of frames.
     */
    public static String stackTrace(StackTraceElement[] traceElements)
    {
        return String.valueOf(traceElements.length);
    }

    /**
     * The view's width.
     */
    public static String view(View view)
    {
        return String.valueOf(view.getWidth());
    }
}
