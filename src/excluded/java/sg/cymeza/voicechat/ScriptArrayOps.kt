package sg.cymeza.voicechat

/** Array filter and reduce for the script engine's arrays (split out of EncoderUtils, where they had been merged). */
object ScriptArrayOps {
    fun filterArray(array: ScriptArray, instance: Scope2, function: ClosureFunction, stop: Boolean?, item: Boolean?): ScriptArray {
        val result = ScriptArray()
        // Holes are skipped. A result equal to stop ends the scan, and kept results stay at their
        // original index.
        for (i in array.indices()) {
            if (array.hasElement(i)) {
                val value = function.call(instance, listOf(
                    array.get(i),
                    JsNumberValue(i.toDouble()),
                    array
                ))
                if (value.asBoolean() == stop) {
                    break
                }
                // A null item keeps every callback result, not the element.
                if (item == null || value.asBoolean() == item) {
                    result.set(i, if (item == null) value else array.get(i))
                }

            }
        }
        return result
    }

    fun reduceArray(
            array: ScriptArray,
            scope: Scope2,
            myArgs: ArrayList<ScriptValue>,
            left: Boolean,
    ): ScriptValue? {
        ArgumentChecker.checkArgCount(1, "reduce", myArgs)
        ArgumentChecker.checkMinArgCount(2, "reduce", myArgs)

        val callbackEvaluated = scope.evaluator.evaluate(scope, myArgs[0])
        if (callbackEvaluated !is FunctionBase2) {
            throw IllegalArgumentException("Callback should be a method")
        }

        var acc: ScriptValue? = null
        if (myArgs.size == 2) {
            val value = scope.evaluator.evaluate(scope, myArgs[1])
            if (value is ScriptError) {
                throw IllegalArgumentException("Failed to parse initial value")
            } else {
                acc = value
            }
        } else if (array.length() == 0) {
            throw IllegalStateException("Empty array with no initial value error")
        }

        var stepLength = 1
        var startIndex = 0
        var endIndex = array.length() - 1
        if (!left) {
            startIndex = endIndex
            endIndex = 0
            stepLength = -1
        }

        // Without an initial value, the first element in walk order seeds the accumulator and is
        // skipped.
        if (acc == null) {
            acc = array.get(startIndex)
            startIndex += stepLength
        }

        // Call callback for every element of array
        var i = startIndex
        // Works in both directions: left visits 0 up to end, right visits end down to 0.
        while ((endIndex - i) * stepLength >= 0) {
            if (array.hasElement(i)) {
                val callbackResult = callbackEvaluated.call(
                    scope,
                    listOf(acc, array.get(i), JsNumberValue(i.toDouble()), array)
                )

                // Break on error
                if (callbackResult is ScriptError) {
                    throw IllegalStateException("Reduce operation failed")
                }
                acc = callbackResult
            }
            i += stepLength
        }

        return acc
    }

}
