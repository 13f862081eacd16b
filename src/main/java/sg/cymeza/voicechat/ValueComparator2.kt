package sg.cymeza.voicechat

/** Orders overlay entries by their order value, lowest first. */
class ValueComparator2 : Comparator<OverlayPanel> {
    override fun compare(o1: OverlayPanel, o2: OverlayPanel): Int = o1.order.compareTo(o2.order)
}
