/*
 * Builds and evaluates a layer's 2D transform from optional keyframe animations for anchor point,
 * position, scale, rotation, skew, skew axis and three opacities. The constructor creates an
 * animation only for each property that is present. attach and update hand these animations to a
 * layer and register a change listener, and applyValueCallback can later replace or create them.
 * getMatrix composes the full transform for the current frame, while getMatrixForProgress builds a
 * partial one weighted by an amount. Both reset and return the same Matrix field, so each call
 * overwrites the previous result.
 */
package app.anim.keyframe;

import android.graphics.Matrix;
import android.graphics.PointF;

import com.airbnb.lottie.e0_2;

import java.util.Collections;

import app.anim.layer.BaseLayer;
import app.anim.model.AnimatableFloatValue;
import app.anim.model.AnimatablePositionValue;
import app.anim.model.BaseAnimatableValue;
import app.anim.model.TransformProperties;
import app.anim.path.AnimatablePointValue;
import app.anim.value.Keyframe;
import app.anim.value.ScaleXY;
import app.anim.value.ValueCallback;

/**
 * An animation field is null when its property is absent and stays null unless applyValueCallback
 * fills it; update and both matrix methods skip null fields.
 */
public final class AnimatableTransform {

    public BaseKeyframeAnimation anchorPoint;
    public BaseKeyframeAnimation position;
    public BaseKeyframeAnimation opacity;

    public BaseKeyframeAnimation startOpacity;
    public BaseKeyframeAnimation endOpacity;

    public BaseKeyframeAnimation scale;
    public BaseKeyframeAnimation rotation;

    public ListKeyframeAnimation skew;
    public ListKeyframeAnimation skewAxis;
    /**
     * When true, getMatrix derives rotation from the direction of travel along position and
     * ignores the rotation animation.
     */
    public final boolean autoOrient;

    /**
     * Result of both getMatrix and getMatrixForProgress; a caller that keeps the returned
     * reference sees it change on the next call to either method.
     */
    public final Matrix matrix = new Matrix();
    public final Matrix skewMatrix1;
    public final Matrix skewMatrix2;
    public final Matrix skewMatrix3;
    public final float[] matrixValues;

    /**
     * Each property yields an animation from its createAnimation, or null when that property is
     * absent.
     */
    public AnimatableTransform(TransformProperties properties) {
        AnimatablePointValue anchorPointValue = properties.anchorPoint;
        this.anchorPoint = anchorPointValue == null ? null : anchorPointValue.createAnimation();
        AnimatablePositionValue positionValue = properties.position;
        this.position = positionValue == null ? null : positionValue.createAnimation();
        BaseAnimatableValue scaleValue = properties.scale;
        this.scale = scaleValue == null ? null : scaleValue.createAnimation();
        AnimatableFloatValue rotationValue = properties.rotation;
        this.rotation = rotationValue == null ? null : rotationValue.createAnimation();
        AnimatableFloatValue skewValue = properties.skew;
        this.skew = skewValue == null ? null : skewValue.createAnimation();
        this.autoOrient = properties.autoOrient;
        // The skew matrices are made whether or not skew is present: a value callback can add
        // skew later.
        this.skewMatrix1 = new Matrix();
        this.skewMatrix2 = new Matrix();
        this.skewMatrix3 = new Matrix();
        // Scratch space for one 3x3 matrix in the row-major order Matrix.setValues expects. It
        // is allocated at construction whether or not skew is present.
        this.matrixValues = new float[9];

        AnimatableFloatValue skewAxisValue = properties.skewAxis;
        this.skewAxis = skewAxisValue == null ? null : skewAxisValue.createAnimation();
        BaseAnimatableValue startOpacityValue = properties.startOpacity;
        if (startOpacityValue != null) {
            this.startOpacity = startOpacityValue.createAnimation();
        }

        AnimatableFloatValue endOpacityValue = properties.endOpacity;
        if (endOpacityValue != null) {
            this.endOpacity = endOpacityValue.createAnimation();
        } else {
            this.endOpacity = null;
        }

        AnimatableFloatValue opacityValue = properties.opacity;
        if (opacityValue != null) {
            this.opacity = opacityValue.createAnimation();
        } else {
            this.opacity = null;
        }
    }

