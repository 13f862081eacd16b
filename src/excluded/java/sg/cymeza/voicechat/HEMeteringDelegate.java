/*
 * Handles camera metering changes and forwards packets to the latest metering object. On each
 * non-null change while a listener is set, it logs the old and new exposure status and picks a
 * path by the status ordinal. One path sets the metering area and may request focus on the new
 * rect; the other resets metering and focus and reports the reset. The listener is treated as a
 * MeteringDelegate whose counters feed MeteringStats. The new value is stored last in every case,
 * and onPacket reads that stored value.
 */
package sg.cymeza.voicechat;

import android.graphics.Rect;

import java.util.ArrayList;

import sg.vs.libvideo_v2.cam.metering.FaceMetering;
import sg.vs.libvideo_v2.cam.metering.HEManualType;
import sg.vs.libvideo_v2.cam.metering.HEMetering;
import sg.vs.libvideo_v2.cam.metering.MeteringDelegate;

public final class HEMeteringDelegate implements PacketReceiver {
    /**
     * Holds the value from the last onMeteringChanged call; it becomes "previous" on the next
     * change and is the packet target for onPacket.
     */
    public HEMetering meteringInfo;
    /**
     * When non-null it must be a MeteringDelegate, because it is cast before the try block, so a
     * failed cast is not caught there.
     */
    public MeteringListener listener;

    public final void onMeteringChanged(HEMetering metering) {
        if (this.listener != null) {
            HEMetering previous = this.meteringInfo;
            MeteringDelegate delegate = (MeteringDelegate) this.listener;
            if (metering != null) {
                Rect rect = metering.meteringRect;
                // Outside the try block; the first change has no previous metering.
                String previousStatus = previous != null ? previous.exposureStatus.name() : "null";
                HEMetering.ExposureStatus status = metering.exposureStatus;
                VideoLog.info("HEMeteringDelegate", "onMeteringChanged:" + previousStatus + ";" + status.name());
                try {
                    // Ordinal 2 counts a change and then shares the ordinal 0 path; any other
                    // ordinal takes the reset path.
                    int ordinal = status.ordinal();
                    CameraController camera = delegate.camera;
                    int meteringResult = 0;
                    int focusResult = 0;
                    switch (ordinal) {
                        case 2:
                            // Only ordinal 2 reaches this increment; ordinal 0 enters the case
                            // below directly.
                            delegate.meteringChangeCount++;
                            // fall through
                        case 0: {
                            // meteringResult becomes 1 only when setMeteringArea returns a
                            // positive value, so any zero or negative return counts as 0.
                            meteringResult = camera.setMeteringArea(1000, rect) > 0 ? 1 : 0;
                            ArrayList<Integer> focusSupport = new ArrayList<>();
                            camera.queryFocusSupport(focusSupport);
                            // Focus is requested only when the query fills at least one entry and
                            // the first entry is positive; an empty list leaves focusResult at 0.
                            if (focusSupport.size() > 0 && focusSupport.get(0).intValue() > 0) {
                                VideoLog.info("HEMeteringDelegate", "requestFocus!");
                                int focusSucceeded = camera.requestFocus(1000, rect) > 0 ? 1 : 0;
                                // Face-manual requests are not reported; post-increment means the
                                // report gets the count from before this request.
                                if (delegate.manualType != HEManualType.TYPE_MANUAL_FACE) {
                                    MeteringStats.report(0, delegate.focusRequestCount++, delegate.meteringChangeCount,
                                            focusSucceeded != 0);
                                }
                                focusResult = focusSucceeded;
                            }
                            break;
                        }
                        default: {
                            camera.resetMetering();
                            camera.resetFocus();
                            CameraEventReporter reporter = delegate.eventReporter;
                            if (reporter != null) {
                                // The array ends up as {1, 0, 0}; index 1 keeps its default of 0.
                                int[] values = new int[3];
                                values[0] = 1;
                                values[2] = 0;
                                reporter.report(0, delegate.camera.getDeviceId(), 4, null, values, null);
                            }
                            // Each reset is reported as a success, with resetCount taken before it
                            // is incremented.
                            MeteringStats.report(1, delegate.resetCount++, delegate.meteringChangeCount, true);
                            break;
                        }
                    }
                    // The state callback is skipped only when both values are FaceMetering; a null
                    // previous is never an instance, so the first change always reaches it. The
                    // third argument adds the two results: metering 1 and focus 1 give 2, metering
                    // 0 and focus 1 give 1, and the reset path gives 0.
                    if (!(previous instanceof FaceMetering) || !(metering instanceof FaceMetering)) {
                        delegate.onMeteringStateChanged(previous, metering,
                                focusResult != 0 ? meteringResult + 1 : meteringResult);
                    }
                } catch (Exception e) {
                    // Camera failures are only logged; meteringInfo is still updated below.
                    VideoLog.info("HEMeteringDelegate", e.getMessage() + ";changeState:" + status.name() + ";rect:" + rect);
                }
            }
        }
        // Stored even when the listener or the new value is null, so a null change stops packet
        // forwarding.
        this.meteringInfo = metering;
    }

    @Override
    public final void onPacket(int playerId, int packetType, byte[] data) {
        // Packets are dropped until an earlier onMeteringChanged set a non-null value.
        HEMetering info = this.meteringInfo;
        if (info != null) {
            info.processPacket(playerId, packetType, data);
        }
    }
}
