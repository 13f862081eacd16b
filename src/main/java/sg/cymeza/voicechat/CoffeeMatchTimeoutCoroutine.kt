/*
 * Fetches a fortune id for the coffee match within 20 seconds and emits the matching FortuneData
 * to scoreSource, or FortuneData(0) when the id is not positive or time runs out.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.withTimeoutOrNull
import sg.dalvadex.live.home.coffeematch.CoffeeMatchViewModel
import sg.dalvadex.live.home.fortune.FortuneData
import sg.dalvadex.live.home.tabfun.report.CoffeeMatchReporter
import unnamed.RxErrorLogger

suspend fun CoffeeMatchViewModel.coffeeMatchTimeout() {
    // 20_000 ms; withTimeoutOrNull yields null only when the timeout cancels the block.
    val result = withTimeoutOrNull(20_000) {
        val fortuneId = homeViewModel.setFortune()
        RxErrorLogger.logWithPrefix("fetchFortune() fortuneId:", fortuneId, "CoffeeMatchShakeViewModel")
        if (fortuneId <= 0) {
            LogFacade.error("CoffeeMatchShakeViewModel", "fetchFortune() fortuneId is zero")
            scoreSource.emitValue(
                FortuneData(0)
            )
            // Returning Unit leaves result non-null, so the timeout branch below does not emit a
            // second empty fortune.
            return@withTimeoutOrNull
        }

        // The reporter joins the uids itself.
        CoffeeMatchReporter.report("2", homeViewModel.seenIds.toList())
        scoreSource.emitValue(
            FortuneConfigManager.getFortuneData(fortuneId)
        )
    }

    // timed out: emit an empty fortune
    if (result == null) {
        scoreSource.emitValue(
            FortuneData(0)
        )
    }
}
