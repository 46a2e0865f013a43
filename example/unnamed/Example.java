/*
 * Exercises the measurement service and then the touch-signal collector, and prints what each
 * returns. measure reaches the service only through a Stub.Proxy wrapped around an in-process
 * implementation, so every call passes through the proxy. It reuses one AppInfo and one argument
 * Bundle across calls. collect lays out a View, feeds the collector a synthetic down-move-move-up
 * gesture, then prints the record from each getSignals overload.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs both parts of the library under Robolectric and prints what comes back:
 * mvn -B test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    /**
     * measure and collect share no state, so their order only sets the order of the printed
     * output.
     */
    @Test
    public void run() throws Exception {
        measure();
        collect();
    }

    private static void measure() throws Exception {
        // A client in another process reaches the service through a Proxy over its binder.
        MeasurementService service = new MeasurementService.Stub.Proxy(new InMemoryMeasurementService());
        AppInfo app = new AppInfo(1, "com.example.app");
        service.registerApp(app);
        Bundle args = new Bundle();
        args.putString("screen", "home");
        // open is kept in a variable because queryEventBytes later takes this same event.
        EventParcel open = new EventParcel(1, "app_open", new BundleParcel(1, args), "app", System.currentTimeMillis());
        service.sendEvent(open, app);
        // This second event reuses args, so both BundleParcels wrap one Bundle instance.
        service.sendEvent(new EventParcel(1, "screen_view", new BundleParcel(1, args), "app", System.currentTimeMillis()), app);
        service.sendUserProperty(new UserProperty(1, "plan", "free"), app);
        service.sendUserProperty(new UserProperty(1, "language", "en"), app);
        service.recordEvent(System.currentTimeMillis(), "app", "purchase", "{\"value\":3}");
        for (UserProperty property : service.getUserProperties(app, false)) {
            System.out.println("user property: " + property.name + " = " + property.value);
        }
        System.out.println("app instance id: " + service.getAppInstanceId(app));
        System.out.println("event bytes: " + service.queryEventBytes(open, "app_open").length);
        // The instance id is printed again after clearData so the two printed values can be
        // compared.
        service.clearData(app);
        System.out.println("app instance id after clearData: " + service.getAppInstanceId(app));
    }

    private static void collect() {
        Context context = RuntimeEnvironment.getApplication();
        View view = new View(context);
        // Without layout the view's width and height stay 0; this gives it bounds of 200 by 100 px
        // at the origin.
        view.layout(0, 0, 200, 100);
        SignalCollector collector = new SignalCollector(context, "example");
        collector.setDetailed(true);
        long down = SystemClock.uptimeMillis();
        float[][] touch = {{10, 20}, {30, 40}, {50, 60}, {70, 80}};
        for (int i = 0; i < touch.length; i++) {
            // The action is picked by index: i=0 is ACTION_DOWN, i=3 (the last) is ACTION_UP, and
            // i=1 and i=2 are ACTION_MOVE.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == touch.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Event times step 16 ms from the down time, so they fall 0, 16, 32 and 48 ms after
            // it; the last argument is the meta state.
            MotionEvent event = MotionEvent.obtain(down, down + 16 * i, action, touch[i][0], touch[i][1], 0);
            collector.onTouchEvent(event);
            // The loop obtained the event, so it recycles it once the collector has returned.
            event.recycle();
        }
        print("view", collector.getSignals(context, view));
        print("clicked", collector.getSignals(context, ScreenEvents.ScreenEvent.CLICKED));
    }

    /**
     * Record fields are boxed, so any field that was not set prints as "null".
     */
    private static void print(String what, MeasurementData.Record record) {
        System.out.println(what + ": appName=" + record.appName + " touch=" + record.touchX + "," + record.touchY
                + " pressure=" + record.touchPressure + " axes=" + record.touchMajorAxis + "," + record.touchMinorAxis
                + " down=" + record.downCount + " move=" + record.moveCount + " up=" + record.upCount
                + " cancel=" + record.cancelCount + " contextInfo=" + record.contextInfo
                + " processState=" + record.processState);
        // historicalTouches stays null unless something assigned it, so it is checked before
        // looping.
        if (record.historicalTouches != null) {
            for (MeasurementData.Record.SubRecord touch : record.historicalTouches) {
                System.out.println(what + ": historical touch " + touch.x + "," + touch.y);
            }
        }
        System.out.println(what + ": signals " + record.signals);
    }
}
