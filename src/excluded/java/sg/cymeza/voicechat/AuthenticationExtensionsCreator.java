package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.AuthenticationExtensions;
import com.google.android.gms.fido.fido2.api.common.FidoAppIdExtension;
import com.google.android.gms.fido.fido2.api.common.GoogleThirdPartyPaymentExtension;
import com.google.android.gms.fido.fido2.api.common.UserVerificationMethodExtension;
import com.google.android.gms.fido.fido2.api.common.zzab;
import com.google.android.gms.fido.fido2.api.common.zzad;
import com.google.android.gms.fido.fido2.api.common.zzag;
import com.google.android.gms.fido.fido2.api.common.zzai;
import com.google.android.gms.fido.fido2.api.common.zzak;
import com.google.android.gms.fido.fido2.api.common.zzaw;
import com.google.android.gms.fido.fido2.api.common.zzs;
import com.google.android.gms.fido.fido2.api.common.zzu;
import com.google.android.gms.fido.fido2.api.common.zzz;

public final class AuthenticationExtensionsCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int p = SafeParcelReader.validateObjectHeader(parcel);
    FidoAppIdExtension fidoAppIdExtension = null;
    zzs extensionField3 = null;
    UserVerificationMethodExtension userVerificationMethodExtension = null;
    zzz extensionField5 = null;
    zzab extensionField6 = null;
    zzad extensionField7 = null;
    zzu extensionField8 = null;
    zzag extensionField9 = null;
    GoogleThirdPartyPaymentExtension googleThirdPartyPaymentExtension = null;
    zzak extensionField11 = null;
    zzaw extensionField12 = null;
    zzai extensionField13 = null;
    // each header carries the field id in its low 16 bits
    while (parcel.dataPosition() < p) {
      int readInt = parcel.readInt();
      switch ((char) readInt) {
        case '\u0002':
          fidoAppIdExtension = SafeParcelReader.createParcelable(parcel, readInt, FidoAppIdExtension.CREATOR);
          break;
        case '\u0003':
          extensionField3 = SafeParcelReader.createParcelable(parcel, readInt, zzs.CREATOR);
          break;
        case '\u0004':
          userVerificationMethodExtension = SafeParcelReader.createParcelable(parcel, readInt, UserVerificationMethodExtension.CREATOR);
          break;
        case '\u0005':
          extensionField5 = SafeParcelReader.createParcelable(parcel, readInt, zzz.CREATOR);
          break;
        case '\u0006':
          extensionField6 = SafeParcelReader.createParcelable(parcel, readInt, zzab.CREATOR);
          break;
        case '\u0007':
          extensionField7 = SafeParcelReader.createParcelable(parcel, readInt, zzad.CREATOR);
          break;
        case '\b':
          extensionField8 = SafeParcelReader.createParcelable(parcel, readInt, zzu.CREATOR);
          break;
        case '\t':
          extensionField9 = SafeParcelReader.createParcelable(parcel, readInt, zzag.CREATOR);
          break;
        case '\n':
          googleThirdPartyPaymentExtension = SafeParcelReader.createParcelable(parcel, readInt, GoogleThirdPartyPaymentExtension.CREATOR);
          break;
        case 11:
          extensionField11 = SafeParcelReader.createParcelable(parcel, readInt, zzak.CREATOR);
          break;
        case '\f':
          extensionField12 = SafeParcelReader.createParcelable(parcel, readInt, zzaw.CREATOR);
          break;
        case '\r':
          extensionField13 = SafeParcelReader.createParcelable(parcel, readInt, zzai.CREATOR);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, readInt);
          break;
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, p);
    return new AuthenticationExtensions(fidoAppIdExtension, extensionField3, userVerificationMethodExtension, extensionField5, extensionField6, extensionField7, extensionField8, extensionField9, googleThirdPartyPaymentExtension, extensionField11, extensionField12, extensionField13);
  }

  @Override
  public final Object[] newArray(int i) {
    return new AuthenticationExtensions[i];
  }
}
