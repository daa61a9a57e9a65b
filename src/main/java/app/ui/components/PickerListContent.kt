package app.ui.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Picker List Content Component
 *
 * Shared list content for both age and gender picker dialogs.
 *
 * @param listItems List of picker items (age values or gender strings)
 * @param height Height of each picker item
 * @param selectedItemIndex Currently selected item index
 * @param variantC 0 for the age list, any other value for the gender list
 */
class PickerListContent(
    listItems: List<Any>,
    height: Dp,
    selectedItemIndex: MutableState<Int>,
    variantC: Int,
) : Function1<LazyListScope, Unit> {

    val variant: Int = variantC
    val items: List<Any> = listItems
    val itemHeight: Dp = height
    val selectedState: MutableState<Int> = selectedItemIndex

    /**
     * Each list gets one spacer of itemHeight before and after, so data index i is lazy-list index
     * i + 1.
     */
    override fun invoke(scope: LazyListScope) {
        when (variant) {
            0 -> {
                scope.item { Spacer(modifier = Modifier.height(itemHeight)) }
                scope.items(items.size) { index ->
                    val age = (items[index] as Number).toInt()

                    AgeItem(
                        age = age,
                        enabled = index == selectedState.value,
                        modifier = Modifier.height(
                            itemHeight
                        ),
                    )
                }
                scope.item { Spacer(modifier = Modifier.height(itemHeight)) }
            }

            else -> {
                scope.item { Spacer(modifier = Modifier.height(itemHeight)) }
                scope.items(items.size) { index ->
                    val gender = items[index] as String

                    GenderItem(
                        gender = gender,
                        isSelected = index == selectedState.value,
                        modifier = Modifier.height(
                            itemHeight
                        ),
                        itemHeight = itemHeight,
                    )
                }
                scope.item { Spacer(modifier = Modifier.height(itemHeight)) }
            }
        }
    }
}
