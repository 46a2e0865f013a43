package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the touch state that a collection reads, fed by the app's touch events.
 */
public abstract class BaseCollector
{
    /** Copy of the last event. */
    protected MotionEvent event;
    /** Copies of the events since the last ACTION_DOWN, that one included. */
    protected final List<MotionEvent> events = new ArrayList<>();
    protected DisplayMetrics metrics;
    protected boolean detailed = false;
    /** Counted since the collector was made. */
    protected int downCount = 0;
    protected int moveCount = 0;
    protected int upCount = 0;
    protected int cancelCount = 0;
    /** Of the last event. */
    protected int pointerCount = 0;
    /** Sum of each move's distance from the event before it, in dp. Kept only when metrics is set. */
    protected double totalMoveDistance = 0;
    /** Sum of each move's time since the event before it, in ms. */
    protected long totalMoveTime = 0;

    protected BaseCollector(Context context)
    {
        this.metrics = context.getResources().getDisplayMetrics();
    }

    public void onTouchEvent(MotionEvent motionEvent)
    {
        MotionEvent copy = MotionEvent.obtain(motionEvent);
        switch (copy.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                downCount++;
                events.clear();
                break;
            case MotionEvent.ACTION_MOVE:
                moveCount++;
                if (event != null)
                {
                    if (metrics != null)
                    {
                        double distance = Math.hypot(copy.getX() - event.getX(), copy.getY() - event.getY());
                        totalMoveDistance += distance / metrics.density;
                    }
                    totalMoveTime += copy.getEventTime() - event.getEventTime();
                }
                break;
            case MotionEvent.ACTION_UP:
                upCount++;
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelCount++;
                break;
            default:
                break;
        }
        events.add(copy);
        event = copy;
        pointerCount = copy.getPointerCount();
    }

    public void setDetailed(boolean detailed)
    {
        this.detailed = detailed;
    }

    public MeasurementData.Record getSignals(Context context, View view)
    {
        return collect(context, view);
    }

    public MeasurementData.Record getSignals(Context context, ScreenEvents.ScreenEvent screenEvent)
    {
        return collectWithSignals(context, screenEvent);
    }

    protected abstract long parseStackTrace(StackTraceElement[] traceElements) throws ReflectionException;

    protected abstract MeasurementData.Record collect(Context context, View view);

    protected abstract MeasurementData.Record collectWithSignals(Context context, ScreenEvents.ScreenEvent event);

    protected abstract ParsedResult parseEvent(MotionEvent event) throws ReflectionException;
}
