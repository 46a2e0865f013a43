/*
 * Defines a remote call interface for sending events, user properties and app registrations and
 * for querying stored data, with both ends of the binder transport. Stub.asInterface returns the
 * local object when the binder lives in this process and otherwise wraps it in a Proxy. Each Proxy
 * method writes an interface token and its arguments into a Parcel, calls transact with a fixed
 * code and reads the reply. Stub.onTransact reads the same arguments in the same order and
 * dispatches to the abstract methods. A nullable parcelable travels as an int marker: 1 followed
 * by its fields, or 0 alone.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface of the measurement service.
 */
public interface MeasurementService extends IInterface {
    /**
     * Server side: subclasses implement the interface methods, and onTransact routes incoming
     * codes to them.
     */
    abstract class Stub extends Binder implements MeasurementService {
        public Stub() {
            // Attaching this object under the descriptor lets queryLocalInterface return it when
            // caller and service share a process.
            attachInterface(this, "com.google.android.gms.measurement.internal.IMeasurementService");
        }

        /**
         * A null binder gives null. A same-process binder yields the Stub itself, so calls skip
         * marshalling, and any other binder is wrapped in a new Proxy.
         */
        public static MeasurementService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iface = binder.queryLocalInterface("com.google.android.gms.measurement.internal.IMeasurementService");
            if (iface != null && iface instanceof MeasurementService) {
                return (MeasurementService) iface;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Each handled code checks the interface token first and reads arguments in the exact
         * order the matching Proxy method writes them. It then invokes the method and writes a
         * no-exception marker before any result. Codes 3 and 8, and any other unhandled code, fall
         * through to Binder.onTransact.
         */
        @Override
        public boolean onTransact(int code,
                                  Parcel data,
                                  Parcel reply,
                                  int flags) throws RemoteException {
            switch (code) {
                case 1: {
                    // enforceInterface throws a SecurityException when the token the caller wrote
                    // does not match this descriptor.
                    data.enforceInterface("com.google.android.gms.measurement.internal.IMeasurementService");
                    EventParcel event;
                    // A nonzero marker means the event's fields follow; 0 means the caller passed
                    // null.
                    if (data.readInt() != 0) {
                        event = EventParcel.CREATOR.createFromParcel(data);
                    }
                    else {
                        event = null;
                    }
                    AppInfo appInfo;
                    // The app info is read second, matching the order in which sendEvent writes
                    // its two arguments.
                    if (data.readInt() != 0) {
                        appInfo = AppInfo.CREATOR.createFromParcel(data);
                    }
                    else {
                        appInfo = null;
                    }
                    sendEvent(event, appInfo);
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.google.android.gms.measurement.internal.IMeasurementService");
                    UserProperty property;
                    if (data.readInt() != 0) {
                        property = UserProperty.CREATOR.createFromParcel(data);
                    }
                    else {
                        property = null;
                    }
                    AppInfo appInfo;
                    if (data.readInt() != 0) {
                        appInfo = AppInfo.CREATOR.createFromParcel(data);
                    }
                    else {
                        appInfo = null;
                    }
                    this.sendUserProperty(property, appInfo);
                    reply.writeNoException();
                    return true;
                }
                case 4: {
                    data.enforceInterface("com.google.android.gms.measurement.internal.IMeasurementService");
                    AppInfo appInfo;
                    if (data.readInt() != 0) {
                        appInfo = AppInfo.CREATOR.createFromParcel(data);
                    }
                    else {
                        appInfo = null;
                    }
                    registerApp(appInfo);
                    reply.writeNoException();
                    return true;
                }
                case 5: {
                    data.enforceInterface("com.google.android.gms.measurement.internal.IMeasurementService");
                    EventParcel event;
                    if (data.readInt() != 0) {
                        event = EventParcel.CREATOR.createFromParcel(data);
                    }
                    else {
                        event = null;
                    }
                    // Origin is read before the set name, the order addConditionalEvent's proxy
                    // writes them.
                    String origin = data.readString();
                    String setName = data.readString();
                    addConditionalEvent(event, origin, setName);
                    reply.writeNoException();
                    return true;
                }
                case 6: {
                    data.enforceInterface("com.google.android.gms.measurement.internal.IMeasurementService");
                    AppInfo appInfo;
                    if (data.readInt() != 0) {
                        appInfo = AppInfo.CREATOR.createFromParcel(data);
                    }
                    else {
                        appInfo = null;
                    }
                    clearData(appInfo);
                    reply.writeNoException();
                    return true;
                }
                case 7: {
                    data.enforceInterface("com.google.android.gms.measurement.internal.IMeasurementService");
                    AppInfo appInfo;
                    if (data.readInt() != 0) {
                        appInfo = AppInfo.CREATOR.createFromParcel(data);
                    }
                    else {
                        appInfo = null;
                    }
                    // The boolean travels as an int, 1 for true and 0 for false.
                    boolean flag = data.readInt() != 0;
                    List<UserProperty> properties = this.getUserProperties(appInfo, flag);
                    reply.writeNoException();
                    // writeTypedList pairs with the proxy's createTypedArrayList, and a null list
                    // comes back to the caller as null.
                    reply.writeTypedList(properties);
                    return true;
                }
                case 9: {
                    data.enforceInterface("com.google.android.gms.measurement.internal.IMeasurementService");
                    EventParcel event;
                    if (data.readInt() != 0) {
                        event = EventParcel.CREATOR.createFromParcel(data);
                    }
                    else {
                        event = null;
                    }
                    // The event and then the name are read in the order queryEventBytes's proxy
                    // writes them. The resulting array goes after the no-exception marker.
                    byte[] queryData = queryEventBytes(event, data.readString());
                    reply.writeNoException();
                    reply.writeByteArray(queryData);
                    return true;
                }
                case 10: {
                    data.enforceInterface("com.google.android.gms.measurement.internal.IMeasurementService");
                    // Java evaluates arguments left to right, so the long and the three strings
                    // are read in the order the proxy wrote them: timestamp, origin, name, params.
                    recordEvent(data.readLong(), data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                }
                case 11: {
                    data.enforceInterface("com.google.android.gms.measurement.internal.IMeasurementService");
                    AppInfo appInfo;
                    if (data.readInt() != 0) {
                        appInfo = AppInfo.CREATOR.createFromParcel(data);
                    }
                    else {
                        appInfo = null;
                    }
                    String id = getAppInstanceId(appInfo);
                    reply.writeNoException();
                    reply.writeString(id);
                    return true;
                }
                // The reply is the descriptor, with no interface check.
                case IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString("com.google.android.gms.measurement.internal.IMeasurementService");
                    return true;
                }
            }
            // Delegating lets the base Binder handle its built-in codes and return false for any
            // code it does not know.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side: turns each interface call into a synchronous transaction on the remote
         * binder.
         */
        static class Proxy implements MeasurementService {
            /**
             * The binder that every call is sent through and that asBinder returns.
             */
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void sendEvent(EventParcel event, AppInfo appInfo) throws RemoteException {
                // Both parcels come from the pool and are recycled in the finally block, even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.google.android.gms.measurement.internal.IMeasurementService");
                    if (event != null) {
                        data.writeInt(1);
                        // Flags of 0 write the parcelable as an ordinary argument, not as a return
                        // value.
                        event.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    if (appInfo != null) {
                        data.writeInt(1);
                        appInfo.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    // A flag of 0 makes this a two-way call that blocks until the service replies.
                    remote.transact(1, data, reply, 0);
                    // Rethrows an exception the service recorded in the reply; on success it
                    // consumes the no-exception marker that onTransact wrote.
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendUserProperty(UserProperty property, AppInfo appInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.google.android.gms.measurement.internal.IMeasurementService");
                    if (property != null) {
                        data.writeInt(1);
                        property.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    if (appInfo != null) {
                        data.writeInt(1);
                        appInfo.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    // Code 2 routes to sendUserProperty on the Stub side.
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public byte[] queryEventBytes(EventParcel event, String name) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.google.android.gms.measurement.internal.IMeasurementService");
                    if (event != null) {
                        data.writeInt(1);
                        event.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    data.writeString(name);
                    remote.transact(9, data, reply, 0);
                    reply.readException();
                    // The array is read after readException, matching the Stub, which writes it
                    // after the no-exception marker.
                    return reply.createByteArray();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerApp(AppInfo appInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.google.android.gms.measurement.internal.IMeasurementService");
                    if (appInfo != null) {
                        data.writeInt(1);
                        appInfo.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    // Code 4; no method uses code 3, and the Stub has no case for it.
                    remote.transact(4, data, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void addConditionalEvent(EventParcel event, String origin, String name) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.google.android.gms.measurement.internal.IMeasurementService");
                    if (event != null) {
                        data.writeInt(1);
                        event.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    // Origin precedes the name, the order in which case 5 reads them.
                    data.writeString(origin);
                    data.writeString(name);
                    remote.transact(5, data, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void clearData(AppInfo appInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.google.android.gms.measurement.internal.IMeasurementService");
                    if (appInfo != null) {
                        data.writeInt(1);
                        appInfo.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    remote.transact(6, data, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<UserProperty> getUserProperties(AppInfo appInfo, boolean setName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.google.android.gms.measurement.internal.IMeasurementService");
                    if (appInfo != null) {
                        data.writeInt(1);
                        appInfo.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    // Sent as an int because the Stub reads this flag with readInt.
                    data.writeInt(setName ? 1 : 0);
                    remote.transact(7, data, reply, 0);
                    reply.readException();
                    // Returns null if the service wrote a null list.
                    return reply.createTypedArrayList(UserProperty.CREATOR);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void recordEvent(long timestamp,
                                    String origin,
                                    String name,
                                    String params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.google.android.gms.measurement.internal.IMeasurementService");
                    data.writeLong(timestamp);
                    data.writeString(origin);
                    data.writeString(name);
                    data.writeString(params);
                    // Only plain values are sent, so no parcelable markers are needed.
                    remote.transact(10, data, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getAppInstanceId(AppInfo appInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.google.android.gms.measurement.internal.IMeasurementService");
                    if (appInfo != null) {
                        data.writeInt(1);
                        appInfo.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    remote.transact(11, data, reply, 0);
                    reply.readException();
                    // The instance id is the only value in the reply after the exception header,
                    // and it may be null.
                    return reply.readString();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Sent as transaction code 5; the event may be null and travels with a marker.
     */
    void addConditionalEvent(EventParcel event, String origin, String name) throws RemoteException;

    /**
     * Sent as transaction code 6 with the app info as its only argument.
     */
    void clearData(AppInfo appInfo) throws RemoteException;

    /**
     * Sent as transaction code 11; the result is whatever string the service writes, possibly
     * null.
     */
    String getAppInstanceId(AppInfo appInfo) throws RemoteException;

    /**
     * Sent as transaction code 7, with setName encoded as an int flag.
     */
    List<UserProperty> getUserProperties(AppInfo appInfo, boolean setName) throws RemoteException;

    /**
     * Sent as transaction code 9; it returns the raw bytes the service writes into the reply.
     */
    byte[] queryEventBytes(EventParcel event, String name) throws RemoteException;

    /**
     * Sent as transaction code 10; all four values travel without markers.
     */
    void recordEvent(long timestamp, String origin, String name, String args) throws RemoteException;

    /**
     * Sent as transaction code 4.
     */
    void registerApp(AppInfo appInfo) throws RemoteException;

    /**
     * Sent as transaction code 1, with the event before the app info.
     */
    void sendEvent(EventParcel event, AppInfo appInfo) throws RemoteException;

    /**
     * Sent as transaction code 2, with the property before the app info.
     */
    void sendUserProperty(UserProperty property, AppInfo appInfo) throws RemoteException;
}
