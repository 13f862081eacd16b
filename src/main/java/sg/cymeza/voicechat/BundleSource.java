/*
 * Interface for an object that exposes its argument Bundle and accepts a Parcelable as data.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;
import android.os.Parcelable;

public interface BundleSource {
    Bundle getArguments();

    void setData(Parcelable parcelable);
}
