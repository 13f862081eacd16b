/*
 * Invites the single stored uid through InviteUsersPkFetcher.
 */
package sg.cymeza.voicechat

internal class ListSendCoroutine(private val uid: Int) {
   suspend fun invoke() {
      InviteUsersPkFetcher.inviteUsersPk(ArrayListFactory.arrayListOf(arrayOf(this.uid)))
   }
}
