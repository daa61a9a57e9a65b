package common

/**
 * Stands where the app looks up a string it keeps hidden from a reader; nothing is decoded here, the
 * given text comes back as it is.
 */
object StringResolver {
    fun resolve(text: String): String = text
}
