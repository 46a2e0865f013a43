/*
 * Drives a SignalCollector with synthetic touch events and checks the MeasurementData.Record that
 * getSignals fills, for a view and for a screen event. JUnit makes a new collector for each test,
 * but FeatureFlags are static, so the @Before and @After methods set them around every test.
 * Expected signal ids are compared as whole key sets, so an extra or a missing task fails the
 * test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Drives SignalCollector as an app would, with the signal module stand-in loaded by name.
 */
@RunWith(RobolectricTestRunner.class)
public class SignalCollectorTest
{
    /**
     * Signal ids the collector fills by default for a view (VIEW_TASKS) and for a screen event
     * (LISTENER_TASKS). Tests compare whole key sets against these.
     */
    private static final Set<Integer> VIEW_TASKS = ids(3, 1, 25, 44, 22);
    private static final Set<Integer> LISTENER_TASKS = ids(27, 25, 1, 31, 33, 29, 5, 12, 3, 44, 22);

    private final Context context = RuntimeEnvironment.getApplication();
    private final View view = new View(context);
    private final SignalCollector collector = new SignalCollector(context, "app");

    @Before
    public void waitLongerOnABusyMachine()
    {
        // Runs before every test, so collectTimeoutMs is 10000 whatever an earlier test left in
        // it.
        FeatureFlags.collectTimeoutMs.set(10000);
    }

    @After
    public void resetFlags() throws Exception
    {
        // FeatureFlags are static and outlive a test, so every public AtomicBoolean flag is turned
        // off after each test. collectTimeoutMs is not among these flags and is set again in
        // @Before instead.
        for (Field field : FeatureFlags.class.getFields())
        {
            if (field.get(null) instanceof AtomicBoolean)
            {
                ((AtomicBoolean) field.get(null)).set(false);
            }
        }
    }

    private static Set<Integer> ids(Integer... ids)
    {
        return new HashSet<>(Arrays.asList(ids));
    }

    private static Set<Integer> plus(Set<Integer> ids, Integer... more)
    {
        // Copies the set so the shared constants are never changed.
        Set<Integer> all = new HashSet<>(ids);
        all.addAll(Arrays.asList(more));
        return all;
    }

    private void touch(int action, long time, float x, float y)
    {
        // Single-pointer event with down time 0 and metaState 0. This MotionEvent.obtain gives
        // pressure 1.0, and the event is recycled as soon as the collector has seen it.
        MotionEvent event = MotionEvent.obtain(0, time, action, x, y, 0);
        collector.onTouchEvent(event);
        event.recycle();
    }

    /** Down, two moves of 20,20 px taking 10 and 20 ms, then up. */
    private void swipe()
    {
        // The moves go from (10,20) to (30,40) to (50,60), each 20 px on both axes. They happen at
        // 0, 10 and 30 ms, so the steps take 10 and 20 ms.
        touch(MotionEvent.ACTION_DOWN, 0, 10, 20);
        touch(MotionEvent.ACTION_MOVE, 10, 30, 40);
        touch(MotionEvent.ACTION_MOVE, 30, 50, 60);
        touch(MotionEvent.ACTION_UP, 40, 70, 80);
    }

    @Test
    public void collectsTouchFieldsCountersHistoryAndViewTasks()
    {
        swipe();

        // The last event, the up at (70,80), sets touchX and touchY. Each action is counted, and
        // an action never seen leaves its counter null rather than 0. History holds the down and
        // the two moves but not the up, so index 2 is the second move.
        MeasurementData.Record record = collector.getSignals(context, view);

        assertEquals("app", record.appName);
        assertEquals(Integer.valueOf(70), record.touchX);
        assertEquals(Integer.valueOf(80), record.touchY);
        assertEquals(1.0, record.touchPressure, 0);
        assertEquals(Integer.valueOf(1), record.downCount);
        assertEquals(Integer.valueOf(2), record.moveCount);
        assertEquals(Integer.valueOf(1), record.upCount);
        assertNull(record.cancelCount);
        assertEquals(3, record.historicalTouches.length);
        assertEquals(Integer.valueOf(50), record.historicalTouches[2].x);
        assertEquals(Integer.valueOf(60), record.historicalTouches[2].y);
        assertEquals(VIEW_TASKS, record.signals.keySet());
        // contextInfo carries the screen density in dpi, as SignalModule.contextInfo answers it.
        assertEquals(Long.valueOf(context.getResources().getConfiguration().densityDpi), record.contextInfo);
        // SignalTask.store sets processState whenever a signal task stores an answer.
        assertNotNull(record.processState);
    }

