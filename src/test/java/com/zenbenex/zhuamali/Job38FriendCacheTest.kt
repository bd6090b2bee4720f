package com.zenbenex.zhuamali

import com.zenbenex.zhuamali.friend.friendRelationManager
import dramaly.backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 38: the local friend cache loads the friends from the backend into memory and onto disk; with the memory
 * dropped, a load without the server comes back from disk; a forced load follows the server again; updates and
 * local removals change what every reader sees.
 */
@RunWith(RobolectricTestRunner::class)
class Job38FriendCacheTest {

    private fun ids() = friendRelationManager.getFriends(emptyList()).map { it.userId }.toSet()

    @Test
    fun memoryDiskAndServer() {
        TestHost.start()
        val me = TestLogin.login("13800000001")
        val myId = me.userInfo!!.id!!.toLong()
        val (b, c) = listOf("13800000002", "13800000003").map { phone ->
            BackendServer.login(phone).also { (token, id) -> TestLogin.befriend(me.token!!, myId, token, id) }.second
        }
        friendRelationManager.getAllFriend(true)
        TestHost.waitUntil("the server's friends in memory") { ids() == setOf(b, c) }
        assertEquals(listOf(c, b), friendRelationManager.getFriends(listOf(c, b)).map { it.userId })

        // The friendship with b ends at the server; the memory is dropped and loaded without the server: from disk.
        TestLogin.call(me.token!!, "DELETE", "dramaly/user/friends?friend_id=$b")
        friendRelationManager.clearMemory()
        TestHost.waitUntil("the memory cleared") { ids().isEmpty() && !friendRelationManager.isFriend(b) }
        friendRelationManager.getAllFriend(false)
        TestHost.waitUntil("the friends from disk") { ids() == setOf(b, c) && friendRelationManager.isFriend(b) }

        friendRelationManager.getAllFriend(true)
        TestHost.waitUntil("the server's list again") { ids() == setOf(c) && !friendRelationManager.isFriend(b) }

        friendRelationManager.updateFriend(friendRelationManager.getFriend(c)!!.copy(nickname = "Renamed"))
        TestHost.waitUntil("the update") { friendRelationManager.getFriend(c)?.nickname == "Renamed" }
        friendRelationManager.removeFriendByLocal(c)
        TestHost.waitUntil("the local removal") { ids().isEmpty() && friendRelationManager.getFriend(c) == null }
    }
}
