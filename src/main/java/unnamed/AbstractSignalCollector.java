/*
 * Builds measurement records from touch input and device state by calling methods that a shared
 * CollectorHelper looks up by class and method name. The helper is created once per process by
 * getHelper, which registers every lookup through registerMethods before publishing it, and init
 * also stamps the start time that timer tasks receive. A collection call creates a record and
 * brackets the work with startCollection and endCollection. Inside that bracket it fills touch
 * fields synchronously, then runs a list of Callable tasks on the helper's executor under a
 * timeout. Which tasks run depends on the entry point (view or screen event) and on feature flags
 * read when the list is built.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Base for collectors that gather touch and device signals through reflectively registered methods.
 */
public abstract class AbstractSignalCollector extends BaseCollector
{
    /**
     * Monitor for the double-checked creation in getHelper; it is a different monitor from the
     * class monitor that the synchronized init uses.
     */
    protected static final Object lock = new Object();

    private static final String TAG = AbstractSignalCollector.class.getSimpleName();

    /**
     * Process-wide helper shared by every collector instance. Volatile so that the unsynchronized
     * first check in getHelper sees a fully registered helper once another thread publishes it.
     */
    protected static volatile CollectorHelper helper = null;
    /**
     * Set by the first init call; later init calls leave the helper and the start time unchanged.
     */
    static boolean initialized = false;

    /**
     * Passed to getHelper as its moduleLoaded flag on each collection, so it only affects the
     * helper when that call is the one that creates it.
     */
    protected boolean enabled = false;
    protected boolean pending = false;
    protected boolean loaded = false;

    protected String appName;

    /**
     * Start time in whole seconds, set by the first init and handed to every TimerTask; it stays 0
     * when init has not run.
     */
    private static long initTimeSeconds = 0;

    /**
     * Leaves enabled false, so a helper created through this instance gets moduleLoaded false.
     */
    protected AbstractSignalCollector(Context context, String appName)
    {
        super(context);
        this.appName = appName;
        this.enabled = false;
    }

    protected AbstractSignalCollector(Context context, String appName, boolean enabled)
    {
        super(context);
        this.appName = appName;
        this.enabled = enabled;
    }

    /**
     * Looks up the registered motion-event method and invokes it as a static method (null
     * receiver) with the event and the display metrics, then parses the returned String into a
     * ParsedResult. A missing method or a null event throws a ReflectionException with no cause,
     * and an invocation failure is wrapped as its cause. It is static, so it uses the helper
     * argument instead of the shared field.
     */
    static ParsedResult parseMotionEvent(CollectorHelper helper, MotionEvent event, DisplayMetrics metrics)
            throws ReflectionException
    {
        Method method = helper.getMethod(
                MethodNames.motionEventClass(),
                MethodNames.motionEventMethod()
        );

        if (method != null && event != null)
        {
            try
            {
                // The cast expects the invoked method to return a String; the metrics argument is
                // passed as given, even when null.
                return new ParsedResult((String) method.invoke(null, event, metrics));
            }
            catch (IllegalAccessException | InvocationTargetException e)
            {
                throw new ReflectionException(e);
            }
        }

        throw new ReflectionException();
    }

