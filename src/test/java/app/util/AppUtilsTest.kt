/*
 * Checks that appendJsonMap escapes quotes, backslashes and newlines in keys and values, and
 * writes a null value as JSON null, by reading its output back with JSONObject.
 */
package app.util

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppUtilsTest {

    @Test
    fun aMapWithQuotesAndLineBreaksWritesJsonThatReadsBack() {
        val builder = StringBuilder()
        AppUtils.appendJsonMap(builder, hashMapOf("say \"hi\"" to "a\\b\nc", "none" to null))
        val json = JSONObject(builder.toString())
        assertEquals("a\\b\nc", json.getString("say \"hi\""))
        assertTrue(json.isNull("none"))
    }
}
