/*
 * Client-side binder proxy that turns each measurement service call into a parcel transaction for
 * the interface descriptor given to BinderProxyBase. Every method gets a request parcel from
 * obtainRequestParcel, writes its arguments in a fixed order and sends it with a numeric
 * transaction code. Void methods go through transactOneWay and read nothing back. Methods with a
 * result go through transactForReply, decode the reply parcel, recycle it and return the decoded
 * value. The write order and the code of each call must match what the remote service reads, so
 * both sides have to change together.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.measurement.internal.zzad;
import com.google.android.gms.measurement.internal.zzam;
import com.google.android.gms.measurement.internal.zzbg;
import com.google.android.gms.measurement.internal.zzmh;
import com.google.android.gms.measurement.internal.zznc;
import com.google.android.gms.measurement.internal.zzo;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementServiceProxy extends BinderProxyBase implements AppMeasurementService {
    public MeasurementServiceProxy(IBinder iBinder) {
        // The descriptor is the interface name the base class is given for every request this
        // proxy builds.
        super(iBinder, "com.google.android.gms.measurement.internal.IMeasurementService");
    }

    /**
     * Code 4 carries only the app metadata and reads no reply.
     */
    @Override
    public final void resetAppData(zzo metadata) {
        Parcel data = obtainRequestParcel();
        ParcelUtils3.writeParcelable(data, metadata);
        transactOneWay(data, 4);
    }

    /**
     * Code 2 writes the user property before the metadata, and the service reads them in that
     * order.
     */
    @Override
    public final void setUserProperty(zznc ncVar, zzo metadata) {
        Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
        ParcelUtils3.writeParcelable(obtainAndWriteInterfaceToken, ncVar);
        ParcelUtils3.writeParcelable(obtainAndWriteInterfaceToken, metadata);
        transactOneWay(obtainAndWriteInterfaceToken, 2);
    }

    /**
     * Code 17 sends three strings in the order package, key, value, and decodes the reply as a
     * typed list built with zzad.CREATOR.
     */
    @Override
    public final List<zzad> getConditionalUserProperties(String pkgName, String key, String value) {
        Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
        obtainAndWriteInterfaceToken.writeString(pkgName);
        obtainAndWriteInterfaceToken.writeString(key);
        obtainAndWriteInterfaceToken.writeString(value);
        Parcel obtainAndWriteInterfaceToken2 = transactForReply(obtainAndWriteInterfaceToken, 17);
        ArrayList<zzad> createTypedArrayList = obtainAndWriteInterfaceToken2.createTypedArrayList(zzad.CREATOR);
        obtainAndWriteInterfaceToken2.recycle();
        return createTypedArrayList;
    }

    /**
     * Code 6 carries only the metadata and reads no reply.
     */
    @Override
    public final void beginSession(zzo metadata) {
        Parcel data = obtainRequestParcel();
        ParcelUtils3.writeParcelable(data, metadata);
        transactOneWay(data, 6);
    }

    /**
     * Code 24 writes the metadata first and the bundle second, the reverse of the Java parameter
     * order. The reply is a typed list of zzmh, returned as a raw List.
     */
    @Override
    public final List queryEvents(Bundle params, zzo metadata) {
        Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
        ParcelUtils3.writeParcelable(obtainAndWriteInterfaceToken, metadata);
        ParcelUtils3.writeParcelable(obtainAndWriteInterfaceToken, params);
        Parcel obtainAndWriteInterfaceToken2 = transactForReply(obtainAndWriteInterfaceToken, 24);
        ArrayList<zzmh> createTypedArrayList = obtainAndWriteInterfaceToken2.createTypedArrayList(zzmh.CREATOR);
        obtainAndWriteInterfaceToken2.recycle();
        return createTypedArrayList;
    }

    /**
     * Code 19 writes the bundle before the metadata and reads no reply.
     */
    @Override
    public final void setDefaultEventParameters(Bundle bundle, zzo metadata) {
        Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
        ParcelUtils3.writeParcelable(obtainAndWriteInterfaceToken, bundle);
        ParcelUtils3.writeParcelable(obtainAndWriteInterfaceToken, metadata);
        transactOneWay(obtainAndWriteInterfaceToken, 19);
    }

    /**
     * Code 16 sends two strings and then the metadata, and decodes the reply as a typed list of
     * zzad.
     */
    @Override
    public final List<zzad> getUserConditionalProperties(String key, String pkgName, zzo metadata) {
        Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
        obtainAndWriteInterfaceToken.writeString(key);
        obtainAndWriteInterfaceToken.writeString(pkgName);
        ParcelUtils3.writeParcelable(obtainAndWriteInterfaceToken, metadata);
        Parcel obtainAndWriteInterfaceToken2 = transactForReply(obtainAndWriteInterfaceToken, 16);
        ArrayList<zzad> createTypedArrayList = obtainAndWriteInterfaceToken2.createTypedArrayList(zzad.CREATOR);
        obtainAndWriteInterfaceToken2.recycle();
        return createTypedArrayList;
    }

    /**
     * Code 1 writes the event and then the metadata, and reads no reply.
     */
    @Override
    public final void logEvent(zzbg event, zzo metadata) {
        Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
        ParcelUtils3.writeParcelable(obtainAndWriteInterfaceToken, event);
        ParcelUtils3.writeParcelable(obtainAndWriteInterfaceToken, metadata);
        transactOneWay(obtainAndWriteInterfaceToken, 1);
    }

    /**
     * Code 14 sends two strings, a flag and the metadata, and decodes the reply as a typed list of
     * zznc.
     */
    @Override
    public final List<zznc> getUserProperties(String pkgName, String packageName, boolean flag, zzo metadata) {
        Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
        obtainAndWriteInterfaceToken.writeString(pkgName);
        obtainAndWriteInterfaceToken.writeString(packageName);
        ClassLoader classLoader = ParcelUtils3.classLoader;
        // The boolean travels as an int: flag=true writes 1 and false writes 0.
        obtainAndWriteInterfaceToken.writeInt(flag ? 1 : 0);
        ParcelUtils3.writeParcelable(obtainAndWriteInterfaceToken, metadata);
        Parcel obtainAndWriteInterfaceToken2 = transactForReply(obtainAndWriteInterfaceToken, 14);
        ArrayList<zznc> createTypedArrayList = obtainAndWriteInterfaceToken2.createTypedArrayList(zznc.CREATOR);
        obtainAndWriteInterfaceToken2.recycle();
        return createTypedArrayList;
    }

    /**
     * Code 18 carries only the metadata and reads no reply.
     */
    @Override
    public final void endSession(zzo metadata) {
        Parcel data = obtainRequestParcel();
        ParcelUtils3.writeParcelable(data, metadata);
        transactOneWay(data, 18);
    }

    /**
     * Code 15 sends three strings and a flag, with no metadata, and decodes a typed list of zznc.
     */
    @Override
    public final List<zznc> queryUserProperties(String value1, String value2, String value3, boolean flag) {
        Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
        obtainAndWriteInterfaceToken.writeString(value1);
        obtainAndWriteInterfaceToken.writeString(value2);
        obtainAndWriteInterfaceToken.writeString(value3);
        ClassLoader classLoader = ParcelUtils3.classLoader;
        obtainAndWriteInterfaceToken.writeInt(flag ? 1 : 0);
        Parcel obtainAndWriteInterfaceToken2 = transactForReply(obtainAndWriteInterfaceToken, 15);
        ArrayList<zznc> createTypedArrayList = obtainAndWriteInterfaceToken2.createTypedArrayList(zznc.CREATOR);
        obtainAndWriteInterfaceToken2.recycle();
        return createTypedArrayList;
    }

    /**
     * Code 21 decodes a single zzam from the reply through ParcelUtils3.readParcelable.
     */
    @Override
    public final zzam getAppInstanceId(zzo metadata) {
        Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
        ParcelUtils3.writeParcelable(obtainAndWriteInterfaceToken, metadata);
        Parcel obtainAndWriteInterfaceToken2 = transactForReply(obtainAndWriteInterfaceToken, 21);
        zzam metadataVar = ParcelUtils3.readParcelable(obtainAndWriteInterfaceToken2, zzam.CREATOR);
        obtainAndWriteInterfaceToken2.recycle();
        return metadataVar;
    }

    /**
     * Code 20 carries only the metadata and reads no reply.
     */
    @Override
    public final void clearAppData(zzo metadata) {
        Parcel data = obtainRequestParcel();
        ParcelUtils3.writeParcelable(data, metadata);
        transactOneWay(data, 20);
    }

    /**
     * Code 10 writes the long first and then the three strings, with no reply.
     */
    @Override
    public final void recordTimedEvent(long time, String str, String name, String event) {
        Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
        obtainAndWriteInterfaceToken.writeLong(time);
        obtainAndWriteInterfaceToken.writeString(str);
        obtainAndWriteInterfaceToken.writeString(name);
        obtainAndWriteInterfaceToken.writeString(event);
        transactOneWay(obtainAndWriteInterfaceToken, 10);
    }

    /**
     * Code 11 returns the single string read from the reply parcel.
     */
    @Override
    public final String getAppInstanceIdString(zzo metadata) {
        Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
        ParcelUtils3.writeParcelable(obtainAndWriteInterfaceToken, metadata);
        Parcel obtainAndWriteInterfaceToken2 = transactForReply(obtainAndWriteInterfaceToken, 11);
        String readString = obtainAndWriteInterfaceToken2.readString();
        obtainAndWriteInterfaceToken2.recycle();
        return readString;
    }

    /**
     * Code 9 writes the event and then a string, and returns the byte array read from the reply.
     */
    @Override
    public final byte[] getEventBytes(zzbg event, String value) {
        Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
        ParcelUtils3.writeParcelable(obtainAndWriteInterfaceToken, event);
        obtainAndWriteInterfaceToken.writeString(value);
        Parcel obtainAndWriteInterfaceToken2 = transactForReply(obtainAndWriteInterfaceToken, 9);
        byte[] createByteArray = obtainAndWriteInterfaceToken2.createByteArray();
        obtainAndWriteInterfaceToken2.recycle();
        return createByteArray;
    }

    /**
     * Code 12 writes the property before the metadata and reads no reply.
     */
    @Override
    public final void setConditionalUserProperty(zzad property, zzo metadata) {
        Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
        ParcelUtils3.writeParcelable(obtainAndWriteInterfaceToken, property);
        ParcelUtils3.writeParcelable(obtainAndWriteInterfaceToken, metadata);
        transactOneWay(obtainAndWriteInterfaceToken, 12);
    }
}
