/*
 * Serves two roles from one object. As a result callback it sends its name over a Binder parcel to
 * the SMS retriever service. As a statement source it reports that name and binds its argument
 * array, if it has one, onto an SQL program. The constructor used decides which field is set, and
 * the other field stays null.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;

public final class SqlStatement implements NamedListenerSource, ResultCallback13 {
    public final String name;
    public final Object args;

    public SqlStatement(String name) {
        this.name = name;
        this.args = null;
    }

    public SqlStatement(PlayServicesApiClientHelper playServicesApiClientHelper) {
        this.args = playServicesApiClientHelper;
        this.name = null;
    }

    @Override
    public final void deliverResult(com.google.android.gms.common.api.z.v client, Object obj) {
        com.google.android.gms.common.internal.y apiClient = (SmsRetrieverClient) client;
        FailureCallback failureCallback = (FailureCallback) obj;
        SmsRetrieverServiceProxy service = (SmsRetrieverServiceProxy) apiClient.e();
        // The failure callback is wrapped in a Binder so the remote side can call back; the parcel
        // carries the interface token, the name and then the binder, and the service must read
        // them in that order.
        CallbackBinder callbackBinder = new CallbackBinder(failureCallback);
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(service.descriptor);
        parcel.writeString(this.name);
        int i = DefaultValues.defaultValue;
        parcel.writeStrongBinder(callbackBinder);
        service.transact(parcel, 2);
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final void attach(SqlProgram sqlProgram) {
        // Binding happens only when args holds an Object[]; when args is null or any other object,
        // nothing is bound.
        Object[] objArr = this.args instanceof Object[] ? (Object[]) this.args : null;
        if (objArr != null) {
            int length = objArr.length;
            int i = 0;
            while (i < length) {
                Object obj = objArr[i];
                // The index is advanced before binding because SQL parameters are 1-based: element
                // 0 binds at 1, element 1 at 2.
                i++;
                if (obj == null) {
                    sqlProgram.bindNull(i);
                } else if (obj instanceof byte[]) {
                    sqlProgram.bindBlob(i, (byte[]) obj);
                } else {
                    // Floats are widened to double and all integral types to long, so 3.5f binds
                    // as 3.5 and (short) 7 as 7L.
                    if (obj instanceof Float) {
                        sqlProgram.bindDouble(i, ((Float) obj).floatValue());
                    } else if (obj instanceof Double) {
                        sqlProgram.bindDouble(i, ((Double) obj).doubleValue());
                    } else if (obj instanceof Long) {
                        sqlProgram.bindLong(i, ((Long) obj).longValue());
                    } else if (obj instanceof Integer) {
                        sqlProgram.bindLong(i, ((Integer) obj).intValue());
                    } else if (obj instanceof Short) {
                        sqlProgram.bindLong(i, ((Short) obj).shortValue());
                    } else if (obj instanceof Byte) {
                        sqlProgram.bindLong(i, ((Byte) obj).byteValue());
                    } else if (obj instanceof String) {
                        sqlProgram.bindString(i, (String) obj);
                    } else {
                        // Any other type, such as a Character, throws and reports its 1-based
                        // index.
                        if (!(obj instanceof Boolean)) {
                            throw new IllegalArgumentException("Cannot bind " + obj + " at index " + i + " Supported types: null, byte[], float, double, long, int, short, byte, string");
                        }
                        // Booleans bind as 1 for true and 0 for false.
                        sqlProgram.bindLong(i, true != ((Boolean) obj).booleanValue() ? 0L : 1L);
                    }
                }
            }
        }
    }
}
