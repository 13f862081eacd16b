/*
 * Declares the Reason enum of result codes, SUCCESS and five failure kinds, nested in a
 * ViewComponent whose base constructor receives null.
 */
package sg.dalvadex.live.component.roomdetail;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import sg.evreria.arch.mvvm.ViewComponent;

public final class LiveCoverUploader extends ViewComponent {
    public enum Reason {
        SUCCESS,
        NO_PERMISSION,
        CROP_FAILED,
        UPLOAD_FAILED,
        ILLEGAL_COVER,
        REQUEST_FAILED;

        /**
         * Built once from values() when the class loads, so getEntries returns the same immutable
         * list, in declaration order, on every call.
         */
        private static final EnumEntries<Reason> ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries<Reason> getEntries() {
            return ENTRIES;
        }
    }

    protected LiveCoverUploader() {
        super(null);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        throw null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        throw null;
    }
}