    @Test
    public void historyHoldsOnlyTheLastTouch()
    {
        swipe();
        // A new down starts the history over, so after this down and a cancel it holds only the
        // down at (5,6). The counters keep adding up across gestures.
        touch(MotionEvent.ACTION_DOWN, 100, 5, 6);
        touch(MotionEvent.ACTION_CANCEL, 110, 7, 8);

        MeasurementData.Record record = collector.getSignals(context, view);

        assertEquals(Integer.valueOf(7), record.touchX);
        assertEquals(1, record.historicalTouches.length);
        assertEquals(Integer.valueOf(5), record.historicalTouches[0].x);
        assertEquals(Integer.valueOf(2), record.downCount);
        assertEquals(Integer.valueOf(1), record.cancelCount);
    }

    @Test
    public void axesAndAveragesOnlyInDetailedMode()
    {
        // With touchDetailsEnabled on, touchDetails is filled even in plain mode, but axes and
        // averages appear only after setDetailed(true).
        FeatureFlags.touchDetailsEnabled.set(true);
        swipe();

        MeasurementData.Record plain = collector.getSignals(context, view);
        collector.setDetailed(true);
        MeasurementData.Record detailed = collector.getSignals(context, view);

        assertNull(plain.touchMajorAxis);
        assertEquals(Integer.valueOf(70), plain.touchDetails.x);
        assertNull(plain.touchDetails.averageMoveTime);
        assertNotNull(detailed.touchMajorAxis);
        // Each move is 28.3 px, at density 1 as many dp.
        assertEquals(Long.valueOf(Math.round(Math.hypot(20, 20) / context.getResources().getDisplayMetrics().density)),
                detailed.touchDetails.averageMoveDistance);
        // The two moves take 10 and 20 ms, so their average is (10 + 20) / 2 = 15.
        assertEquals(Long.valueOf(15), detailed.touchDetails.averageMoveTime);
        assertEquals(Integer.valueOf(1), detailed.touchDetails.pointerCount);
    }

    @Test
    public void withNoTouchTheTouchFieldsStayUnsetAndTheTasksRun()
    {
        // With no touch at all, the touch fields and the history stay null rather than zero or
        // empty, yet the view tasks still store their answers.
        MeasurementData.Record record = collector.getSignals(context, view);

        assertNull(record.touchX);
        assertNull(record.downCount);
        assertNull(record.historicalTouches);
        assertEquals(VIEW_TASKS, record.signals.keySet());
    }

    @Test
    public void collectsTheListenerTasksForAScreenEvent()
    {
        MeasurementData.Record clicked = collector.getSignals(context, ScreenEvents.ScreenEvent.CLICKED);
        MeasurementData.Record shown = collector.getSignals(context, ScreenEvents.ScreenEvent.SHOWN);

        assertEquals(LISTENER_TASKS, clicked.signals.keySet());
        // Signal 27 comes from SignalModule.listener, which answers 2 for details plus 1 for a
        // click. A click without details gives 1, and a shown screen gives 0.
        assertEquals(Long.valueOf(1), clicked.signals.get(27));
        assertEquals(Long.valueOf(0), shown.signals.get(27));
        // Seconds since init, not since the epoch.
        assertTrue(clicked.signals.get(25) < 3600);
        assertNull(clicked.touchX);
    }

    @Test
    public void flagsSwitchTheOptionalTasks()
    {
        // viewSignalEnabled adds signal 57 to view collection.
        FeatureFlags.viewSignalEnabled.set(true);
        assertEquals(plus(VIEW_TASKS, 57), collector.getSignals(context, view).signals.keySet());

        FeatureFlags.viewSignalEnabled.set(false);
        // With gestureEnabled and viewConfigEnabled on together, screen events gain 48 and views
        // gain 5.
        FeatureFlags.gestureEnabled.set(true);
        FeatureFlags.viewConfigEnabled.set(true);
        assertEquals(plus(LISTENER_TASKS, 48), collector.getSignals(context, ScreenEvents.ScreenEvent.SHOWN).signals.keySet());
        assertEquals(plus(VIEW_TASKS, 5), collector.getSignals(context, view).signals.keySet());

        // allSignalsEnabled, with the two flags above still on, adds 48, 51 and 45 to views and 51
        // to screen events. 57 stays out because viewSignalEnabled is now off.
        FeatureFlags.allSignalsEnabled.set(true);
        MeasurementData.Record viewRecord = collector.getSignals(context, view);
        MeasurementData.Record screenRecord = collector.getSignals(context, ScreenEvents.ScreenEvent.SHOWN);
        assertEquals(plus(VIEW_TASKS, 5, 48, 51, 45), viewRecord.signals.keySet());
        assertFalse(viewRecord.signals.containsKey(57));
        // SHOWN adds 0 for a click, so the listener answer of 2 checked next is the details part
        // alone.
        assertEquals(plus(LISTENER_TASKS, 48, 51), screenRecord.signals.keySet());
        // Listener details are forced on.
        assertEquals(Long.valueOf(2), screenRecord.signals.get(27));
    }
}
