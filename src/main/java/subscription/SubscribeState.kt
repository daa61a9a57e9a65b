package subscription

/** State of the subscribe page. */
enum class SubscribeState { INITIAL }
