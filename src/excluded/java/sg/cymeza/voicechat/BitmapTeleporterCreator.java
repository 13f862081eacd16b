package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BitmapTeleporterCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel source) {
    int validate = SafeParcelReader.validateObjectHeader(source);
    int i = 0;
    ParcelFileDescriptor parcelFileDescriptor = null;
    int j = 0;
    while (source.dataPosition() < validate) {
      int readInt = source.readInt();
      switch ((char) readInt) {
        case '\u0001' :
          i = SafeParcelReader.readInt(source, readInt);
          break;
        case '\u0002' :
          parcelFileDescriptor = SafeParcelReader
              .createParcelable(source, readInt, ParcelFileDescriptor.CREATOR);
          break;
        case '\u0003' :
          j = SafeParcelReader.readInt(source, readInt);
          break;

        default :
          SafeParcelReader.skipUnknownField(source, readInt);
          break;
      }
    }
    SafeParcelReader.ensureAtEnd(source, validate);
    return new BitmapTeleporter(i, parcelFileDescriptor, j);
  }

  @Override
  public final Object[] newArray(int size) {
    return new BitmapTeleporter[size];

  }
}
