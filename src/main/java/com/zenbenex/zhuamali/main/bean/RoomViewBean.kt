/*
 * Holds a room's owner and guest list, with value equality: two beans are equal when the owners
 * match and the guests match one by one in order.
 */
package com.zenbenex.zhuamali.main.bean

class RoomViewBean {
    var owner: Guest? = null
    var guests: List<Guest>? = null

    constructor(
        owner: Guest? = null,
        guests: List<Guest>? = null
    ) {
        this.owner = owner
        this.guests = guests
    }

    override fun equals(other: Any?): Boolean {
        return if(other != null && other is RoomViewBean) {
            val ownerEquals = owner == other.owner
            if(!ownerEquals){
                return false
            }
            // Null and empty guest lists both count as size 0, so they are treated as equal. For
            // example, null versus emptyList() passes this check, and the loop below then runs no
            // times.
            val guestSize = if(!guests.isNullOrEmpty()){
                guests?.size
            }else{
                0
            }
            val otherGuestSize = if(!other.guests.isNullOrEmpty()){
                other.guests?.size
            }else{
                0
            }
            if(guestSize!=otherGuestSize){
                return false
            }
            guests?.indices?.forEach {
                val guest = guests?.get(it)
                val otherGuest = other.guests?.get(it)
                if(guest!=otherGuest){
                    return false
                }
            }
            true
        }else{
            false
        }
    }

    override fun hashCode(): Int {
        var result = owner?.hashCode() ?: 0
        // orEmpty gives null and empty lists the same hash, which matches equals.
        result = 31 * result + guests.orEmpty().hashCode()
        return result
    }
}
