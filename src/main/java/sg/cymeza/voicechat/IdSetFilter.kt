/*
 * Predicate that accepts a TimeValue only when its value is in ids.
 */
package sg.cymeza.voicechat

class IdSetFilter(val ids: Set<Long?>) : Function1<TimeValue, Boolean> {
    override fun invoke(timeValue: TimeValue): Boolean {
        return this.ids.contains(timeValue.getValue())
    }
}
