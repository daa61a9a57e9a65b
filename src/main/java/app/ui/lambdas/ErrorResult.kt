/*
 * Screen state holding an error message; equality and hashing use only the message, so errors with
 * equal text compare equal.
 */
package app.ui.lambdas

class ErrorResult(val message: String) : ScreenContent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorResult) return false

        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        return message.hashCode()
    }

    override fun toString(): String {
        return "Error(message=$message)"
    }
}
