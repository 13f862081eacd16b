/*
 * Runs the prepare step of the deep link machine. onStart resets the shared pack and sends it to
 * the destroyed step if the session check fails. onCreated then routes to destroy, parse or
 * handle, and requestCode records which exit was taken, 1 to 4.
 */
package sg.cymeza.voicechat

import android.os.SystemClock

import sg.evreria.al.deeplink.DestroyReason
import sg.evreria.al.deeplink.machine.DeepLinkStep

class DeepLinkPrepareState : DeepLinkState2() {

  override val step: DeepLinkStep = DeepLinkStep.PREPARE

  override fun onStart() {
    pack.apply {
      startTimeMs = SystemClock.elapsedRealtime()
      // Each start takes the next number from the shared counter, so resultCode differs between
      // runs.
      resultCode = DeepLinkMachine.instanceCounter.getAndIncrement()
      params.clear()
      destroyReason = DestroyReason.UNKNOWN
    }
    super.onStart()
    // checkNotNull throws IllegalStateException if sessionConfig was never set.
    if (!(checkNotNull(machine.sessionConfig).check(pack))) {
      pack.destroyReason = DestroyReason.CHECK_FAILED
      pack.requestCode = 1
      machine.pageConfig?.onCancel(machine.pack)
      moveTo(DestroyedDeepLinkStep::class.java)
    }
  }

  override fun onCreated() {
    super.onCreated()
    moveTo(
      if (!checkNotNull(machine.sessionConfig).prepare(pack)) {
        pack.destroyReason = DestroyReason.PREPARE_FAILED
        pack.requestCode = 2
        machine.pageConfig?.onStart(machine.pack)
        DestroyedDeepLinkStep::class.java
      } else {
        // If the log config can handle the pack, it is parsed first (code 3); otherwise it goes
        // straight to handling (code 4).
        if (checkNotNull(machine.logConfig).canHandle(pack)) {
          pack.requestCode = 3
          DeepLinkParseState::class.java
        } else {
          pack.requestCode = 4
          DeepLinkHandleStep::class.java
        }
      })
  }

}
