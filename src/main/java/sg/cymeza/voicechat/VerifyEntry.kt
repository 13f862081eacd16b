package sg.cymeza.voicechat

/** The entry into identity verification that the verify-cert push manager provides as [VerifyCertPushService]. */
interface VerifyEntry : VerifyCertPushService
