package com.fenrivex.bamai.ui.calendar

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import app.calendar.CalendarContent
import com.fenrivex.bamai.BaseActivity

/**
 * 日历: the lunar month, and the pulse records of the chosen day.
 */
class CalendarActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent { CalendarContent(this, 0) }
    }
}
