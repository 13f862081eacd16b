/*
 * Parcelable creator that rebuilds a ModuleInstallResponse from a parcel. It reads fields until
 * the parcel position reaches a bound taken from the header. Casting each field header int to char
 * keeps its low 16 bits as the field id. Id 1 fills digitCount, id 2 fills free, and any other id
 * is handed to another reader call. Fields that are absent keep 0 and false.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;

public final class ModuleInstallResponseCreator implements Parcelable.Creator<ModuleInstallResponse> {

    @Override
    public ModuleInstallResponse createFromParcel(Parcel p) {
        int digitCount = 0;
        boolean free = false;

        int count = SafeParcelReader.p(p);
        while (p.dataPosition() < count) {
            int id = p.readInt();
            switch ((char) id) {
                case 1:
                    digitCount = SafeParcelReader.j(p, id);
                    break;
                case 2:
                    free = SafeParcelReader.f(p, id);
                    break;
                default:
                    SafeParcelReader.o(p, id);
            }
        }
        SafeParcelReader.e(p, count);
        return new ModuleInstallResponse(digitCount, free);
    }

    @Override
    public ModuleInstallResponse[] newArray(int size) {
        return new ModuleInstallResponse[size];
    }
}
