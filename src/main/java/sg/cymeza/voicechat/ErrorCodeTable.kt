package sg.cymeza.voicechat

/** The error-code table of dynamic-module installs, handed out by the ServiceContainer. */
object ErrorCodeTable
