package sg.cymeza.voicechat

import androidx.recyclerview.widget.DiffUtil

/**
 * Two privilege entries count as the same item when they are equal or when ResourceHelper matches
 * them. Both methods use the same test, so a matched item also counts as unchanged content.
 */
class ItemDiffCallback : DiffUtil.ItemCallback<SvipPrivilege>() {
    override fun areItemsTheSame(svipPrivilege: SvipPrivilege, svipPrivilege2: SvipPrivilege): Boolean {
        return SvipPrivilege::class.java == SvipPrivilege::class.java && (svipPrivilege == svipPrivilege2 || ResourceHelper.isSameAs(svipPrivilege, svipPrivilege2))
    }

    override fun areContentsTheSame(svipPrivilege: SvipPrivilege, svipPrivilege2: SvipPrivilege): Boolean {
        return svipPrivilege == svipPrivilege2 || ResourceHelper.isSameAs(svipPrivilege, svipPrivilege2)
    }
}
