package sg.cymeza.voicechat

/** Reports network probe results to the probe log. */
class NetProbeReporter
