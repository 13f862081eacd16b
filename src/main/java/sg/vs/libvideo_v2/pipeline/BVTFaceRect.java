/*
 * Holds one face rectangle, the BVT image size it refers to and a mirror flag, all set together by
 * setBVTFaceRect and read back by getters.
 */
package sg.vs.libvideo_v2.pipeline;

import android.graphics.Rect;

import androidx.annotation.Keep;

@Keep
public class BVTFaceRect {
    private Rect mFaceRect;
    private boolean mIsMirror; // BVT是否是镜像坐标，true为镜像坐标，false正方向坐标
    private int mBvtImageWidth;
    private int mBvtImageHeight;

    public int getBvtImageHeight() {
        return mBvtImageHeight;
    }

    public int getBvtImageWidth() {
        return mBvtImageWidth;
    }

    public boolean getIsMirror() {
        return mIsMirror;
    }

    public Rect getRect() {
        return mFaceRect;
    }

    public void setBVTFaceRect(Rect faceRect, int mirror, int bvtImageWidth,int bvtImageHeight){
        mFaceRect = faceRect;
        // Any nonzero int, such as 1 or -1, counts as mirrored.
        mIsMirror = mirror != 0;
        mBvtImageWidth = bvtImageWidth;
        mBvtImageHeight = bvtImageHeight;
    }
}
