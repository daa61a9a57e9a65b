/*
 * Holds a person's profile as strings plus a self flag; every field has a default, so any subset
 * can be passed.
 */
package com.fenrivex.bamai.data

data class FriendData(
    var id: String = "",
    val self: Boolean = false,
    val imageUri: String = "",
    var name: String = "养生卡皮",
    val gender: String = "",
    val age: String = "",
    val height: String = "",
    val weight: String = "",
) {
    companion object {
        /**
         * Builds a self entry with an empty id and the default name.
         */
        fun mock(): FriendData {
            return FriendData(
                id = "",
                self = true,
                name = "养生卡皮",
            )
        }
    }
}
