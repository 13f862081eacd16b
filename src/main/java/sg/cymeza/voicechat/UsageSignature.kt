package sg.cymeza.voicechat

/** Marker created once per process by ConfigInitHelper. */
class UsageSignature
