/*
 * Rebuilds an ActivityTransition from a safe-parcel: the object header gives the end position,
 * each field header is dispatched by field id, unknown ids are skipped, and ensureAtEnd checks the
 * read stopped at that end.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.ActivityTransition;

public final class ActivityTransitionCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel0) {
      int i = SafeParcelReader.validateObjectHeader(parcel0);
      int type = 0;
      int transitionType = 0;
      while(parcel0.dataPosition() < i) {
         int i4 = parcel0.readInt();
         // Casting the header to char keeps its low 16 bits, the field id; fields absent from the
         // parcel leave type and transitionType at 0.
         switch(((char)i4)) {
            case 1: {
               type = SafeParcelReader.readInt(parcel0, i4);
               continue;
            }
            case 2: {
               transitionType = SafeParcelReader.readInt(parcel0, i4);
               continue;
            }
            default: {
               SafeParcelReader.skipUnknownField(parcel0, i4);
           }
        }

     }

     SafeParcelReader.ensureAtEnd(parcel0, i);
     return new ActivityTransition(type, transitionType);
   }

   @Override
   public final Object[] newArray(int i) {
      return new ActivityTransition[i];
   }
}
