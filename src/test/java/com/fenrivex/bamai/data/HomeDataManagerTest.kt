/*
 * Exercises the shared homeDataManager: how pulse types merge within a time window, how pulse
 * records survive a corrupt stored constitution, and which hour slot TimeCard shows. add() stores
 * a PulseResultModel whose time string uses the same format as minutesAgo. The assertions read
 * pulseRecords.value.first() as the newest record. The hour test shifts the JVM default time zone
 * so the local hour is a chosen value, and restores the zone afterwards.
 */
package com.fenrivex.bamai.data

import app.home.components.TimeCard
import app.ui.components.composeRuleWithHost
import androidx.compose.ui.test.onNodeWithText
import com.fenrivex.bamai.BamaiApplication
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.SimpleTimeZone
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeDataManagerTest {
    /**
     * composeRuleWithHost returns a pair: the compose rule to drive, and the rule chain that JUnit
     * must apply.
     */
    private val rules = composeRuleWithHost()
    private val compose = rules.first

    @get:Rule
    val chain = rules.second

    /**
     * The format has no seconds, and 60_000L makes the product a Long, so large minute counts
     * cannot overflow Int.
     */
    private fun minutesAgo(minutes: Int): String =
        SimpleDateFormat("yyyy/M/d HH:mm").format(Date(System.currentTimeMillis() - minutes * 60_000L))

    private fun add(type: String, time: String) =
        homeDataManager.addPulseRecord(PulseResultModel(pulseType = type, measurementTime = time))

    @Test
    fun aThirdPulseTypeWithinFifteenMinutesIsStoredAsOneOfTheTwoBefore() {
        // The records are 40, 10 and 5 minutes old, so only the last two fall inside the fifteen
        // minutes before now.
        add("平脉", minutesAgo(40))
        add("洪数脉", minutesAgo(10))
        add("细弱脉", minutesAgo(5))
        val now = minutesAgo(0)
        add("滑数脉", now)
        val latest = homeDataManager.pulseRecords.value.first()
        assertTrue(latest.pulseName, latest.pulseName in setOf("洪数脉", "细弱脉"))
        assertEquals(now, latest.timeString)

        // a type already measured in the window is kept as measured
        add("细弱脉", now)
        assertEquals("细弱脉", homeDataManager.pulseRecords.value.first().pulseName)
        // All five adds are counted in recordData; none of them is dropped by the merging.
        assertEquals(5, homeDataManager.recordData.value.size)
    }

    @Test
    fun aDamagedStoredConstitutionLeavesThePulseRecords() {
        // Device login and a load give currentFriend an id, and the test writes into the MMKV
        // store with that id.
        runBlocking { LoginManager(BamaiApplication.instance).performDeviceLogin() }
        homeDataManager.loadDataForUser()
        for (hours in 3 downTo 1) add("平脉", minutesAgo(hours * 60))
        // Writes text that is not valid JSON under "constitutionData" in the current friend's
        // multi-process store.
        MMKV.mmkvWithID(homeDataManager.currentFriend.value.id, MMKV.MULTI_PROCESS_MODE).encode("constitutionData", "{damaged")

        homeDataManager.loadDataForUser() // as the main screen does when it opens
        assertEquals(3, homeDataManager.pulseRecords.value.size)
        homeDataManager.loadDataForUser() // the stored records are still there
        assertEquals(3, homeDataManager.pulseRecords.value.size)
    }

    @Test
    fun theCurrentHourCardShowsTheTwoHourSlotOfTheLocalHour() {
        val original = TimeZone.getDefault()
        // utcHour is read once. An offset of (hour - utcHour) hours puts local time at the chosen
        // hour; for example, at UTC 9 the hour 12 needs +3 h and the hour 0 needs -9 h.
        val utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        fun atLocalHour(hour: Int) {
            TimeZone.setDefault(SimpleTimeZone((hour - utcHour) * 3_600_000, "test"))
            homeDataManager.refreshData()
        }
        try {
            atLocalHour(12)
            // Content is set once; later zone changes reach the card through refreshData.
            compose.setContent { TimeCard() }
            compose.onNodeWithText("午时").assertExists()
            compose.onNodeWithText("心经当令").assertExists()
            compose.onNodeWithText("午餐小憩养心神").assertExists()

            // the slot across midnight
            atLocalHour(23)
            compose.onNodeWithText("子时").assertExists()
            atLocalHour(0)
            compose.onNodeWithText("胆经当令").assertExists()
        } finally {
            // The default zone is JVM-wide, so it is restored even when an assertion fails.
            TimeZone.setDefault(original)
        }
    }
}