    /**
     * Registers each lookup with the parameter types its later invoke uses: Context alone,
     * MotionEvent with DisplayMetrics, no parameters, Context with two booleans, a
     * StackTraceElement array, or a View. The motion, touch and stack-trace lists match the
     * arguments that parseMotionEvent, parseEvent and parseStackTrace pass to invoke.
     */
    @SuppressWarnings("unchecked")
    private static void registerMethods(CollectorHelper helper)
    {
        // This one list instance serves all seven Context-only registrations before the variable
        // is reassigned.
        List<Class<?>> classes = Collections.singletonList(Context.class);
        helper.registerMethod(MethodNames.contextInfoClass(),
                MethodNames.contextInfoMethod(),
                classes);
        helper.registerMethod(MethodNames.activityClass(),
                MethodNames.activityMethod(),
                classes);
        helper.registerMethod(MethodNames.clickClass(),
                MethodNames.clickMethod(),
                classes);
        helper.registerMethod(MethodNames.configClass(),
                MethodNames.configMethod(),
                classes);
        helper.registerMethod(MethodNames.lifecycleClass(),
                MethodNames.lifecycleMethod(),
                classes);
        helper.registerMethod(MethodNames.sessionClass(),
                MethodNames.sessionMethod(),
                classes);
        helper.registerMethod(MethodNames.gestureClass(),
                MethodNames.gestureMethod(),
                classes);
        // Both touch parsers invoke with the event first and the metrics second, so this order
        // must stay.
        classes = Arrays.asList(MotionEvent.class, DisplayMetrics.class);
        helper.registerMethod(MethodNames.motionEventClass(),
                MethodNames.motionEventMethod(),
                classes);
        helper.registerMethod(MethodNames.touchEventClass(),
                MethodNames.touchEventMethod(),
                classes);
        // These six lookups take no arguments.
        helper.registerMethod(MethodNames.timerClass(),
                MethodNames.timerMethod(),
                Collections.emptyList());
        helper.registerMethod(MethodNames.scrollClass(),
                MethodNames.scrollMethod(),
                Collections.emptyList());
        helper.registerMethod(MethodNames.networkClass(),
                MethodNames.networkMethod(),
                Collections.emptyList());
        helper.registerMethod(MethodNames.batchClass(),
                MethodNames.batchMethod(),
                Collections.emptyList());
        helper.registerMethod(MethodNames.screenClass(),
                MethodNames.screenMethod(),
                Collections.emptyList());
        helper.registerMethod(MethodNames.eventClass(),
                MethodNames.eventMethod(),
                Collections.emptyList());
        classes = Arrays.asList(Context.class, boolean.class, boolean.class);
        helper.registerMethod(MethodNames.listenerClass(),
                MethodNames.listenerMethod(),
                classes);
        // A one-element list holding the array type, because parseStackTrace passes the whole
        // array as a single argument.
        classes = Arrays.asList(StackTraceElement[].class);
        helper.registerMethod(MethodNames.stackTraceClass(),
                MethodNames.stackTraceMethod(),
                classes);
        classes = Arrays.asList(View.class);
        helper.registerMethod(MethodNames.viewClass(),
                MethodNames.viewMethod(),
                classes);
    }

    /**
     * Copies the current gesture state into the record, taking event, metrics, detailed and the
     * counters from base-class fields. It runs on the calling thread before any task is scheduled.
     */
    private void populateFields(CollectorHelper helper, MeasurementData.Record record)
    {
        try
        {
            // If this first parse throws, the catch below leaves the record as it was, with no
            // touch field and no touchDetails written.
            ParsedResult result = parseMotionEvent(helper, event, metrics);
            record.touchX = result.x;
            record.touchY = result.y;
            record.touchPressure = result.pressure;

            // Axis sizes are kept only in detailed mode.
            if (detailed)
            {
                record.touchMajorAxis = result.majorAxis;
                record.touchMinorAxis = result.minorAxis;
            }

            // The second parse uses parseEvent, the touch-event method, so touchDetails can differ
            // from the top-level fields. If it throws, touchX, touchY and touchPressure already
            // hold the first parse and touchDetails stays unset.
            if (FeatureFlags.touchDetailsEnabled.get() || FeatureFlags.allSignalsEnabled.get())
            {
                MeasurementData.Record.SubRecord sr = new MeasurementData.Record.SubRecord();
                result = parseEvent(event);
                sr.x = result.x;
                sr.y = result.y;
                sr.pressure = result.pressure;
                if (detailed)
                {
                    sr.minorAxis = result.minorAxis;
                    sr.majorAxis = result.majorAxis;
                    // Any nonzero tool value becomes 1.
                    sr.toolFlag = result.toolFlag != 0 ? 1 : 0;
                    // Guards both divisions below against a moveCount of 0.
                    if (moveCount > 0)
                    {
                        // Example: totalMoveDistance 250 over moveCount 4 gives 62.5, which
                        // Math.round turns into 63. Without display metrics the distance average
                        // is set to null, while the time average on the next line is still
                        // computed.
                        sr.averageMoveDistance = metrics != null ? Math.round(totalMoveDistance / (double) moveCount) : null;
                        sr.averageMoveTime = Math.round(totalMoveTime / (double) moveCount);
                    }
                    sr.xPrecision = result.xPrecision;
                    sr.yPrecision = result.yPrecision;
                    sr.edgeFlag = result.edgeFlag != 0 ? 1 : 0;
                    // A zero or negative pointerCount leaves the field unset.
                    if (pointerCount > 0)
                    {
                        sr.pointerCount = pointerCount;
                    }
                }

                record.touchDetails = sr;
            }
        }
        catch (ReflectionException e)
        {
            // Fields not parsed yet stay unset.
        }

        // Each counter is written only when positive, so a gesture with no events of a kind leaves
        // that field unset instead of writing 0.
        if (downCount > 0)
        {
            record.downCount = downCount;
        }
        if (moveCount > 0)
        {
            record.moveCount = moveCount;
        }
        if (upCount > 0)
        {
            record.upCount = upCount;
        }
        if (cancelCount > 0)
        {
            record.cancelCount = cancelCount;
        }

        try
        {
            // The last entry of events is left out of the history, so four events give three
            // entries at indices 0 to 2. One event gives 0 and an empty events list gives -1, and
            // in both cases no array is made.
            int historicalCount = events.size() - 1;
            if (historicalCount > 0)
            {
                record.historicalTouches = new MeasurementData.Record.SubRecord[historicalCount];
                for (int i = 0; i < historicalCount; i++)
                {
                    // Each earlier event is parsed with the motion-event method, and only its x
                    // and y are kept.
                    ParsedResult result = parseMotionEvent(helper, events.get(i), metrics);
                    MeasurementData.Record.SubRecord sr = new MeasurementData.Record.SubRecord();
                    sr.x = result.x;
                    sr.y = result.y;
                    record.historicalTouches[i] = sr;
                }
            }
        }
        catch (ReflectionException e)
        {
            // Drop the partially filled history.
            record.historicalTouches = null;
        }
    }

