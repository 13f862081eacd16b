/*
 * Orders SessionConfig.u entries by the class in their u().d field: androidx.camera.core.f ranks
 * 0, MediaCodec ranks 2 and any other class ranks 1, and compare returns the difference of the two
 * ranks.
 */
package sg.cymeza.voicechat;

import android.media.MediaCodec;

import androidx.camera.core.impl.SessionConfig;

import java.util.Comparator;

public final class SessionConfigComparator implements Comparator {
    public final CameraQuirks4 quirks;

    public SessionConfigComparator(CameraQuirks4 quirks) {
        this.quirks = quirks;
    }

    @Override
    public final int compare(Object left, Object right) {
        SessionConfig.u configA = (SessionConfig.u) left;
        SessionConfig.u configB = (SessionConfig.u) right;
        // Dereferences quirks, so a null quirks fails here with NullPointerException before any
        // comparison.
        quirks.getClass();

        // MediaCodec surfaces sort last, androidx.camera.core.f surfaces first
        Class surfaceClassA = configA.u().d;
        int priorityA = surfaceClassA == MediaCodec.class ? 2 : (surfaceClassA == androidx.camera.core.f.class ? 0 : 1);

        Class surfaceClassB = configB.u().d;
        int priorityB = surfaceClassB == MediaCodec.class ? 2 : (surfaceClassB == androidx.camera.core.f.class ? 0 : 1);

        // An f entry against a MediaCodec entry gives 0 - 2 = -2, so f sorts first; entries of the
        // same class give 0.
        return priorityA - priorityB;
    }
}
