/*
 * A value holder for a list of function-button models. Equality and hash use groupName and
 * itemList; groupName is always empty, so two groups compare equal exactly when their lists are
 * equal element by element.
 */
package sg.cymeza.voicechat

class FunctionBtnGroup(
    itemList: ArrayList<FunctionBtnViewModel>
) {
    val groupName = ""
    /**
     * This keeps the caller's ArrayList itself, so changing that list afterwards also changes
     * equals and hashCode.
     */
    val itemList: List<FunctionBtnViewModel> = itemList

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FunctionBtnGroup) {
            return false
        }
        if (groupName != other.groupName) {
            return false
        }
        if (itemList != other.itemList) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return groupName.hashCode() * 31 + itemList.hashCode()
    }

    override fun toString(): String {
        return "FunctionBtnGroup(groupName=$groupName, itemList=$itemList)"
    }
}
