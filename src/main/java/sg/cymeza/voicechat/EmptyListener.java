package sg.cymeza.voicechat;

public interface EmptyListener {}
