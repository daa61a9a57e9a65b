/*
 * Provides an animation with no keyframes whose value always comes from its callback. The callback
 * receives the stored fixed value as both start and end value, along with the current progress.
 */
package app.anim.keyframe;

import java.util.Collections;

import app.anim.value.Keyframe;
import app.anim.value.ValueCallback;

public final class StaticKeyframe extends BaseKeyframeAnimation {
    public final Object value;

    public StaticKeyframe(Object staticValue, ValueCallback valueCallback) {
        super(Collections.emptyList());
        setValueCallback(valueCallback);
        this.value = staticValue;
    }

    @Override
    public final float getMaxProgress() {
        return 1f;
    }

    @Override
    public final Object getValue() {
        ValueCallback currentValueCallback = valueCallback;
        Object staticValue = this.value;
        float staticProgress = this.progress;
        // Frames are passed as 0 and progress fills all three progress slots; the callback is
        // dereferenced, so it must be non-null here.
        return currentValueCallback.getValue(0, 0, staticValue, staticValue, staticProgress, staticProgress, staticProgress);
    }

    @Override
    public final Object getValueAt(Keyframe keyframe, float progress) {
        return getValue();
    }

    @Override
    public final void onReset() {
        // Without a callback the base reset is skipped.
        if (valueCallback == null) {
            return;
        }
        super.onReset();
    }

    @Override
    public final void setProgress(float progress){
        // Only stores the progress that getValue later hands to the callback.
        this.progress = progress;
    }
}
