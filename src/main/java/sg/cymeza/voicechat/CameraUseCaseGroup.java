/*
 * Holds one shared VideoFrameInfo together with a list of use cases and a list of RetryCodes, all
 * in final fields. The nested Builder only declares state, with raw ArrayLists for its lists.
 */
package sg.cymeza.voicechat;

import androidx.camera.core.UseCase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CameraUseCaseGroup {
    public final VideoFrameInfo sessionConfig;
    public final List<UseCase> useCases;
    public final List<RetryCodes> sharedEffects;

    public static final class Builder {
        /**
         * Holds 1, 2, 4, 3 and 7 in that order; Arrays.asList gives a fixed-size list, so add or
         * remove throws.
         */
        public static final List<Integer> ALLOWED_IDS = Arrays.asList(1, 2, 4, 3, 7);
        public final ArrayList sharedEffectList = new ArrayList();
        public VideoFrameInfo sharedSessionConfig;
        public final ArrayList useCaseList = new ArrayList();
    }

    /**
     * The lists are stored as given, so later changes made by the caller show through this object.
     */
    public CameraUseCaseGroup(VideoFrameInfo videoFrameInfo, ArrayList arrayList, ArrayList arrayList2) {
        this.sessionConfig = videoFrameInfo;
        this.useCases = arrayList;
        this.sharedEffects = arrayList2;
    }
}
