/*
 * Builds the rows of a lazy list. It adds two fixed leading rows and an optional top ad row. After
 * that it adds either one empty-state row, or up to ten records grouped under sticky date headers,
 * with ad rows between them and a footer at the end. Every State is read when the function runs,
 * so the rows follow the current values each time it is invoked again. One record counter runs
 * across all date groups, so ad placement ignores where groups begin and end.
 */
package app.home.friends

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.carousel.a_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.navigation.serialization.c_2
import app.calendar.AdItemContent
import cn.jiguang.jgssp.ad.data.ADJgNativeAdInfo
import com.fenrivex.bamai.data.RecordData

/**
 * Implementing (LazyListScope) -> Unit lets an instance be passed wherever a lazy list's content
 * lambda is expected; the constructor states are only read here.
 */
class RecordListContent(
    private val onMeasureClick: () -> Unit,
    private val context: Context,
    private val infoDialogState: MutableState<*>,
    private val isVipState: State<Int>,
    private val topAdState: State<ADJgNativeAdInfo?>,
    private val recordsState: State<List<RecordData>>,
    private val ad0State: State<ADJgNativeAdInfo?>,
    private val ad3State: State<ADJgNativeAdInfo?>,
    private val ad6State: State<ADJgNativeAdInfo?>,
    private val onDeleteRecord: (RecordData) -> Unit
) : (LazyListScope) -> Unit {
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(LazyColumn: LazyListScope) {
        LazyColumn.item {
            a_2(onMeasureClick, context, infoDialogState, 3).invoke(this, currentComposer, 0)
        }

        LazyColumn.item {
            c_2(3, isVipState, context).invoke(this, currentComposer, 0)
        }

        val topAd = topAdState.value
        // The top ad row is added only when an ad is present and isVipState is 0. Otherwise no row
        // is added.
        if (topAd != null && isVipState.value == 0) {
            LazyColumn.item {
                AdItemContent(topAdState, 1).invoke(this, currentComposer, 0)
            }
        }

        val records = recordsState.value
        // With no records, recordsState goes to AdItemContent with 2, and no header, date sections
        // or footer are added.
        if (records.isEmpty()) {
            LazyColumn.item {
                AdItemContent(recordsState, 2).invoke(this, currentComposer, 0)
            }
        } else {
            LazyColumn.item { RecordListSingletons.header.invoke(this, currentComposer, 0) }

            // Capping at ten keeps recordIndex within 0..9, so each ad check below fires at most
            // once.
            val topTen = records.take(10)
            // Starts at -1 because it is incremented before use, giving the first record 0.
            var recordIndex = -1

            // groupBy keeps first-appearance order, so records with dates A, B, A give section A
            // (two records) then section B.
            topTen.groupBy { toShortDate(it.timeString) }.forEach { entry ->
                LazyColumn.stickyHeader(key = "date_header_${entry.key}") {
                    StickyHeaderLambda(1, entry, topTen)
                }

                entry.value.forEachIndexed { _, record ->
                    recordIndex++

                    LazyColumn.item(key = "record_${record.id}_${record.timeString}") {
                        c_2(4, record, context, onDeleteRecord).invoke(this, currentComposer, 0)
                    }

                    // Ads go after the 3rd, 6th and 9th record overall
                    if (recordIndex == 2) {
                        val ad0 = ad0State.value
                        if (ad0 != null && isVipState.value == 0) {
                            LazyColumn.item(key = "ad_after_record_0") {
                                AdItemContent(ad0State, 3).invoke(this, currentComposer, 0)
                            }
                        }
                    }
                    if (recordIndex == 5) {
                        val ad3 = ad3State.value
                        if (ad3 != null && isVipState.value == 0) {
                            LazyColumn.item(key = "ad_after_record_3") {
                                AdItemContent(ad3State, 4).invoke(this, currentComposer, 0)
                            }
                        }
                    }
                    if (recordIndex == 8) {
                        val ad6 = ad6State.value
                        if (ad6 != null && isVipState.value == 0) {
                            LazyColumn.item(key = "ad_after_record_6") {
                                AdItemContent(ad6State, 5).invoke(this, currentComposer, 0)
                            }
                        }
                    }
                }
            }

            // The footer exists only in the non-empty branch, after the last date section.
            LazyColumn.item { RecordListSingletons.footer.invoke(this, currentComposer, 0) }
        }
    }
}
