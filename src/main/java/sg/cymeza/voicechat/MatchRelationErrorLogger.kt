/*
 * Logs a failed match relation check; the error is not rethrown.
 */
package sg.cymeza.voicechat

object MatchRelationErrorLogger : Function1<Throwable, Unit> {
  override fun invoke(p1: Throwable) {
    YYLog.info("MatchRelationLet", "checkMatchRelation fail = $p1")
  }

}
