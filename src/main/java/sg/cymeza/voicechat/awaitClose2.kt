package sg.cymeza.voicechat

import kotlinx.coroutines.channels.awaitClose

/** Suspends until the producer's channel closes, then runs [block]; the same as [awaitClose]. */
suspend fun ProducerScope<*>.awaitClose2(block: () -> Unit) = awaitClose(block)
