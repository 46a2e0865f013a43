package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the signal module, keeps its registered methods, and runs the executor that collections
 * use.
 */
class CollectorHelper
{
    private static final String TAG = CollectorHelper.class.getSimpleName();

    private final Context context;
    private final String key;
    /** Null when the module could not be loaded, which leaves every method unregistered. */
    private final Class<?> module;
    private final Map<String, Method> methods = new HashMap<>();

    private ExecutorService executor = null;
    private int runningCollections = 0;

    private CollectorHelper(Context context, String key, Class<?> module)
    {
        this.context = context;
        this.key = key;
        this.module = module;
    }

    /**
     * data is the module's class name and key its name in log lines. Unless moduleLoaded, the
     * helper loads the module through its own class loader, else through the context's.
     */
    static CollectorHelper create(Context context, String key, String data, boolean moduleLoaded)
    {
        ClassLoader loader = moduleLoaded ? context.getClassLoader() : CollectorHelper.class.getClassLoader();
        Class<?> module = null;
        try
        {
            module = Class.forName(data, true, loader);
        }
        catch (ClassNotFoundException | LinkageError e)
        {
            Log.d(TAG, String.format("%s not loaded: %s", key, TimeUtils.describe(e)));
        }
        return new CollectorHelper(context, key, module);
    }

    /**
     * Resolves and keeps the method. A method that cannot be resolved is not kept.
     */
    void registerMethod(String className, String methodName, List<Class<?>> parameterTypes)
    {
        if (module == null)
        {
            return;
        }
        try
        {
            Class<?> c = Class.forName(className, true, module.getClassLoader());
            methods.put(className + "#" + methodName,
                    c.getDeclaredMethod(methodName, parameterTypes.toArray(new Class<?>[0])));
        }
        catch (ClassNotFoundException | NoSuchMethodException | LinkageError e)
        {
            Log.d(TAG, String.format("%s method %s not registered: %s", key, methodName, TimeUtils.describe(e)));
        }
    }

    /**
     * Returns the registered method, or null.
     */
    Method getMethod(String className, String methodName)
    {
        return methods.get(className + "#" + methodName);
    }

    Context getContext()
    {
        return context;
    }

    /**
     * This process's importance.
     */
    int getProcessState()
    {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance;
    }

    /**
     * Starts the executor when no collection is running.
     */
    synchronized void startCollection()
    {
        if (runningCollections++ == 0)
        {
            executor = Executors.newCachedThreadPool();
        }
    }

    /**
     * Shuts the executor down when the last running collection ends.
     */
    synchronized void endCollection()
    {
        if (--runningCollections == 0)
        {
            executor.shutdown();
            executor = null;
        }
    }

    /**
     * The executor, or null when no collection runs.
     */
    synchronized ExecutorService getExecutor()
    {
        return executor;
    }
}
