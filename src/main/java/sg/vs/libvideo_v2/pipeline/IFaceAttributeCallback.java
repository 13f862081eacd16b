package sg.vs.libvideo_v2.pipeline;

import androidx.annotation.Keep;

/**
 * Exactly one of the two methods reports the result of each analysis.
 */
@Keep
public interface IFaceAttributeCallback {
    /**
     * 分析成功回调接口
     *
     * @param faceAttr 分析后的属性值
     */
    @Keep
    void onFaceAttributeSucceed(FaceAttribute faceAttr);

    /**
     * 分析失败回调接口
     *
     * @param errorCode 错误码
     */
    @Keep
    void onFaceAttributeError(int errorCode);
}
