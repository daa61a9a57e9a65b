/*
 * Callback for a picker: it stores the picked value into valueState and then hides the picker by
 * setting pickerVisible to false. Kind 0 expects a LocalDate and every other kind a String, so a
 * value of the wrong type throws ClassCastException before any state changes. Kinds 7 and 8 (and
 * any other unlisted kind, which takes the last branch) also save the value through userManager as
 * height or weight.
 */
package app.calendar

import androidx.compose.runtime.MutableState
import com.fenrivex.bamai.data.userManager
import java.time.LocalDate

/**
 * 选择回调：写入所选值并关闭选择器；kind 7、8 同时保存身高、体重
 */
class ProfileFieldSetter(
    @JvmField val valueState: MutableState<Any?>,
    @JvmField val pickerVisible: MutableState<Boolean>,
    @JvmField val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // Kinds 1 to 6 act the same way; only the expected meaning of the string differs.
        when (kind) {
            0 -> {
                val date = value as LocalDate
                valueState.value = date
                pickerVisible.value = false
            }
            1 -> {
                val selectedGender = value as String
                valueState.value = selectedGender
                pickerVisible.value = false
            }
            2 -> {
                val selectedAge = value as String
                valueState.value = selectedAge
                pickerVisible.value = false
            }
            3 -> {
                val selectedHeight = value as String
                valueState.value = selectedHeight
                pickerVisible.value = false
            }
            4 -> {
                val selectedWeight = value as String
                valueState.value = selectedWeight
                pickerVisible.value = false
            }
            5 -> {
                val selectedAge = value as String
                valueState.value = selectedAge
                pickerVisible.value = false
            }
            6 -> {
                val selectedGender = value as String
                valueState.value = selectedGender
                pickerVisible.value = false
            }
            7 -> {
                val selectedHeight = value as String
                valueState.value = selectedHeight
                pickerVisible.value = false
                // Reads back the value just stored, so the saved height equals the picked string.
                userManager.updateHeight(valueState.value as String)
            }
            else -> {
                val selectedWeight = value as String
                valueState.value = selectedWeight
                pickerVisible.value = false
                // The else branch catches every kind other than 0 to 7, so an unexpected kind
                // saves a weight.
                userManager.updateWeight(valueState.value as String)
            }
        }
    }
}