    /**
     * The body runs once per process. It records the start time in seconds, where integer division
     * drops the remainder so 12,999 ms becomes 12, and then creates the helper.
     */
    protected static synchronized void init(Context context, boolean moduleLoaded)
    {
        if (!initialized)
        {
            initTimeSeconds = TimeUtils.nowMillis() / 1000;
            // If a collect call already created the helper, this returns that one and the
            // moduleLoaded flag passed here is ignored.
            helper = getHelper(context, moduleLoaded);
            initialized = true;
        }
    }

    /**
     * Double-checked lazy creation. The outer check avoids taking the lock once the helper exists,
     * and the inner check stops two threads that both saw null from each creating a helper.
     */
    protected static CollectorHelper getHelper(Context context, boolean moduleLoaded)
    {
        if (helper == null)
        {
            synchronized (lock)
            {
                if (helper == null)
                {
                    CollectorHelper h =
                            CollectorHelper.create(context,
                                    MethodNames.helperKey(),
                                    MethodNames.helperData(),
                                    moduleLoaded);
                    // Registration happens on the local variable before assignment, so no thread
                    // reading the field can see a helper whose lookups are not yet registered.
                    registerMethods(h);
                    helper = h;
                }
            }
        }
        return helper;
    }

    /**
     * Follows the same lookup-and-invoke pattern as parseMotionEvent, but ParsedLong parses the
     * String result as a long. It reads the shared static helper, so getHelper or init must have
     * run first.
     */
    @Override
    protected long parseStackTrace(StackTraceElement[] traceElements) throws ReflectionException
    {
        Method method = helper.getMethod(
                MethodNames.stackTraceClass(),
                MethodNames.stackTraceMethod()
        );

        if (method != null && traceElements != null)
        {
            try
            {
                // The cast to Object makes the array one argument; without it, varargs expansion
                // would pass each element as a separate argument.
                return new ParsedLong((String) method.invoke(null, (Object) traceElements)).value;
            }
            catch (IllegalAccessException | InvocationTargetException e)
            {
                throw new ReflectionException(e);
            }
        }

        throw new ReflectionException();
    }

