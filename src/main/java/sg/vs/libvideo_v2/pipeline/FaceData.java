/*
 * Keeps face results as public arrays that other code writes directly. The arrays allocated here
 * have a fixed size scaled by three, and clear() resets every allocated array to a sentinel value.
 */
package sg.vs.libvideo_v2.pipeline;

import androidx.annotation.Keep;

import java.util.Arrays;

/**
 * 该类用于存储Preprocess返回的Face数据
 */
@Keep
public class FaceData {
    public static final int EACH_FACE_NUM = 216;
    public static final int EXTRA_EACH_FACE_NUM = 268;
    public static final int FOREHEAD_POINT_NUM = 46;
    public static final int FACE_POINT_NUM = 106;
    public static final int EXTRA_FACE_POINT_NUM = 134;
    public static final int MAX_FACE_NUM = 3;
    public static final int MAX_EXPRESSS_MEANTIME = 16;
    public static final int FACE_RECT_SIZE = 4;
    public static final int POSE_NUM = 4;
    public int mFaceNum;
    /**
     * Holds 3 × 216 = 648 floats, the same factor of three as MAX_FACE_NUM.
     */
    public float[] mFacePoints = new float[3 * EACH_FACE_NUM];
    public float[] mFacePointVisibility = new float[3 * FACE_POINT_NUM]; // 脸部关键点的可信度
    public float[] mFacePointVisibleProbs = new float[3 * FACE_POINT_NUM]; // 脸部关键点的概率
    public int[] mFaceIDs = new int[MAX_FACE_NUM];
    public float[] mFaceRects = new float[3 * FACE_RECT_SIZE]; // 3个人脸的矩形框数据
    public int[] mFaceActions = new int[MAX_FACE_NUM];
    public float[] mFacePointScore = new float[MAX_FACE_NUM]; // 脸部关键点可信度得分
    /**
     * These arrays start null and are not allocated here, so they must be assigned before use;
     * clear() skips them while they are null.
     */
    public float[] mExtraFacePoints;
    public float[] mForeheadPoints;
    public float[] mIrisPoints;
    public int[] mMotionResults;
    public float[] mAttributes;
    public byte[] mFaceSegmentImage;
    public int mRegionWidth;
    public int mRegionHeight;
    public long mCurrentFrameTimeStamp;
    public float[] mRegionLoc;
    public float[] mKeyPoints;
    public int orientation;

    // 将所有数据重置为默认的无效值
    public void clear() {
        // -1 marks an empty slot in every numeric array, while the segment image is zeroed and
        // mFaceNum becomes 0; orientation is not reset.
        fillFloatArray(mKeyPoints, -1.f);
        fillIntArray(mMotionResults, -1);
        fillFloatArray(mFacePoints, -1.f);
        fillFloatArray(mFacePointVisibility, -1.f);
        fillFloatArray(mExtraFacePoints, -1.f);
        fillFloatArray(mFacePointVisibleProbs, -1.f);
        fillIntArray(mFaceIDs, -1);
        fillFloatArray(mFaceRects, -1.f);
        fillIntArray(mFaceActions, -1);
        fillFloatArray(mForeheadPoints, -1.f);
        fillFloatArray(mIrisPoints, -1.f);
        fillFloatArray(mAttributes, -1.f);
        fillFloatArray(mFacePointScore, -1.f);
        fillByteArray(mFaceSegmentImage, (byte) 0);
        fillFloatArray(mRegionLoc, -1.f);
        // A region size of -1 matches the array sentinel, but the timestamp uses 0 instead.
        mRegionWidth = mRegionHeight = -1;
        mCurrentFrameTimeStamp = 0;
        mFaceNum = 0;
    }

    /**
     * Null arrays are skipped, so clear() works even before the optional arrays are assigned.
     */
    private void fillFloatArray(float[] array, float value) {
        if (array != null) {
            Arrays.fill(array, value);
        }
    }

    /**
     * The same null rule applies to int arrays such as mMotionResults.
     */
    private void fillIntArray(int[] array, int value) {
        if (array != null) {
            Arrays.fill(array, value);
        }
    }

    private void fillByteArray(byte[] array, byte value) {
        if (array != null) {
            Arrays.fill(array, value);
        }
    }
}
