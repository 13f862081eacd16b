/*
 * Holds busy and background flags. toString always reports isLive=false.
 */
package sg.cymeza.voicechat;

public final class BusyMonitorData {
    public boolean busy = false;
    public boolean background = false;

    @Override
    public final String toString() {
        return "BusyMonitorData{isBusy=" + this.busy + ", isBackground=" + this.background + ", isLive=false}";
    }
}