    /**
     * Builds the tasks for a view-based collection. When the helper has no executor it returns an
     * empty list, which makes invokeAll do nothing. The process state is read once and shared by
     * every task, and all tasks write into the same record.
     */
    protected List<Callable<Void>> buildCollectors(CollectorHelper helper, MeasurementData.Record record, View view)
    {
        List<Callable<Void>> collectors = new ArrayList<>();
        ExecutorService s = helper.getExecutor();
        if (s != null)
        {
            int processState = helper.getProcessState();
            collectors.add(
                    new BaseTask(helper,
                            record));
            collectors.add(
                    new NetworkTask(helper,
                            MethodNames.networkClass(),
                            MethodNames.networkMethod(),
                            record,
                            processState,
                            1));
            collectors.add(
                    new TimerTask(helper,
                            MethodNames.timerClass(),
                            MethodNames.timerMethod(),
                            record,
                            initTimeSeconds,
                            processState,
                            25));
            collectors.add(
                    new BatchTask(helper,
                            MethodNames.batchClass(),
                            MethodNames.batchMethod(),
                            record,
                            processState,
                            44));
            collectors.add(
                    new SessionTask(helper,
                            MethodNames.sessionClass(),
                            MethodNames.sessionMethod(),
                            record,
                            processState,
                            3));
            collectors.add(
                    new ScreenTask(helper,
                            MethodNames.screenClass(),
                            MethodNames.screenMethod(),
                            record,
                            processState,
                            22));
            // The config, gesture, event and stack-trace tasks are added when their view-specific
            // flag or allSignalsEnabled is set. The flags are read at build time.
            if (FeatureFlags.viewConfigEnabled.get() || FeatureFlags.allSignalsEnabled.get())
            {
                collectors.add(
                        new ConfigTask(helper,
                                MethodNames.configClass(),
                                MethodNames.configMethod(),
                                record,
                                processState,
                                5));
            }
            if (FeatureFlags.viewGestureEnabled.get() || FeatureFlags.allSignalsEnabled.get())
            {
                collectors.add(
                        new GestureTask(helper,
                                MethodNames.gestureClass(),
                                MethodNames.gestureMethod(),
                                record,
                                processState,
                                48));
            }
            if (FeatureFlags.viewEventEnabled.get() || FeatureFlags.allSignalsEnabled.get())
            {
                collectors.add(
                        new EventTask(helper,
                            MethodNames.eventClass(),
                            MethodNames.eventMethod(),
                            record,
                            processState,
                            51));
            }
            // The stack trace is captured here, on the calling thread, because the task itself
            // runs on an executor thread whose stack would not contain this caller.
            if (FeatureFlags.viewStackTraceEnabled.get() || FeatureFlags.allSignalsEnabled.get())
            {
                collectors.add(
                        new StackTask(helper,
                                MethodNames.stackTraceClass(),
                                MethodNames.stackTraceMethod(),
                                record,
                                processState,
                                45,
                                new Throwable().getStackTrace()));
            }
            // Unlike the others, the view task depends only on viewSignalEnabled;
            // allSignalsEnabled does not add it.
            if (FeatureFlags.viewSignalEnabled.get())
            {
                collectors.add(
                        new ViewTask(helper,
                                MethodNames.viewClass(),
                                MethodNames.viewMethod(),
                                record,
                                processState,
                                57,
                                view));
            }
        }

        return collectors;
    }

    /**
     * Creates a fresh record for each call and sets appName only when it is non-empty. Between
     * startCollection and endCollection it runs the synchronous touch-field population and then
     * the view task set.
     */
    @Override
    protected MeasurementData.Record collect(Context context, View view)
    {
        MeasurementData.Record record = new MeasurementData.Record();
        if (!TextUtils.isEmpty(appName)) {
            record.appName = appName;
        }
        // this.enabled only matters if this call is the one that creates the helper.
        CollectorHelper helper = getHelper(context, this.enabled);
        helper.startCollection();
        collectAll(helper, record, view);
        helper.endCollection();
        return record;
    }

    /**
     * Counterpart of collect for screen events. No touch fields are populated here; only the
     * listener task set runs.
     */
    @Override
    protected MeasurementData.Record collectWithSignals(Context context, ScreenEvents.ScreenEvent event)
    {
        MeasurementData.Record record = new MeasurementData.Record();
        if (!TextUtils.isEmpty(appName)) {
            record.appName = appName;
        }
        CollectorHelper helper = getHelper(context, this.enabled);
        helper.startCollection();
        runCollectors(helper, record, event);
        helper.endCollection();
        return record;
    }

    /**
     * Skips building the tasks at all when there is no executor.
     */
    protected void runCollectors(CollectorHelper helper, MeasurementData.Record record, ScreenEvents.ScreenEvent event)
    {
        ExecutorService service = helper.getExecutor();
        if (service != null)
        {
            invokeAll(buildListenerCollectors(helper, record, event));
        }
    }

