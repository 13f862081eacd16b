package sg.cymeza.voicechat;

public interface EmptyMarker {}
