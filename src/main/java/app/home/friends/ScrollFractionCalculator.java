/*
 * Computes how far a header has collapsed, as a fraction from 0 to 1 of the scroll distance
 * available within maxOffset. The input is the first visible item's pixel offset, converted to dp.
 */
package app.home.friends;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.Dp;

import com.fenrivex.bamai.ui.theme.ThemeDimens;

import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

public final class ScrollFractionCalculator implements Function0 {

   public final float maxOffset;
   public final LazyListState listState;
   public final Density density;

   public ScrollFractionCalculator(float f, LazyListState lazyListState, Density density) {
      this.maxOffset = f;
      this.listState = lazyListState;
      this.density = density;
   }

   @Override // kotlin.jvm.functions.Function0
   public final Object invoke() {
      // The collapse range is maxOffset minus the sum of 30 dp and the theme's section spacing.
      // Offsets at or past the range give 1.
      float headerHeight = Dp.constructor_impl(Dp.constructor_impl(30) + ThemeDimens.sectionSpacing);
      float range = Dp.constructor_impl(this.maxOffset - headerHeight);
      LazyListState lazyListState = this.listState;
      // Once the first item has scrolled away, the fraction is treated as fully scrolled.
      int firstVisibleItemScrollOffset = lazyListState.getFirstVisibleItemIndex() == 0 ? lazyListState.getFirstVisibleItemScrollOffset() : Integer.MAX_VALUE;
      float offsetDp = this.density.toDp_u2uoSUM(firstVisibleItemScrollOffset);
      float zero = Dp.constructor_impl(0);
      int comparison = Dp.compareTo_0680j_4_2(offsetDp, range);
      if (comparison < 0) {
         // Offsets at or below zero give 0. Offsets between zero and the range give offset divided
         // by range, clamped to 0 to 1; for a 100 dp range, a 25 dp offset gives 0.25.
         return Dp.compareTo_0680j_4_2(offsetDp, zero) <= 0 ? 0.0f : RangesKt.coerceIn(offsetDp / range, 0.0f, 1.0f);
      }
      return 1.0f;
   }
}
