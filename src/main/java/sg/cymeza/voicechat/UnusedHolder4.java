package sg.cymeza.voicechat;

public final class UnusedHolder4 {}