    /**
     * Passes all nine fields to the layer as they are, null ones included. Animations that
     * applyValueCallback creates afterwards are not added by an earlier call.
     */
    public final void attach(BaseLayer layer) {
        layer.addAnimation(this.startOpacity);
        layer.addAnimation(this.endOpacity);
        layer.addAnimation(this.opacity);
        layer.addAnimation(this.anchorPoint);
        layer.addAnimation(this.position);
        layer.addAnimation(this.scale);
        layer.addAnimation(this.rotation);
        layer.addAnimation(this.skew);
        layer.addAnimation(this.skewAxis);
    }

    /**
     * Registers the listener on each non-null animation, so a change in any transform property
     * reaches it. Like attach, it covers only the animations that exist at the time of the call.
     */
    public final void update(ContentChangeListener listener) {
        BaseKeyframeAnimation startOpacityAnimation = this.startOpacity;
        if (startOpacityAnimation != null) {
            startOpacityAnimation.addUpdateListener(listener);
        }

        BaseKeyframeAnimation animation = this.endOpacity;
        if (animation != null) {
            animation.addUpdateListener(listener);
        }

        animation = this.opacity;
        if (animation != null) {
            animation.addUpdateListener(listener);
        }

        animation = this.anchorPoint;
        if (animation != null) {
            animation.addUpdateListener(listener);
        }

        animation = this.position;
        if (animation != null) {
            animation.addUpdateListener(listener);
        }

        animation = this.scale;
        if (animation != null) {
            animation.addUpdateListener(listener);
        }

        animation = this.rotation;
        if (animation != null) {
            animation.addUpdateListener(listener);
        }

        ListKeyframeAnimation listAnimation = this.skew;
        if (listAnimation != null) {
            listAnimation.addUpdateListener(listener);
        }

        listAnimation = this.skewAxis;
        if (listAnimation != null) {
            listAnimation.addUpdateListener(listener);
        }
    }

    /**
     * Matches key by reference. For a missing property it creates a StaticKeyframe driven by the
     * callback, starting from a new PointF or ScaleXY, 0 rotation or 100 opacity; otherwise it
     * sets the callback on the existing animation. The two per-component position keys apply only
     * when position is a GradientColorKeyframeAnimation, and otherwise fall through to the later
     * checks. Returns true when a branch handled the key.
     */
    public final boolean applyValueCallback(Object key, ValueCallback callback) {
        if (key == e0_2.a) {
            if (this.anchorPoint == null) {
                this.anchorPoint = new StaticKeyframe(new PointF(), callback);
            } else {
                this.anchorPoint.setValueCallback(callback);
            }
        } else if (key == e0_2.b) {
            if (this.position == null) {
                this.position = new StaticKeyframe(new PointF(), callback);
            } else {
                this.position.setValueCallback(callback);
            }
        } else if (key == e0_2.c && this.position instanceof GradientColorKeyframeAnimation) {
            ((GradientColorKeyframeAnimation) this.position).xValueCallback = callback;
        } else if (key == e0_2.d && this.position instanceof GradientColorKeyframeAnimation) {
            ((GradientColorKeyframeAnimation) this.position).yValueCallback = callback;
        } else if (key == e0_2.j) {
            if (this.scale == null) {
                this.scale = new StaticKeyframe(new ScaleXY(), callback);
            } else {
                this.scale.setValueCallback(callback);
            }
        } else if (key == e0_2.k) {
            if (this.rotation == null) {
                this.rotation = new StaticKeyframe(0.0F, callback);
            } else {
                this.rotation.setValueCallback(callback);
            }
        } else if (key == Integer.valueOf(3)) {
            if (this.startOpacity == null) {
                this.startOpacity = new StaticKeyframe(100, callback);
            } else {
                this.startOpacity.setValueCallback(callback);
            }
        } else if (key == e0_2.x) {
            if (this.endOpacity == null) {
                this.endOpacity = new StaticKeyframe(100.0F, callback);
            } else {
                this.endOpacity.setValueCallback(callback);
            }
        } else if (key == e0_2.y) {
            if (this.opacity == null) {
                this.opacity = new StaticKeyframe(100.0F, callback);
            } else {
                this.opacity.setValueCallback(callback);
            }
        } else if (key == e0_2.l) {
            // Skew and skew axis get a one-keyframe list at 0 rather than a StaticKeyframe,
            // because those fields are typed ListKeyframeAnimation and getMatrix reads them
            // through getFloatValue. The callback is then set on both new and existing animations.
            if (this.skew == null) {
                this.skew = new ListKeyframeAnimation(Collections.singletonList(new Keyframe(0.0F)));
            }

            this.skew.setValueCallback(callback);
        } else {
            // Any key not matched above returns false and leaves every field unchanged.
            if (key != e0_2.m) {
                return false;
            }

            if (this.skewAxis == null) {
                this.skewAxis = new ListKeyframeAnimation(Collections.singletonList(new Keyframe(0.0F)));
            }

            this.skewAxis.setValueCallback(callback);
        }

        return true;
    }

