/*
 * Checks which activity each tab of MainActivity starts. The device login runs in the constructor,
 * because JUnit builds the test instance before it applies the rule that launches MainActivity.
 * tab() treats the lowest row of clickable nodes as the tab bar and picks one by left-to-right
 * position.
 */
package com.fenrivex.bamai

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import com.fenrivex.bamai.data.LoginManager
import com.fenrivex.bamai.ui.calendar.CalendarActivity
import com.fenrivex.bamai.ui.inspection.DiagnosisActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    init {
        runBlocking { LoginManager(BamaiApplication.instance).performDeviceLogin() }
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    // the tab bar: the lowest row of tap targets, left to right
    private fun tab(index: Int) {
        val nodes = compose.onAllNodes(hasClickAction())
        val all = nodes.fetchSemanticsNodes()
        // bottom is the largest top edge among the clickable nodes; only nodes with exactly that
        // top edge count as tabs.
        val bottom = all.maxOf { it.boundsInRoot.top }
        nodes[all.indices.filter { all[it].boundsInRoot.top == bottom }.sortedBy { all[it].boundsInRoot.left }[index]].performClick()
    }

    @Test
    fun theTabsOpenFaceAndTongueInspectionAndTheCalendar() {
        // Each pair is a tab index and the expected "type" extra. The default of -1 would show
        // that the extra is missing.
        for ((index, type) in listOf(1 to 0, 2 to 1)) {
            tab(index)
            val next = shadowOf(compose.activity).nextStartedActivity
            assertEquals(DiagnosisActivity::class.java.name, next.component?.className)
            assertEquals(type, next.getIntExtra("type", -1))
        }
        tab(4)
        assertEquals(CalendarActivity::class.java.name, shadowOf(compose.activity).nextStartedActivity.component?.className)
    }
}
