/*
 * Checks that each MeasurementService call made through a Proxy reaches InMemoryMeasurementService
 * with its arguments equal to what was sent. It also checks that answers come back intact:
 * instance ids, user properties, event bytes and the interface descriptor. JUnit builds a new test
 * instance per test, so every test starts with an empty service and a new client. Tests read the
 * service's public lists and maps directly to see what arrived, and also cover null arguments,
 * asInterface and the descriptor transaction.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Every call goes through Proxy, Stub.onTransact and the stand-in, as it would from another
 * process.
 */
@RunWith(RobolectricTestRunner.class)
public class MeasurementServiceTest {
    private final InMemoryMeasurementService service = new InMemoryMeasurementService();
    /**
     * Calling through the Proxy writes each argument into a Parcel that onTransact reads back, so
     * a value that fails to survive marshalling shows up here.
     */
    private final MeasurementService client = new MeasurementService.Stub.Proxy(service);
    private final AppInfo app = new AppInfo(1, "com.example.app");

    /**
     * Every event built here carries screen=home in its args, origin "app" and creation timestamp
     * 1000, which the assertions below read back.
     */
    private static EventParcel event(String name) {
        Bundle args = new Bundle();
        args.putString("screen", "home");
        return new EventParcel(1, name, new BundleParcel(1, args), "app", 1000L);
    }

    @Test
    public void logsEvents() throws Exception {
        client.sendEvent(event("app_open"), app);
        client.recordEvent(2000L, "auto", "purchase", "{\"value\":3}");
        client.addConditionalEvent(event("first_open"), "app", "onboarding");

        // Events are kept per package name, and index 0 is the first one sent for that package.
        EventParcel sent = service.events.get("com.example.app").get(0);
        assertEquals("app_open", sent.name);
        assertEquals("home", sent.args.getBundle().getString("screen"));
        assertEquals("app", sent.origin);
        assertEquals(1000L, sent.creationTimestamp);
        assertEquals(Arrays.asList(2000L, "auto", "purchase", "{\"value\":3}"), service.recordedEvents.get(0));
        // Each conditional entry is [event, origin, set name], so subList(1, 3) holds the two
        // strings.
        List<Object> conditional = service.conditionalEvents.get(0);
        assertEquals("first_open", ((EventParcel) conditional.get(0)).name);
        assertEquals(Arrays.asList("app", "onboarding"), conditional.subList(1, 3));

        // The bytes are the event's own parcel, so unmarshalling them into a new Parcel and
        // rewinding to 0 lets EventParcel.CREATOR read the event back.
        byte[] bytes = client.queryEventBytes(event("screen_view"), "screen_view");
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        assertEquals("screen_view", EventParcel.CREATOR.createFromParcel(parcel).name);
        parcel.recycle();
    }

    @Test
    public void userPropertiesAreReadBack() throws Exception {
        client.sendUserProperty(new UserProperty(1, "plan", "free"), app);
        client.sendUserProperty(new UserProperty(1, "language", "en"), app);

        // Properties come back in the order they were first sent. Another package has none of its
        // own, so its list is empty.
        List<UserProperty> properties = client.getUserProperties(app, false);

        assertEquals(2, properties.size());
        assertEquals("plan", properties.get(0).name);
        assertEquals("free", properties.get(0).value);
        assertEquals("language", properties.get(1).name);
        assertEquals("en", properties.get(1).value);
        assertTrue(client.getUserProperties(new AppInfo(1, "com.example.other"), false).isEmpty());
    }

    @Test
    public void appInstanceIdIsKeptUntilDataIsCleared() throws Exception {
        client.registerApp(app);
        // The first call makes a random id, and later calls give the same one. Once clearData
        // removes it, the next call makes a new random id.
        String id = client.getAppInstanceId(app);

        assertEquals(Collections.singletonList("com.example.app"), service.apps);
        assertEquals(id, client.getAppInstanceId(app));
        client.clearData(app);
        assertNotEquals(id, client.getAppInstanceId(app));
    }

    @Test
    public void nullArgumentsArriveAsNull() throws Exception {
        // A null app maps to the null package key, so the event list sits under null and holds the
        // single null event.
        client.sendEvent(null, null);

        assertEquals(Collections.singletonList(null), service.events.get(null));
        // queryEventBytes answers null when the event is null.
        assertNull(client.queryEventBytes(null, "none"));
    }

    @Test
    public void asInterfaceGivesTheLocalObjectOrAProxy() {
        // A plain Binder has no local interface attached, so asInterface must wrap it in a Proxy.
        // The service itself is returned unwrapped, and null gives null.
        IBinder remote = new Binder();

        assertSame(service, MeasurementService.Stub.asInterface(service));
        MeasurementService proxy = MeasurementService.Stub.asInterface(remote);
        assertTrue(proxy instanceof MeasurementService.Stub.Proxy);
        assertSame(remote, proxy.asBinder());
        assertNull(MeasurementService.Stub.asInterface(null));
    }

    @Test
    public void descriptorTransactionAnswersTheDescriptor() throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        // INTERFACE_TRANSACTION asks a binder for its descriptor, which comes back in the reply as
        // a string. The reply is rewound before it is read.
        assertTrue(service.transact(IBinder.INTERFACE_TRANSACTION, data, reply, 0));
        reply.setDataPosition(0);
        assertEquals(service.getInterfaceDescriptor(), reply.readString());
        data.recycle();
        reply.recycle();
    }
}
