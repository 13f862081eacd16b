package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionRequest;

import java.util.ArrayList;

public final class ActivityTransitionRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList transitions = null;
        String tag = null;
        ArrayList clientIdentities = null;
        String clientName = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            char fieldId = (char) readInt;
            if (fieldId != '\u0001') {
                if (fieldId != '\u0002') {
                    if (fieldId != '\u0003') {
                        if (fieldId != '\u0004') {
                            SafeParcelReader.skipUnknownField(parcel, readInt);
                        } else {
                            clientName = SafeParcelReader.createString(parcel, readInt);
                        }
                    } else {
                        clientIdentities = SafeParcelReader.createTypedList(parcel, readInt, ClientIdentity.CREATOR);
                    }
                } else {
                    tag = SafeParcelReader.createString(parcel, readInt);
                }
            } else {
                transitions = SafeParcelReader.createTypedList(parcel, readInt, ActivityTransition.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ActivityTransitionRequest(transitions, tag, clientIdentities, clientName);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ActivityTransitionRequest[size];
    }
}
