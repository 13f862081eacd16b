/*
 * Mutable bundle of frame data for a render pass: sizes, timestamp, textures, camera facing, face
 * data and raw frame buffer details.
 */
package sg.vs.libvideo_v2.pipeline;

import androidx.annotation.Keep;

/**
 * 该类用于存储Preprocess回调时送入的数据
 */
@Keep
public class VenusRenderParam {
    public int mWidth;
    public int mHeight;
    public long mTimestamp;
    public int mOrgTexture;
    public boolean mIsFrontCamera = true;
    public FaceData mFaceData;
    public float[] mVenusAnalysisVec;
    public boolean mIsLoadedState = true;
    public int mOutTexture;
    public int mRawDataWidth;
    public int mRawDataHeight;
    public int mGiftOutTexture;
    public int mGiftOutWidth;
    public int mGiftOutHeight;
    public byte mRawData[];
    public long mRawDataAddress;
    public int mRawDataFormat = 3;

    /**
     * Overwrites ten fields at once; mVenusAnalysisVec, mIsLoadedState, mOutTexture, the gift
     * fields and mRawData keep whatever values they had.
     */
    public void updateData(int width, int height, long timestamp, int orgTexture, boolean isFrontCamera, FaceData faceData, long rawDataAddress, int rawDataWidth, int rawDataHeight, int rawDataFormatType) {
        mWidth = width;
        mHeight = height;
        mTimestamp = timestamp;
        mOrgTexture = orgTexture;
        mIsFrontCamera = isFrontCamera;
        // faceData is kept by reference, so later changes to that FaceData show up here.
        mFaceData = faceData;
        mRawDataAddress = rawDataAddress;
        mRawDataWidth = rawDataWidth;
        mRawDataHeight = rawDataHeight;
        mRawDataFormat = rawDataFormatType;
    }
}
