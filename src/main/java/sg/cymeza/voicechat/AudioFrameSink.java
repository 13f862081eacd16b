package sg.cymeza.voicechat;

import java.nio.ByteBuffer;

/**
 * onFrame returns false when the frame was not handled; readiness and closure are reported
 * separately.
 */
public interface AudioFrameSink {

   // 是否已准备好
   boolean isReady();

   // 是否已关闭
   boolean isClosed();

   /**
    * 分发处理音频数据
    *
    * @param buffer     待处理 buffer
    * @param length     buffer 有效数据长度
    * @param sampleRate 采样率
    * @param channel    音频通道参数
    * @param timeStamp  音频时间戳
    * @return 是否处理成功
    */
   boolean onFrame(ByteBuffer buffer, int length, boolean primaryFlag, boolean secondaryFlag, int sampleRate, int channel, long timeStamp);
}
