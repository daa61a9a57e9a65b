/*
 * Maps a row index of the pulse detail list to the card for that row. Indexes 0 to 3 draw the
 * head, data, feature and diagnosis cards from pulseModel. Indexes 4 to 7 draw the diet,
 * lifestyle, exercise and emotion advice cards through PulseDetailCell. Advice text is passed only
 * when isVip or freeCount allows it, and any other index draws nothing.
 */
package com.fenrivex.bamai.ui.measure

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.fenrivex.bamai.data.PulseResultModel
import com.fenrivex.bamai.smart.R

/**
 * Renders one row of the detail list; as a data class, instances with equal fields compare equal.
 */
internal data class ItemsIndexedContent(
    private val items: List<Any?>,
    private val pulseModel: PulseResultModel,
    private val showBottomDialog: MutableState<Boolean>,
    private val isVip: State<Int>,
    private val freeCount: State<Int>,
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie inside items and items[index] must be a String, or this line throws
        // before any cell is drawn.
        val item = items[index] as String

        when (index) {
            0 -> {
                PulseHeadCell(pulseModel)
            }

            1 -> {
                // Being remembered, the lambda is the same instance on every recomposition. It
                // sets showBottomDialog to true, and because remember has no keys it keeps writing
                // to the state captured on first composition.
                PulseDataCell(pulseModel, remember {
                    { showBottomDialog.value = true }
                })
            }

            2 -> {
                PulseFeatureCell(pulseModel)
            }

            3 -> {
                PulseDiagnoseCell(pulseModel)
            }

            4 -> {
                // Advice is unlocked when isVip is 1 or freeCount is above 0; for example, isVip 0
                // with freeCount 0 gives empty text and a locked cell. When unlocked, an empty
                // dietAdvice falls back to suggestions["diet"] and then to "". Rows 5 to 7 follow
                // the same pattern with their own field and key.
                val content = if (isVip.value == 1 || freeCount.value > 0) {
                    pulseModel.dietAdvice.ifEmpty {
                        pulseModel.suggestions["diet"] ?: ""
                    }
                } else {
                    ""
                }

                PulseDetailCell(
                    R.drawable.con_ysjy,
                    "饮食建议",
                    content,
                    isVip.value == 1 || freeCount.value > 0
                )
            }

            5 -> {
                val content = if (isVip.value == 1 || freeCount.value > 0) {
                    pulseModel.lifestyleAdvice.ifEmpty {
                        pulseModel.suggestions["lifestyle"] ?: ""
                    }
                } else {
                    ""
                }

                PulseDetailCell(
                    R.drawable.con_shzx,
                    "生活作息",
                    content,
                    isVip.value == 1 || freeCount.value > 0
                )
            }

            6 -> {
                val content = if (isVip.value == 1 || freeCount.value > 0) {
                    pulseModel.exerciseAdvice.ifEmpty {
                        pulseModel.suggestions["exercise"] ?: ""
                    }
                } else {
                    ""
                }

                PulseDetailCell(
                    R.drawable.con_yddl,
                    "运动锻炼",
                    content,
                    isVip.value == 1 || freeCount.value > 0
                )
            }

            7 -> {
                val content = if (isVip.value == 1 || freeCount.value > 0) {
                    pulseModel.emotionalAdvice.ifEmpty {
                        pulseModel.suggestions["emotion"] ?: ""
                    }
                } else {
                    ""
                }

                PulseDetailCell(
                    R.drawable.con_xqtj,
                    "情绪建议",
                    content,
                    isVip.value == 1 || freeCount.value > 0
                )
            }
        }
    }
}
