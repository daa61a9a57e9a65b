/*
 * Runs a suspending effect picked by mode, with an untyped target and payload. Mode 0 expects
 * target to be a State<Int> visibility flag and payload a MutableState<LocalDate>, and it reloads
 * the single ad only while visibility reads 0. Every other mode casts target to a Uri callback and
 * payload to a File, then passes the file's Uri to the callback. A mismatched type throws
 * ClassCastException at the cast.
 */
package app.calendar

import android.net.Uri
import android.util.Log

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.fenrivex.bamai.data.getHomeDataManager

import java.io.File
import java.time.LocalDate

class CalendarAdEffect(
    private val mode: Int,
    private val target: Any?,
    private val payload: Any?
) {
    suspend fun run() {
        when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val visibility = this.target as State<Int>
                @Suppress("UNCHECKED_CAST")
                val selectedDate = this.payload as MutableState<LocalDate>
                if (visibility.readIntState() == 0) {
                    Log.d("CalendarAd", "Selected date changed to: ${selectedDate.value}. Reloading ad.")
                    getHomeDataManager().loadSingleAd()
                }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val invoke = this.target as (Uri) -> Unit
                invoke.invoke(Uri.fromFile(this.payload as File))
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val invoke = this.target as (Uri) -> Unit
                invoke.invoke(Uri.fromFile(this.payload as File))
            }
        }
    }
}
