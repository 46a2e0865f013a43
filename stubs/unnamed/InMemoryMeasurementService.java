package unnamed;

import android.os.Parcel;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the remote measurement service that MeasurementService's descriptor names, which
 * apps reach over binder. It keeps what it is sent in memory, per app package where the call
 * names an app, logs each call, and answers from what it holds.
 */
public class InMemoryMeasurementService extends MeasurementService.Stub {
    private static final String TAG = InMemoryMeasurementService.class.getSimpleName();

    /** Registered app packages. */
    public final List<String> apps = new ArrayList<>();
    /** Events sent for each app package. */
    public final Map<String, List<EventParcel>> events = new HashMap<>();
    /** Conditional events, each as [event, origin, set name]. */
    public final List<List<Object>> conditionalEvents = new ArrayList<>();
    /** Recorded events, each as [timestamp, origin, name, args]. */
    public final List<List<Object>> recordedEvents = new ArrayList<>();
    private final Map<String, Map<String, UserProperty>> properties = new HashMap<>();
    private final Map<String, String> instanceIds = new HashMap<>();

    private static String packageOf(AppInfo appInfo) {
        return appInfo != null ? appInfo.packageName : null;
    }

    @Override
    public synchronized void addConditionalEvent(EventParcel event, String origin, String name) {
        Log.i(TAG, "addConditionalEvent " + origin + " " + name);
        conditionalEvents.add(Arrays.asList(event, origin, name));
    }

    @Override
    public synchronized void clearData(AppInfo appInfo) {
        Log.i(TAG, "clearData " + packageOf(appInfo));
        events.remove(packageOf(appInfo));
        properties.remove(packageOf(appInfo));
        instanceIds.remove(packageOf(appInfo));
    }

    @Override
    public synchronized String getAppInstanceId(AppInfo appInfo) {
        Log.i(TAG, "getAppInstanceId " + packageOf(appInfo));
        return instanceIds.computeIfAbsent(packageOf(appInfo), p -> UUID.randomUUID().toString());
    }

    @Override
    public synchronized List<UserProperty> getUserProperties(AppInfo appInfo, boolean setName) {
        Log.i(TAG, "getUserProperties " + packageOf(appInfo) + " " + setName);
        return new ArrayList<>(properties.getOrDefault(packageOf(appInfo), new LinkedHashMap<>()).values());
    }

    /**
     * The event's own parcel bytes.
     */
    @Override
    public synchronized byte[] queryEventBytes(EventParcel event, String name) {
        Log.i(TAG, "queryEventBytes " + name);
        if (event == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            event.writeToParcel(parcel, 0);
            return parcel.marshall();
        }
        finally {
            parcel.recycle();
        }
    }

    @Override
    public synchronized void recordEvent(long timestamp, String origin, String name, String args) {
        Log.i(TAG, "recordEvent " + timestamp + " " + origin + " " + name);
        recordedEvents.add(Arrays.asList(timestamp, origin, name, args));
    }

    @Override
    public synchronized void registerApp(AppInfo appInfo) {
        Log.i(TAG, "registerApp " + packageOf(appInfo));
        apps.add(packageOf(appInfo));
    }

    @Override
    public synchronized void sendEvent(EventParcel event, AppInfo appInfo) {
        Log.i(TAG, "sendEvent " + (event != null ? event.name : null) + " " + packageOf(appInfo));
        events.computeIfAbsent(packageOf(appInfo), p -> new ArrayList<>()).add(event);
    }

    @Override
    public synchronized void sendUserProperty(UserProperty property, AppInfo appInfo) {
        Log.i(TAG, "sendUserProperty " + (property != null ? property.name : null) + " " + packageOf(appInfo));
        if (property != null) {
            properties.computeIfAbsent(packageOf(appInfo), p -> new LinkedHashMap<>()).put(property.name, property);
        }
    }
}
