package sg.dalvadex.live.personal.primary.components

import sg.cymeza.voicechat.PersonFragmentBinding
import sg.cymeza.voicechat.PersonInfoBinding
import sg.cymeza.voicechat.PersonStatusBinding
import sg.cymeza.voicechat.R

/** The function rows of the personal page; bound over person_fragment's layout_person_info. */
val PersonFragmentBinding.infoBinding: PersonInfoBinding
    get() = PersonInfoBinding.bind(rootView.findViewById(R.id.layout_person_info))

/** The avatar and status badge of the personal page; bound over person_fragment's layout_person_status. */
val PersonFragmentBinding.statusBinding: PersonStatusBinding
    get() = PersonStatusBinding.bind(rootView.findViewById(R.id.layout_person_status))
