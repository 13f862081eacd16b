/*
 * Turns every VoiceEventListener callback into one warning-level log line tagged Listener, naming
 * the callback and its arguments. It keeps no state, so the callbacks may arrive in any order.
 */
package sg.cymeza.voicechat

internal class ProducerEventLogger : VoiceEventListener {
  /**
   * Kotlin string templates print null arguments as the text null, so a missing id still produces
   * a line.
   */
  override fun onProducerEvent(requestId: String?, producerName: String?, eventName: String?) {
    Log2.logWarn(
      "Listener",
      "onProducerEvent requestId = $requestId,producerName = $producerName,eventName = $eventName"
    )
  }

  override fun onProducerFinishWithSuccess(requestId: String?, producerName: String?) {
    Log2.logWarn(
      "Listener",
      "onProducerFinishWithSuccess requestId = $requestId,producerName = $producerName"
    )
  }

  /**
   * Only the exception's message is logged, and it prints null when the exception has none. No
   * stack trace is written.
   */
  override fun onProducerFinishWithFailure(requestId: String?, producerName: String?, t: Exception) {
    Log2.logWarn(
      "Listener",
      "onProducerFinishWithFailure requestId = $requestId,producerName = $producerName,throwable = ${t.message}"
    )
  }

  override fun onProducerFinishWithCancellation(requestId: String?) {
    Log2.logWarn(
      "Listener",
      "onProducerFinishWithCancellation equestId = $requestId,producerName = DiskCacheReadProducer"
    )
  }

  override fun onUltimateProducerReached(
    requestId: String?,
    producerName: String?,
    successful: Boolean
  ) {
    Log2.logWarn(
      "Listener",
      "onUltimateProducerReached requestId = $requestId,producerName = $producerName,successful = $successful"
    )
  }

  override fun onProducerStart(requestId: String?, producerName: String?) {
    Log2.logWarn(
      "Listener",
      "onProducerStart requestId = $requestId,producerName = $producerName"
    )
  }

  override fun onConsumerFinish(requestId: String?, producerName: String?) {
    Log2.logWarn(
      "Listener",
      "onConsumerFinish requestId = $requestId,producerName = $producerName"
    )
  }

  override fun onConsumerStart(requestId: String?, producerName: String?) {
    Log2.logWarn(
      "Listener",
      "onConsumerStart equestId = $requestId,producerName = $producerName"
    )
  }
}
