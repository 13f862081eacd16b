package sg.vs.libvideo_v2.cam.abs;

import java.util.Arrays;

public final class HEProperties {
    /**
     * fields of a camera operate status
     */
    public enum OperateStatus {
        /**
         * camera ID
         */
        cameraId,
        /**
         * facing front flag
         */
        isFront,
        /**
         * apiLevel
         */
        api,
        /**
         * capSize
         */
        capSize,
        /**
         * status
         */
        status,
        /**
         * error msg
         */
        errMsg,
        /**
         * exception
         */
        exception,
        /**
         * exception's stack trace
         */
        stackTrace,
        ;
    }

    /**
     * extracts the values of one parameter from the buffer, using the offset table
     * result length = savedOffset[index] - savedOffset[index - 1]
     * if index is 0; result length = savedOffset[index] - 0
     * returns null if the length is <= 0
     */
    public static int[] extractParamValues(HEDeviceParam byIndex, int[] savedOffset, int[] paramBuffer) {
        // savedOffset holds cumulative end offsets and needs at least ordinal + 1 entries. For
        // example, offsets {2, 5} and ordinal 1 copy paramBuffer[2..5), which is 3 values. The
        // result is a new array.
        int i = byIndex.ordinal();
        int start = i != 0 ? savedOffset[i - 1] : 0;
        int end = savedOffset[i];
        if (end - start > 0) {
            return Arrays.copyOfRange(paramBuffer, start, end);
        }
        return null;
    }


}
