package sg.cymeza.voicechat;

/**
 * Value object. Instances built by this constructor always carry eventCode 0.
 */
public final class Event extends SurfaceProvider.BaseEvent {
    public final int eventCode;
    public final SurfaceProvider surfaceOutput;

    public Event(SurfaceOutputImpl surfaceOutputImpl) {
        this.eventCode = 0;
        this.surfaceOutput = surfaceOutputImpl;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Matches any BaseEvent with the same code and an equal surface output, whatever its
        // class.
        if (obj instanceof SurfaceProvider.BaseEvent) {
            SurfaceProvider.BaseEvent event = (SurfaceProvider.BaseEvent) obj;
            if (this.eventCode == event.getEventCode() && this.surfaceOutput.equals(event.getSurfaceOutput())) {
                return true;
            }
        }
        return false;
    }

    @Override // sg.cymeza.voicechat.SurfaceProvider.BaseEvent
    public final int getEventCode() {
        return this.eventCode;
    }

    @Override // sg.cymeza.voicechat.SurfaceProvider.BaseEvent
    public final SurfaceProvider getSurfaceOutput() {
        return this.surfaceOutput;
    }

    @Override
    public final int hashCode() {
        // Example: code 0 gives (0 ^ 1000003) * 1000003, which is then XORed with the surface
        // hash. Equal objects hash equally.
        return ((this.eventCode ^ 1000003) * 1000003) ^ this.surfaceOutput.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder out = new StringBuilder("Event{eventCode=");
        out.append(this.eventCode);
        out.append(", surfaceOutput=");
        out.append(this.surfaceOutput);
        out.append("}");
        return out.toString();
    }
}
