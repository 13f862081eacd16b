package sg.cymeza.voicechat

/** Suspends until the producer's channel closes, then runs [block]; the same as [awaitClose]. */
suspend fun ProducerScope<*>.awaitClose2(block: () -> Unit) = awaitClose(block)
