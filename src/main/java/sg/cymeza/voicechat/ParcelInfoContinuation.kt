package sg.cymeza.voicechat
