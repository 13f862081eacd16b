/*
 * Holds six int fields, two base sizes and four crop edges. It writes and reads them as a fixed
 * 24-byte record in one order: width base, height base, left, right, top, bottom.
 */
package sg.dalvadex.live.room.sniff.packet;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.CrashReportCallbacks;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.cymeza.voicechat.Marshallable;

public class RoiInfo implements Marshallable {
    public int roi_width_base;
    public int roi_height_base;
    public int roi_crop_left;
    public int roi_crop_right;
    public int roi_crop_top;
    public int roi_crop_bottom;

    public RoiInfo() {
    }

    public String toString() {
        return CrashReportCallbacks.appendAndJoin(new StringBuilder("RoiInfo{roi_width_base=").append(this.roi_width_base).append(",roi_height_base=").append(this.roi_height_base).append(",roi_crop_left=").append(this.roi_crop_left).append(",roi_crop_right=").append(this.roi_crop_right).append(",roi_crop_top=").append(this.roi_crop_top).append(",roi_crop_bottom="), this.roi_crop_bottom, "}");
    }

    public int size() {
        // Six ints of 4 bytes each gives 6 × 4 = 24, matching what marshall writes and unmarshall
        // reads.
        return 24;
    }

    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.roi_width_base);
        out.putInt(this.roi_height_base);
        out.putInt(this.roi_crop_left);
        out.putInt(this.roi_crop_right);
        out.putInt(this.roi_crop_top);
        out.putInt(this.roi_crop_bottom);
        return out;
    }

    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        // On underflow, the fields already read keep their new values and the rest keep their old
        // ones, and the exception is rethrown as InvalidProtocolData.
        try {
            this.roi_width_base = in.getInt();
            this.roi_height_base = in.getInt();
            this.roi_crop_left = in.getInt();
            this.roi_crop_right = in.getInt();
            this.roi_crop_top = in.getInt();
            this.roi_crop_bottom = in.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }
}
