package sg.cymeza.voicechat

/** The personal page launcher under the name CoffeeMatchScoreUpdater uses (ProfileLauncher(from) { uid; start(context) }). */
typealias ProfileLauncher = PersonalPageLauncher