    /**
     * Gives each matrix built in getMatrix a blank 3x3 start. It requires matrixValues, which is
     * allocated at construction.
     */
    public final void clearMatrixValues() {
        for (int i = 0; i < 9; ++i) {
            this.matrixValues[i] = 0.0F;
        }
    }

    /**
     * Chains position, rotation, skew, scale and the negated anchor with pre-operations, so a
     * point is first moved by minus the anchor, then scaled, skewed and rotated, and finally
     * translated to position. Example: anchor (10,10), scale 2 and position (100,50) map (10,10)
     * to (100,50), and map (11,10) to (102,50).
     */
    public final Matrix getMatrix() {
        this.matrix.reset();
        BaseKeyframeAnimation positionAnimation = this.position;
        PointF positionValue;
        if (positionAnimation == null) {
            positionValue = null;
        } else {
            positionValue = (PointF) positionAnimation.getValue();
        }

        if (positionValue != null) {
            float x = positionValue.x;
            if (x != 0.0F || positionValue.y != 0.0F) {
                this.matrix.preTranslate(x, positionValue.y);
            }
        }

        // With auto-orient on, the rotation animation is never read, and with no position
        // animation the layer gets no rotation at all.
        if (this.autoOrient) {
            if (positionAnimation != null) {
                float progress = positionAnimation.progress;
                PointF currentPoint = (PointF) positionAnimation.getValue();

                // The coordinates are copied into locals before progress moves, so the later read
                // cannot overwrite them even if getValue reuses its PointF.
                float x = currentPoint.x;
                float y = currentPoint.y;

                // 取略微靠后的位置来计算运动方向
                positionAnimation.setProgress(progress + 1.0E-4F);
                PointF nextPoint = (PointF) positionAnimation.getValue();

                // Restoring progress keeps the animation on the frame being drawn; without it,
                // position would stay 0.0001 ahead. Example: current (0,0) and next (1,1) give
                // atan2(1,1), which is 45 degrees.
                positionAnimation.setProgress(progress);
                float angle = (float) Math.toDegrees(Math.atan2(nextPoint.y - y, nextPoint.x - x));
                this.matrix.preRotate(angle);
            }
        } else {
            BaseKeyframeAnimation rotationAnimation = this.rotation;
            if (rotationAnimation != null) {
                float rotationDegrees;
                // A StaticKeyframe yields its Float through the callback; any other rotation
                // animation is read as a float list.
                if (rotationAnimation instanceof StaticKeyframe) {
                    rotationDegrees = (Float) rotationAnimation.getValue();
                } else {
                    ListKeyframeAnimation rotationList = (ListKeyframeAnimation) rotationAnimation;
                    rotationDegrees = rotationList.getFloatValue();
                }

                if (rotationDegrees != 0.0F) {
                    this.matrix.preRotate(rotationDegrees);
                }
            }
        }

        ListKeyframeAnimation skewAnimation = this.skew;
        // Skew rotates by the axis angle (90 minus the skew axis), shears, then rotates back by
        // the opposite angle, so the shear acts along the chosen axis.
        if (skewAnimation != null) {
            ListKeyframeAnimation skewAxisAnimation = this.skewAxis;
            float cos;
            // With no skew axis, the defaults cos 0 and sin 1 equal the values for an axis of 0,
            // whose angle is 90 degrees.
            if (skewAxisAnimation == null) {
                cos = 0.0F;
            } else {
                cos = (float) Math.cos(Math.toRadians(-skewAxisAnimation.getFloatValue() + 90.0F));
            }

            skewAxisAnimation = this.skewAxis;
            float sin;
            if (skewAxisAnimation == null) {
                sin = 1.0F;
            } else {
                sin = (float) Math.sin(Math.toRadians(-skewAxisAnimation.getFloatValue() + 90.0F));
            }

            // Example: a skew of 45 gives tan 1, so the shear matrix adds each point's x to its y.
            float tan = (float) Math.tan(Math.toRadians(skewAnimation.getFloatValue()));
            // Each fill below writes only the nonzero entries, so the array is cleared first;
            // otherwise terms from the previous matrix would remain.
            this.clearMatrixValues();
            this.matrixValues[0] = cos;
            this.matrixValues[1] = sin;
            float negativeSin = -sin;
            this.matrixValues[3] = negativeSin;
            this.matrixValues[4] = cos;
            this.matrixValues[8] = 1.0F;
            Matrix rotateMatrix = this.skewMatrix1;
            rotateMatrix.setValues(this.matrixValues);
            this.clearMatrixValues();
            this.matrixValues[0] = 1.0F;
            this.matrixValues[3] = tan;
            this.matrixValues[4] = 1.0F;
            this.matrixValues[8] = 1.0F;
            Matrix shearMatrix = this.skewMatrix2;
            shearMatrix.setValues(this.matrixValues);
            this.clearMatrixValues();
            this.matrixValues[0] = cos;
            this.matrixValues[1] = negativeSin;
            this.matrixValues[3] = sin;
            this.matrixValues[4] = cos;
            this.matrixValues[8] = 1.0F;
            Matrix inverseRotateMatrix = this.skewMatrix3;
            inverseRotateMatrix.setValues(this.matrixValues);
            // After these two steps the combined matrix is skewMatrix3 times skewMatrix2 times
            // skewMatrix1, so skewMatrix1 acts on a point first. skewMatrix2 and skewMatrix3 are
            // overwritten here and rebuilt from matrixValues on every call.
            shearMatrix.preConcat(rotateMatrix);
            inverseRotateMatrix.preConcat(shearMatrix);
            this.matrix.preConcat(inverseRotateMatrix);
        }

        BaseKeyframeAnimation scaleAnimation = this.scale;
        if (scaleAnimation != null) {
            ScaleXY scaleValue = (ScaleXY) scaleAnimation.getValue();
            if (scaleValue != null) {
                float scaleX = scaleValue.scaleX;
                if (scaleX != 1.0F || scaleValue.scaleY != 1.0F) {
                    this.matrix.preScale(scaleX, scaleValue.scaleY);
                }
            }
        }

        BaseKeyframeAnimation anchorAnimation = this.anchorPoint;
        if (anchorAnimation != null) {
            PointF anchorValue = (PointF) anchorAnimation.getValue();
            if (anchorValue != null) {
                float anchorX = anchorValue.x;
                // Translating by the negated anchor makes the anchor the origin for the scale,
                // skew and rotation above.
                if (anchorX != 0.0F || anchorValue.y != 0.0F) {
                    this.matrix.preTranslate(-anchorX, -anchorValue.y);
                }
            }
        }

        return this.matrix;
    }

