package com.zenbenex.zhuamali.friend

/**
 * Created on first access only; every later read reuses that same instance.
 */
val friendRelationManager: FriendRelationManager by lazy {
    FriendRelationManager.getInstance()
}
