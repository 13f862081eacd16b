package sg.cymeza.voicechat

import androidx.recyclerview.widget.f

/**
 * Both overrides accept a pair when they are equal or when ResourceHelper.isSameAs matches them.
 */
class ItemDiffCallback : f.v<SvipPrivilege>() {
    override fun y(svipPrivilege: SvipPrivilege, svipPrivilege2: SvipPrivilege): Boolean {
        return SvipPrivilege::class.java == SvipPrivilege::class.java && (svipPrivilege == svipPrivilege2 || ResourceHelper.isSameAs(svipPrivilege, svipPrivilege2))
    }

    override fun z(svipPrivilege: SvipPrivilege, svipPrivilege2: SvipPrivilege): Boolean {
        return svipPrivilege == svipPrivilege2 || ResourceHelper.isSameAs(svipPrivilege, svipPrivilege2)
    }
}
