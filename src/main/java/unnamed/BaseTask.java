package unnamed;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

/**
 * Calls one registered method of the signal module, statically, and stores its answer. Made with
 * (helper, record) it is the context-info task: it calls the context-info method with the
 * helper's context and sets record.contextInfo. A method that is missing or fails stores nothing.
 */
class BaseTask implements Callable<Void>
{
    private static final String TAG = BaseTask.class.getSimpleName();

    private final CollectorHelper helper;
    protected final MeasurementData.Record record;
    private final String className;
    private final String methodName;
    private final Object[] arguments;

    BaseTask(CollectorHelper helper, MeasurementData.Record record)
    {
        this(helper, MethodNames.contextInfoClass(), MethodNames.contextInfoMethod(), record, helper.getContext());
    }

    protected BaseTask(CollectorHelper helper,
                       String className,
                       String methodName,
                       MeasurementData.Record record,
                       Object... arguments)
    {
        this.helper = helper;
        this.className = className;
        this.methodName = methodName;
        this.record = record;
        this.arguments = arguments;
    }

    @Override
    public Void call()
    {
        Method method = helper.getMethod(className, methodName);
        if (method != null)
        {
            try
            {
                store(new ParsedLong((String) method.invoke(null, arguments)).value);
            }
            catch (IllegalAccessException | InvocationTargetException | IllegalArgumentException e)
            {
                Log.d(TAG, String.format("%s failed: %s", methodName, TimeUtils.describe(e)));
            }
        }
        return null;
    }

    protected void store(long value)
    {
        record.contextInfo = value;
    }
}
