package sg.cymeza.voicechat

/**
 * Result of a resumed continuation together with its cancellation handler, cancellation callback and cause.
 */
internal data class ResumeState(
   @JvmField val result: Any?,
   @JvmField val cancelHandler: CancelHandler2? = null,
   @JvmField val onCancellation: Function1<Throwable, Unit>? = null,
   @JvmField val idempotentResume: Any? = null,
   @JvmField val cancelCause: Throwable? = null
) {
   /**
    * The text uses the name CompletedContinuation, not ResumeState, so anything matching on this
    * string must use that name.
    */
   override fun toString(): String = "CompletedContinuation(result=$result, cancelHandler=$cancelHandler, onCancellation=$onCancellation, idempotentResume=$idempotentResume, cancelCause=$cancelCause)"
}
