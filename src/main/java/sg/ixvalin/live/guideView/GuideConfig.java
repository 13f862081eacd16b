/*
 * Holds a flat set of int and boolean display settings, such as alpha, view and colour ids,
 * paddings, corner and dismiss options, and carries them across a Parcel. CREATOR reads values in
 * one fixed sequence, and writeToParcel must produce them in the same positions. A new field must
 * therefore be added at the same place in both.
 */
package sg.ixvalin.live.guideView;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class GuideConfig implements Parcelable {

    public static final Creator<GuideConfig> CREATOR = new Creator<GuideConfig>() {
        public final GuideConfig createFromParcel(Parcel parcel) {
            // Starts from the declared defaults, so fields that are never parcelled (animation
            // ids, target view, outside-touch flag) keep those defaults in a rebuilt copy.
            GuideConfig m = new GuideConfig();
            m.mAlpha = parcel.readInt();
            m.mFullingViewId = parcel.readInt();
            m.mTargetViewId = parcel.readInt();
            m.mFullingColorId = parcel.readInt();
            m.mDismissType = parcel.readInt();
            m.mCorner = parcel.readInt();
            m.mPaddingStart = parcel.readInt();
            m.mPaddingTop = parcel.readInt();
            m.mPaddingEnd = parcel.readInt();
            m.mPaddingBottom = parcel.readInt();
            m.mGraphStyle = parcel.readInt();
            // Each boolean travels as one byte, and only the value 1 reads back as true.
            m.mAutoDismiss = parcel.readByte() == 1;
            m.mOverlayTarget = parcel.readByte() == 1;
            m.mDivideStatus = parcel.readByte() == 1;
            m.mHighlight = parcel.readByte() == 1;
            m.mDismissMethod = parcel.readInt();
            m.mMaskAdditionalHeight = parcel.readInt();
            m.mNeedStroke = parcel.readByte() == 1;
            return m;
        }

        public final GuideConfig[] newArray(int i) {
            return new GuideConfig[i];
        }
    };
    int mAlpha = 255, mFullingViewId = -1, mTargetViewId = -1, mFullingColorId = android.R.color.black;
    boolean mNeedStroke, mAutoDismiss = true, mOverlayTarget;
    int mEnterAnimationId = -1, mExitAnimationId = -1;
    boolean mDivideStatus = true, mHighlight = true;
    int mDismissType = -1, mDismissMethod = 5;
    int mCorner, mPaddingStart, mPaddingTop, mPaddingEnd, mPaddingBottom, mGraphStyle;
    int mMaskAdditionalHeight;
    /**
     * Holds a live View reference that is not written to the parcel.
     */
    View mTargetView;
    boolean mOutsideTouchable;

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Same order as createFromParcel reads.
        parcel.writeInt(mAlpha);
        parcel.writeInt(mFullingViewId);
        parcel.writeInt(mTargetViewId);
        parcel.writeInt(mFullingColorId);
        parcel.writeInt(mDismissType);
        parcel.writeInt(mCorner);
        parcel.writeInt(mPaddingStart);
        parcel.writeInt(mPaddingTop);
        parcel.writeInt(mPaddingEnd);
        parcel.writeInt(mPaddingBottom);
        parcel.writeInt(mGraphStyle);
        parcel.writeByte((byte) (mAutoDismiss ? 1 : 0));
        parcel.writeByte((byte) (mOverlayTarget ? 1 : 0));
        parcel.writeByte((byte) (mDivideStatus ? 1 : 0));
        parcel.writeInt((byte) (mHighlight ? 1 : 0));
        parcel.writeInt(mDismissMethod);
        parcel.writeInt(mMaskAdditionalHeight);
        parcel.writeInt((byte) (mNeedStroke ? 1 : 0));
    }
}
