package sg.cymeza.voicechat

/**
 * The "guest_pk_config" setting's JSON text (countdownValue, punishmentDuration, escapeDuration), which
 * LazyStringHolder holds for the guest PK config parsers.
 */
class GuestPkConfigProvider : () -> String? {
    override fun invoke(): String? = AudioConfigHelper.getAppConfigSettings().getGuestPkConfig()
}
