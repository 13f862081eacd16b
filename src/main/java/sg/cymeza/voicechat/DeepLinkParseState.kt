/*
 * Parse step of the deep link state machine. On start it records an elapsed-realtime stamp and
 * passes it to handleLink inside a DeepLinkResultCallback. Results come back through onTick for
 * success and onError for failure, each with a stamp. Only a result whose stamp matches advances
 * the machine: success moves to DeepLinkHandleStep, and failure records PARSE_FAILED and moves to
 * DestroyedDeepLinkStep. Results with other stamps are logged and reported through onRetry.
 */
package sg.cymeza.voicechat

import android.os.SystemClock
import sg.evreria.al.deeplink.DestroyReason
import sg.evreria.al.deeplink.machine.DeepLinkStep
import sg.evreria.al.deeplink.parser.DeepLinkParserException

internal class DeepLinkParseState : DeepLinkState2() {

    override val step: DeepLinkStep = DeepLinkStep.PARSE

    /**
     * Holds -1 until onStart runs, so before then only a result carrying -1 would match.
     */
    private var targetStamp: Long = -1

    override fun onStart() {
        super.onStart()
        // Each start takes a fresh stamp, so results tied to an earlier start no longer match.
        targetStamp = SystemClock.elapsedRealtime()
        checkNotNull(machine.logConfig).handleLink(machine.pack, DeepLinkResultCallback(machine, targetStamp))
    }

    override fun onStop() {
        super.onStop()
        machine.logConfig.parseLink(machine.pack)
    }

    override fun onTick(stamp: Long) {
        when {
            // 时间戳不匹配，忽略
            stamp != targetStamp -> {
                DeepLinkLog.log(3, tag, "onAppLinkSuccess: Target stamp is $targetStamp but received $stamp, ignore", null)
                // onRetry receives 1 for a stale success and 2 for a stale failure.
                machine.pageConfig?.onRetry(machine.pack, 1)
            }

            // 正常流程
            else -> {
                machine.pageConfig?.onFinish(machine.pack)
                moveTo(DeepLinkHandleStep::class.java)
            }
        }
    }

    override fun onError(stamp: Long, exception: DeepLinkParserException) {
        when {
            // 时间戳不匹配，忽略
            stamp != targetStamp -> {
                DeepLinkLog.log(3, tag, "onAppLinkFailure: Target stamp is $targetStamp but received $stamp, ignore", null)
                machine.pageConfig?.onRetry(machine.pack, 2)
            }

            // 正常失败处理
            else -> {
                machine.pageConfig?.onParseError(exception, machine.pack)
                // The reason is stored on the pack before the machine leaves this step.
                pack.destroyReason = DestroyReason.PARSE_FAILED
                moveTo(DestroyedDeepLinkStep::class.java)
            }


        }
    }

}
