/*
 * Paint subclass whose mode chooses between clamped alpha with ignored text locales (mode 0) and
 * plain Paint behaviour (any other mode). Only the two-int constructor can set a nonzero mode.
 */
package ui.paint;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import com.airbnb.lottie.utils.MiscUtils;

public final class CompatPaint extends Paint {

   /**
    * Mode 0 clamps alpha to 0..255 and ignores text locales. Any other mode
    * hands both straight to Paint.
    */
   public final int mode;

   public CompatPaint() {
      super();
      this.mode = 0;
   }

   /**
    * Flag 1 is Paint.ANTI_ALIAS_FLAG, and the given PorterDuff mode is installed as the transfer
    * mode.
    */
   public CompatPaint(PorterDuff.Mode mode) {
      super(1);
      this.mode = 0;
      setXfermode(new PorterDuffXfermode(mode));
   }

   private final void ignoreLocales(LocaleList localeList) {
   }

   @Override // android.graphics.Paint
   public void setAlpha(int i) {
      switch (this.mode) {
         case 0:
            // Below API 30, the alpha is written into the top byte of the color and the low 24 RGB
            // bits are kept. For example, alpha 300 clamps to 255, and color 0x00FF0000 becomes
            // 0xFFFF0000.
            if (Build.VERSION.SDK_INT < 30) {
               setColor((MiscUtils.clamp(i, 0, 255) << 24) | (getColor() & 16777215));
               break;
            } else {
               super.setAlpha(MiscUtils.clamp(i, 0, 255));
               break;
            }
         default:
            super.setAlpha(i);
            break;
      }
   }

   // Mode 0 ignores text locales.
   @Override // android.graphics.Paint
   public void setTextLocales(LocaleList localeList) {
      switch (this.mode) {
         case 0:
            break;
         default:
            super.setTextLocales(localeList);
            break;
      }
   }

   /**
    * Passes i as the Paint flags and i2 as the mode.
    */
   public CompatPaint(int i, int i2) {
      super(i);
      this.mode = i2;
   }
}