    /**
     * Moves from identity toward the transform by amount. Translation is multiplied by amount,
     * each scale factor is raised to the power amount, and rotation is multiplied by amount around
     * the anchor point; skew, auto-orient and the anchor translate are not applied. Amount 0 gives
     * identity. Example: at amount 0.5, scaleX 4 becomes 2 and position (100,0) becomes (50,0).
     */
    public final Matrix getMatrixForProgress(float amount) {
        BaseKeyframeAnimation positionAnimation = this.position;
        PointF positionValue;
        if (positionAnimation == null) {
            positionValue = null;
        } else {
            positionValue = (PointF) positionAnimation.getValue();
        }

        BaseKeyframeAnimation scaleAnimation = this.scale;
        ScaleXY scaleValue;
        if (scaleAnimation == null) {
            scaleValue = null;
        } else {
            scaleValue = (ScaleXY) scaleAnimation.getValue();
        }

        // Values are read before the reset, and the reset drops whatever getMatrix left in the
        // shared matrix.
        this.matrix.reset();
        if (positionValue != null) {
            this.matrix.preTranslate(positionValue.x * amount, positionValue.y * amount);
        }

        if (scaleValue != null) {
            double exponent = amount;
            this.matrix.preScale((float) Math.pow(scaleValue.scaleX, exponent), (float) Math.pow(scaleValue.scaleY, exponent));
        }

        if (this.rotation != null) {
            float rotationDegrees = (Float) this.rotation.getValue();
            BaseKeyframeAnimation anchorAnimation = this.anchorPoint;
            PointF anchorValue;
            if (anchorAnimation == null) {
                anchorValue = null;
            } else {
                anchorValue = (PointF) anchorAnimation.getValue();
            }

            // Without an anchor animation or value, the pivot falls back to the origin (0,0).
            this.matrix.preRotate(rotationDegrees * amount, anchorValue == null ? 0.0F : anchorValue.x, anchorValue == null ? 0.0F : anchorValue.y);
        }

        return this.matrix;
    }
}
