package sg.cymeza.voicechat

import sg.ixvalin.live.image.YYNormalImageView

/** The self row's avatar in room_contribution_rank. */
val RoomContributionRankBinding.avatarImage: YYNormalImageView
    get() = selfRankLayout.findViewById(R.id.avatar_image)

/** The self row's gift image in room_contribution_rank. */
val RoomContributionRankBinding.giftImage: YYNormalImageView
    get() = selfRankLayout.findViewById(R.id.gift_image)
