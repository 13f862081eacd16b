/*
 * Holds a visibility flag, always true after construction, and prints it inside a fixed string
 * whose position and size fields all read zero.
 */
package sg.cymeza.voicechat;

public class LineSeatFrameInfo {
    public final boolean visible;

    public LineSeatFrameInfo() {
        this.visible = true;
    }

    @Override
    public final String toString() {
        return MapFormatter.appendAndBuild(new StringBuilder("LineSeatFrameInfo{pos=0, visible="), this.visible,
                ", top=0, left=0, right=0, bottom=0, width=0, height=0}");
    }
}
