/*
 * Supplies the LazyColumn content in two shapes that share one class: a record list (kind 0) and a
 * detail page (kind 1). Each constructor packs its arguments into untyped slots, and invoke casts
 * them back by kind, so a slot filled with the wrong type fails only when the list is built. Both
 * shapes add items in a fixed order and read State values while building, so the items come from
 * whatever those states hold at that moment.
 */
package app.calendar

import android.content.Context
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.carousel.a_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.navigation.serialization.c_2
import cn.jiguang.jgssp.ad.data.ADJgNativeAdInfo
import com.fenrivex.bamai.data.FaceDiagnosisData
import com.fenrivex.bamai.data.InspectionRecord
import com.fenrivex.bamai.ui.constitution.LazyItemLambda

/**
 * LazyColumn 内容：kind 0 为记录列表（可含原生广告），kind 1 为面诊详情
 */
class InspectionListContent private constructor(
    @JvmField val kind: Int,
    @JvmField val scopeOrState: Any,
    @JvmField val recordIdOrState: Any,
    @JvmField val recordOrState: Any,
    @JvmField val mutableState: MutableState<*>,
    @JvmField val dataOrRecords: Any,
    @JvmField val primaryState: State<*>,
    @JvmField val context: Context,
    @JvmField val secondaryState: State<*>
) : (LazyListScope) -> Unit {

    /**
     * Detail form (kind 1). The generic slots hold box scope, record id, record and face data, and
     * invoke casts them back, so the slot order must match those casts.
     */
    constructor(
        boxScope: BoxScope,
        recordId: String,
        record: InspectionRecord,
        mutableState: MutableState<*>,
        faceData: FaceDiagnosisData,
        primaryState: State<*>,
        context: Context,
        secondaryState: State<*>
    ) : this(1, boxScope, recordId, record, mutableState, faceData, primaryState, context, secondaryState)

    /**
     * List form (kind 0): firstState, secondState and thirdState go into the scope, record-id and
     * record slots, and the records State into the data slot, which the kind 0 branch of invoke
     * reads back in that order.
     */
    constructor(
        mutableState: MutableState<*>,
        primaryState: State<*>,
        secondaryState: State<*>,
        records: State<*>,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        context: Context
    ) : this(0, firstState, secondState, thirdState, mutableState, records, primaryState, context, secondaryState)

    override fun invoke(scope: LazyListScope) {
        when (kind) {
            0 -> {
                // These casts mirror the list constructor's slot mapping; a mismatch throws
                // ClassCastException here.
                val records = dataOrRecords as State<*>
                val firstState = scopeOrState as MutableState<*>
                val secondState = recordIdOrState as MutableState<*>
                val thirdState = recordOrState as MutableState<*>

                // The header item writes through mutableState, so the cast widens its value type
                // to Any?.
                @Suppress("UNCHECKED_CAST")
                scope.item { ListItemContent(0, mutableState as MutableState<Any?>).invoke(this, currentComposer, 0) }

                // 添加广告卡片：有原生广告且类型不为 1 时展示
                val nativeAd = primaryState.value as ADJgNativeAdInfo?
                if (nativeAd != null && (secondaryState.value as Number).toInt() != 1) {
                    // The item gets primaryState itself rather than the ad read above, so the card
                    // reads its own value when it composes.
                    scope.item { AdItemContent(primaryState, 0).invoke(this, currentComposer, 0) }
                }

                scope.item {
                    // thirdState is a MutableState, so it is passed where only read access is
                    // needed.
                    ScreenContentLambda(records, firstState, secondState, thirdState as State<*>, 0).invoke(this, currentComposer, 0)
                }

                // 记录列表
                val recordList = records.value as List<*>
                // One row builder is created per build and shared by every row, which then differ
                // only by index.
                val recordItem = PulseRecordItemContent(recordList, context, secondaryState, firstState, secondState, thirdState, 0)
                // The row count is the list size at build time; the key is null, so rows are keyed
                // by position, and ListIndexAction fills the content-type slot.
                scope.items(recordList.size, null, ListIndexAction(recordList, 0)) { index ->
                    recordItem.invoke(this, index, currentComposer, 0)
                }
            }
            else -> {
                // Detail form: the casts follow the order of the detail constructor.
                val boxScope = scopeOrState as BoxScope
                val recordId = recordIdOrState as String
                val record = recordOrState as InspectionRecord
                val faceData = dataOrRecords as FaceDiagnosisData

                // Five items in a fixed order: the header for this record, then four sections
                // built from faceData, context and the two states.
                scope.item {
                    ScreenContentLambda(boxScope, recordId, record, mutableState, 4).invoke(this, currentComposer, 0)
                }
                scope.item { c_2(6, faceData, primaryState).invoke(this, currentComposer, 0) }
                scope.item {
                    ScreenContentLambda(faceData, context, primaryState, secondaryState).invoke(this, currentComposer, 0)
                }
                scope.item { a_2(faceData, context, secondaryState, 4).invoke(this, currentComposer, 0) }
                scope.item { LazyItemLambda(context, 2).invoke(this, currentComposer, 0) }
            }
        }
    }
}
