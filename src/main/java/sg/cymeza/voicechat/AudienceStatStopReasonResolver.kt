package sg.cymeza.voicechat

/**
 * Settings for recovering an audience stat's stop reason: a crash or process death up to
 * endToleranceMs after the stat's recorded end still counts as its cause.
 */
class AudienceStatStopReasonResolver(@JvmField val endToleranceMs: Long = 5000L)
