// Stand-in for the app's backend server: its side of the IM cloud (the hub in stubs/imhub), through
// which it registers IM tokens and group members and sends system and custom messages.
package dramaly.backend

import imhub.ImHub
import io.rong.imlib.model.Conversation.ConversationType

object ImLink {
    const val SYSTEM_USER = "system_user"

    fun token(imToken: String, userId: String) = ImHub.registerToken(imToken, userId)

    fun group(groupId: String, members: List<String>) = ImHub.setGroupMembers(groupId, members)

    /** A message from the system user to one user (SYSTEM conversation), e.g. system_notification. */
    fun system(toUserId: String, objectName: String, json: String) {
        ImHub.sendMessage(SYSTEM_USER, ConversationType.SYSTEM, toUserId, objectName, json)
    }

    /** A message from a user to a PRIVATE (1) or GROUP (3) conversation; includeSender: the sender's own app gets it too. */
    fun send(fromUserId: String, type: Int, targetId: String, objectName: String, json: String, includeSender: Boolean = false) {
        ImHub.sendMessage(fromUserId, if (type == 3) ConversationType.GROUP else ConversationType.PRIVATE, targetId, objectName, json, null, includeSender)
    }

    /** Unread counted messages userId holds in a group conversation. */
    fun unread(userId: String, groupId: String) = ImHub.unread(userId, ConversationType.GROUP, groupId, false, null)
}
