package app.home.components

/**
 * 当前时辰: the two-hour slot, its meridian, the advice for it and the slot's name.
 */
data class CurrentTimeData(
    val timeRange: String,
    val labelText: String,
    val sideText: String,
    val badgeText: String
)