    /**
     * Runs all tasks on the shared helper's executor and blocks until they finish or the
     * collectTimeoutMs flag elapses. Under ExecutorService.invokeAll, tasks still running at the
     * timeout are cancelled. It reads the static helper field rather than taking a helper
     * argument. A null helper, a null executor or an empty list returns at once, and task
     * exceptions stay in the discarded futures.
     */
    protected void invokeAll(List<Callable<Void>> collectors)
    {
        if (helper != null)
        {
            ExecutorService service = helper.getExecutor();
            if (service != null)
            {
                if (!collectors.isEmpty())
                {
                    try
                    {
                        service.invokeAll(collectors, FeatureFlags.collectTimeoutMs.get(), TimeUnit.MILLISECONDS);
                    }
                    catch (InterruptedException e)
                    {
                        // Interruption is logged and the thread's interrupt status restored, so the
                        // caller can see it. The record keeps whatever the tasks had written.
                        Log.d(TAG,
                                String.format("class methods got exception: %s", TimeUtils.describe(e)));
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }
    }

    /**
     * Instance counterpart of parseMotionEvent that uses the touch-event method and the metrics
     * field. It reads the static helper, so that helper must already exist.
     */
    @Override
    protected ParsedResult parseEvent(MotionEvent event) throws ReflectionException
    {
        Method method = helper.getMethod(MethodNames.touchEventClass(),
                MethodNames.touchEventMethod());

        if (method != null && event != null)
        {
            try
            {
                return new ParsedResult((String) method.invoke(null, event, metrics));
            }
            catch (IllegalAccessException | InvocationTargetException e)
            {
                throw new ReflectionException(e);
            }
        }
        throw new ReflectionException();
    }

    /**
     * Builds the task set for a screen event. Eleven tasks are always added. Gesture and event
     * tasks are added when gestureEnabled or eventEnabled, respectively, or allSignalsEnabled is
     * set, and these flags differ from the ones on the view path. The executor check is left to
     * runCollectors.
     */
    protected List<Callable<Void>> buildListenerCollectors(CollectorHelper helper, MeasurementData.Record record, ScreenEvents.ScreenEvent event)
    {
        int processState = helper.getProcessState();
        List<Callable<Void>> collectors = new ArrayList<>();
        // The listener task gets the screen event and a detail flag computed from
        // listenerDetailsEnabled or allSignalsEnabled at build time.
        collectors.add(
                new ListenerTask(helper,
                        MethodNames.listenerClass(),
                        MethodNames.listenerMethod(),
                        record,
                        processState,
                        27,
                        FeatureFlags.listenerDetailsEnabled.get() || FeatureFlags.allSignalsEnabled.get(), event));
        collectors.add(
                new TimerTask(helper,
                        MethodNames.timerClass(),
                        MethodNames.timerMethod(),
                        record,
                        initTimeSeconds,
                        processState,
                        25));
        collectors.add(
                new NetworkTask(helper,
                        MethodNames.networkClass(),
                        MethodNames.networkMethod(),
                        record,
                        processState,
                        1));
        collectors.add(
                new ClickTask(helper,
                        MethodNames.clickClass(),
                        MethodNames.clickMethod(),
                        record,
                        processState,
                        31));
        collectors.add(
                new ScrollTask(helper,
                        MethodNames.scrollClass(),
                        MethodNames.scrollMethod(),
                        record,
                        processState,
                        33));
        collectors.add(
                new ActivityTask(helper,
                        MethodNames.activityClass(),
                        MethodNames.activityMethod(),
                        record,
                        processState,
                        29));
        collectors.add(
                new ConfigTask(helper,
                        MethodNames.configClass(),
                        MethodNames.configMethod(),
                        record,
                        processState,
                        5));
        collectors.add(
                new LifecycleTask(helper,
                        MethodNames.lifecycleClass(),
                        MethodNames.lifecycleMethod(),
                        record,
                        processState,
                        12));
        collectors.add(
                new SessionTask(helper,
                        MethodNames.sessionClass(),
                        MethodNames.sessionMethod(),
                        record,
                        processState,
                        3));
        collectors.add(
                new BatchTask(helper,
                        MethodNames.batchClass(),
                        MethodNames.batchMethod(),
                        record,
                        processState,
                        44));
        collectors.add(
                new ScreenTask(helper,
                        MethodNames.screenClass(),
                        MethodNames.screenMethod(),
                        record,
                        processState,
                        22));
        if (FeatureFlags.gestureEnabled.get() || FeatureFlags.allSignalsEnabled.get())
        {
            collectors.add(
                    new GestureTask(helper,
                            MethodNames.gestureClass(),
                            MethodNames.gestureMethod(),
                            record,
                            processState,
                            48));
        }
        if (FeatureFlags.eventEnabled.get() || FeatureFlags.allSignalsEnabled.get())
        {
            collectors.add(
                    new EventTask(helper,
                            MethodNames.eventClass(),
                            MethodNames.eventMethod(),
                            record,
                            processState,
                            51));
        }
        return collectors;
    }

    /**
     * Order matters: populateFields fills the touch fields synchronously before any task starts,
     * and the tasks then write into the same record from executor threads.
     */
    protected void collectAll(CollectorHelper helper, MeasurementData.Record record, View view)
    {
        populateFields(helper, record);
        invokeAll(buildCollectors(helper, record, view));
    }
}
