/*
 * Holds a check for two "__" separators in a string, and an RxJava Func1 that returns its input
 * cast to Subscription.
 */
package sg.cymeza.voicechat

import rx.functions.Func1
import rx.plugins.RxJavaPlugins

internal object SeparatorChecker : Func1<Any?, Any?> {
    fun hasSeparator(stringData: String): kotlin.Boolean {
        val indexOfSep = stringData.indexOf("__")
        val lastIndexOfSep = stringData.lastIndexOf("__")
        // True only when two different occurrences exist. "a__b__c" gives 1 and 4, so it passes.
        // "a__b" gives 1 twice, so it fails. "a___b" gives 1 and 2, so it passes.
        return indexOfSep >= 0 && lastIndexOfSep >= 0 && indexOfSep != lastIndexOfSep
    }

    override fun call(o: Any?): Any? {
        val config = o as Subscription?
        // Obtains the execution hook; the value passes through unchanged
        RxJavaPlugins.getInstance().observableExecutionHook
        return config
    }
}
