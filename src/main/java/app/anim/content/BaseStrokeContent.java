/*
 * Draws an animated stroke over groups of child paths and reports its bounds. The constructor
 * turns the opacity, width, dash and blur values into keyframe animations, registers each with the
 * layer, and listens to each one, so any value change reaches onValueChanged and invalidates the
 * drawable. setContents then sorts sibling contents into PathGroups, each tied to its own
 * individually applied trim or to the shared parent one. On each draw the current animation values
 * are copied into the shared paint, and every group is either stroked whole or cut to its trim
 * window before stroking. The path, trimPathPath, rect and pathMeasure fields are scratch objects
 * reused across draw and getBounds calls.
 */
package app.anim.content;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;

import com.airbnb.lottie.a0_2;
import com.airbnb.lottie.e0_2;

import java.util.ArrayList;
import java.util.List;

import app.anim.keyframe.BaseKeyframeAnimation;
import app.anim.keyframe.ContentChangeListener;
import app.anim.keyframe.IntegerKeyframeAnimation;
import app.anim.keyframe.ListKeyframeAnimation;
import app.anim.keyframe.StaticKeyframe;
import app.anim.keypath.KeyPath;
import app.anim.layer.BaseLayer;
import app.anim.model.AnimatableFloatValue;
import app.anim.model.AnimatableIntegerValue;
import app.anim.shape.TrimPathType;
import app.anim.utils.DrawCallback;
import app.anim.utils.MiscUtils;
import app.anim.utils.PathUtils;
import app.anim.value.ValueCallback;
import ui.paint.CompatPaint;

public abstract class BaseStrokeContent implements ContentChangeListener, app.anim.content.ContentsSetter, app.anim.content.ClickAction {

    /**
     * Reused for every length query in draw; setPath replaces its contents each time, so it
     * carries nothing from one group to the next.
     */
    public final PathMeasure pathMeasure = new PathMeasure();

    /**
     * Scratch path that draw and getBounds each reset and refill with the children's paths; both
     * overwrite it, so neither may rely on its earlier contents.
     */
    public final Path path = new Path();

    /**
     * Holds a copy of one child path at a time, so the trim can cut it in place without changing
     * the child's own path.
     */
    public final Path trimPathPath = new Path();

    /**
     * Receives the stroke bounds in getBounds before they are copied to the caller's rectangle.
     */
    public final RectF rect = new RectF();

    /**
     * Filled only by setContents, in the order groups are closed; draw walks it front to back, so
     * each group is drawn over the previous one.
     */
    public final ArrayList pathGroups = new ArrayList();

    public final CompatPaint paint = new CompatPaint(1, 0);

    /**
     * One slot per dash animation, refilled and clamped on every draw before it is handed to
     * DashPathEffect; an empty dash list leaves the array at length zero.
     */
    public final float[] dashPatternValues;

    public final a0_2 drawable;

    public final BaseLayer layer;

    public final IntegerKeyframeAnimation opacityAnimation;

    public final ListKeyframeAnimation widthAnimation;

    /**
     * Animations from the dash list in their given order; the parity of each index decides whether
     * that entry is a dash or a gap.
     */
    public final ArrayList dashPatternAnimations;

    /**
     * Null when no offset was given, in which case draw uses a dash offset of zero.
     */
    public final ListKeyframeAnimation dashPatternOffsetAnimation;

    /**
     * Null until a color filter callback is added through addValueCallback.
     */
    public StaticKeyframe colorFilterAnimation;

    /**
     * Set from the layer's blur effect in the constructor, or later by addValueCallback; while it
     * is null, draw never touches the paint's mask filter.
     */
    public BaseKeyframeAnimation blurAnimation;

    /**
     * Radius applied on the previous draw; when the new radius equals it, the mask filter already
     * on the paint is kept as it is.
     */
    public float lastBlurRadius = 0.0f;

    public BaseStrokeContent(a0_2 drawable, BaseLayer layer, Paint.Cap cap, Paint.Join join, float miterLimit, AnimatableIntegerValue opacity, AnimatableFloatValue width, ArrayList dashPattern, AnimatableFloatValue offset) {
        this.drawable = drawable;
        this.layer = layer;
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeCap(cap);
        this.paint.setStrokeJoin(join);
        this.paint.setStrokeMiter(miterLimit);
        // The created animations are cast to concrete types, so the given values must produce
        // those kinds or a ClassCastException is thrown here.
        this.opacityAnimation = (IntegerKeyframeAnimation) opacity.createAnimation();
        this.widthAnimation = (ListKeyframeAnimation) width.createAnimation();
        // A null offset is allowed and skips the offset animation entirely; the dash list itself
        // is read for its size below and so must not be null.
        if (offset == null) {
            this.dashPatternOffsetAnimation = null;
        } else {
            this.dashPatternOffsetAnimation = offset.createAnimation();
        }
        this.dashPatternAnimations = new ArrayList(dashPattern.size());
        this.dashPatternValues = new float[dashPattern.size()];
        for (int i = 0; i < dashPattern.size(); i++) {
            this.dashPatternAnimations.add(((AnimatableFloatValue) dashPattern.get(i)).createAnimation());
        }
        // Adding the animations to the layer lets it advance their progress; the listener
        // registrations below then route each change to onValueChanged.
        layer.addAnimation(this.opacityAnimation);
        layer.addAnimation(this.widthAnimation);
        for (int i = 0; i < this.dashPatternAnimations.size(); i++) {
            layer.addAnimation((BaseKeyframeAnimation) this.dashPatternAnimations.get(i));
        }
        if (this.dashPatternOffsetAnimation != null) {
            layer.addAnimation((BaseKeyframeAnimation) this.dashPatternOffsetAnimation);
        }
        this.opacityAnimation.addUpdateListener(this);
        this.widthAnimation.addUpdateListener(this);
        for (int i = 0; i < dashPattern.size(); i++) {
            ((BaseKeyframeAnimation) this.dashPatternAnimations.get(i)).addUpdateListener(this);
        }
        if (this.dashPatternOffsetAnimation != null) {
            this.dashPatternOffsetAnimation.addUpdateListener(this);
        }
        // Blur is animated from the layer only when the layer has a blur effect at construction;
        // otherwise addValueCallback can still create a blur keyframe later.
        if (layer.getBlurEffect() != null) {
            this.blurAnimation = ((AnimatableFloatValue) layer.getBlurEffect().blurriness).createAnimation();
            this.blurAnimation.addUpdateListener(this);
            layer.addAnimation(this.blurAnimation);
        }
    }

    @Override
    public final void onValueChanged() {
        // Every change only asks the drawable to redraw; values are read fresh in draw.
        this.drawable.invalidateSelf();
    }

    @Override
    public final void setContents(List list, List list2) {
        // Scans the first list from last to first, so when several individually applied trims are
        // present, the one kept is the earliest in list order; it becomes the trim for groups that
        // have none of their own.
        TrimPath parentTrimPath = null;
        for (int i = list.size() - 1; i >= 0; i--) {
            app.anim.content.AboutAppCardContent content = (app.anim.content.AboutAppCardContent) list.get(i);
            if ((content instanceof TrimPath) && ((TrimPath) content).getType() == TrimPathType.INDIVIDUALLY) {
                parentTrimPath = (TrimPath) content;
            }
        }
        if (parentTrimPath != null) {
            parentTrimPath.addListener(this);
        }
        PathGroup pathGroup = null;
        // Walks the second list backwards: each individually applied trim closes the open group
        // and starts a new one, and each path joins the open group. Example: for [pathA, trimT,
        // pathB], pathB lands in a group on the parent trim, then trimT closes it and opens a
        // group that receives pathA.
        for (int i = list2.size() - 1; i >= 0; i--) {
            app.anim.content.AboutAppCardContent content = (app.anim.content.AboutAppCardContent) list2.get(i);
            if ((content instanceof TrimPath) && ((TrimPath) content).getType() == TrimPathType.INDIVIDUALLY) {
                if (pathGroup != null) {
                    this.pathGroups.add(pathGroup);
                }
                // Listening on each such trim means its changes also reach onValueChanged.
                pathGroup = new PathGroup((TrimPath) content);
                ((TrimPath) content).addListener(this);
            } else if (content instanceof app.anim.content.ActivityContentLambda) {
                // A path met before any trim in this walk starts a group on the parent trim, which
                // may be null, meaning that group is drawn untrimmed.
                if (pathGroup == null) {
                    pathGroup = new PathGroup(parentTrimPath);
                }
                pathGroup.paths.add((app.anim.content.ActivityContentLambda) content);
            }
        }
        // The last open group is never closed by a trim, so it is added here.
        if (pathGroup != null) {
            this.pathGroups.add(pathGroup);
        }
    }

    @Override
    public void addValueCallback(Object obj, ValueCallback valueCallback) {
        PointF position = e0_2.a;
        // Keys are compared with ==, and a key matching none of the branches is ignored.
        if (obj == Integer.valueOf(4)) {
            this.opacityAnimation.setValueCallback(valueCallback);
        } else if (obj == e0_2.n) {
            this.widthAnimation.setValueCallback(valueCallback);
        } else if (obj == e0_2.F) {
            // A new color filter replaces any earlier one: the old keyframe is removed from the
            // layer first so the layer stops updating it.
            if (this.colorFilterAnimation != null) {
                this.layer.removeAnimation(this.colorFilterAnimation);
            }
            StaticKeyframe colorFilterFrame = new StaticKeyframe(null, valueCallback);
            this.colorFilterAnimation = colorFilterFrame;
            // Listening on the new keyframe makes callback updates trigger a redraw like any other
            // animation.
            colorFilterFrame.addUpdateListener(this);
            this.layer.addAnimation(this.colorFilterAnimation);
        } else if (obj == e0_2.e) {
            // An existing blur animation, whether from the layer or an earlier callback, simply
            // takes the new callback and the method returns early.
            if (this.blurAnimation != null) {
                this.blurAnimation.setValueCallback(valueCallback);
                return;
            }
            StaticKeyframe blurFrame = new StaticKeyframe(null, valueCallback);
            this.blurAnimation = blurFrame;
            blurFrame.addUpdateListener(this);
            this.layer.addAnimation(this.blurAnimation);
        }
    }

    @Override
    public final void resolveKeyPath(KeyPath keyPath, int depth, ArrayList accumulator, KeyPath currentPartialKeyPath) {
        // Delegates matching to MiscUtils, passing this content as the candidate for the key path.
        MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix, int parentAlpha, DrawCallback drawCallback) {
        // The buffer comes from PathUtils.points, shared storage that this method overwrites, so
        // its earlier values do not matter.
        float[] points = (float[]) PathUtils.points.get();
        boolean hasArea = false;
        points[0] = 0.0f;
        points[1] = 0.0f;
        points[2] = 37394.73f;
        points[3] = 39575.234f;
        // Nothing is drawn when the matrix collapses the content onto a line or point.
        matrix.mapPoints(points);
        // Both coordinates must differ: if the mapped points share an x or a y, hasArea stays
        // false and the method returns without drawing.
        if (points[0] != points[2] && points[1] != points[3]) {
            hasArea = true;
        }
        if (hasArea) {
            // Opacity is stored as a percentage. Example: parentAlpha 255 and opacity 50 give 255
            // * 0.5 = 127.5, truncated to 127 and then clamped by clampAlpha.
            float opacity = ((float) ((Integer) this.opacityAnimation.getValue()).intValue()) / 100.0f;
            int alpha = MiscUtils.clampAlpha((int) (((float) parentAlpha) * opacity));
            CompatPaint compatPaint = this.paint;
            compatPaint.setAlpha(alpha);
            // Width is set before the check below, so a zero or negative width skips all drawing,
            // including the dash, filter and blur updates.
            this.paint.setStrokeWidth(this.widthAnimation.getFloatValue());
            if (!(this.paint.getStrokeWidth() <= 0.0f)) {
                float dashOffset = 0.0f;
                // With no dash animations the paint keeps whatever path effect it already had.
                if (!this.dashPatternAnimations.isEmpty()) {
                    int i = 0;
                    while (true) {
                        if (i >= this.dashPatternAnimations.size()) {
                            break;
                        }
                        // Values are clamped as they are copied: a dash of 0.3 becomes 1 and a gap
                        // of 0.02 becomes 0.1.
                        this.dashPatternValues[i] = ((Float) ((BaseKeyframeAnimation) this.dashPatternAnimations.get(i)).getValue()).floatValue();
                        // Even entries are dash lengths, odd entries are gaps.
                        if (i % 2 == 0) {
                            float[] dashValues = this.dashPatternValues;
                            if (dashValues[i] < 1.0f) {
                                dashValues[i] = 1.0f;
                            }
                        } else {
                            float[] gapValues = this.dashPatternValues;
                            if (gapValues[i] < 0.1f) {
                                gapValues[i] = 0.1f;
                            }
                        }
                        i++;
                    }
                    if (this.dashPatternOffsetAnimation != null) {
                        dashOffset = ((Float) this.dashPatternOffsetAnimation.getValue()).floatValue();
                    }
                    // A new DashPathEffect is built on each draw from the clamped array and the
                    // current offset.
                    this.paint.setPathEffect(new DashPathEffect(this.dashPatternValues, dashOffset));
                }
                StaticKeyframe colorFilterFrame = this.colorFilterAnimation;
                if (colorFilterFrame != null) {
                    // Taken from the callback's current value on every draw.
                    this.paint.setColorFilter((ColorFilter) colorFilterFrame.getValue());
                }
                BaseKeyframeAnimation blurFrame = this.blurAnimation;
                if (blurFrame != null) {
                    float blurRadius = ((Float) blurFrame.getValue()).floatValue();
                    // A radius of zero clears the mask filter.
                    if (blurRadius == 0.0f) {
                        this.paint.setMaskFilter(null);
                    } else if (blurRadius != this.lastBlurRadius) {
                        // The layer caches the last created blur filter by radius.
                        BaseLayer baseLayer = this.layer;
                        BlurMaskFilter maskFilter;
                        if (baseLayer.blurMaskFilterRadius == blurRadius) {
                            maskFilter = baseLayer.blurMaskFilter;
                        } else {
                            // The filter's radius is half the animated value, e.g. a blurriness of
                            // 10 gives a BlurMaskFilter radius of 5.
                            maskFilter = new BlurMaskFilter(blurRadius / 2.0f, BlurMaskFilter.Blur.NORMAL);
                            baseLayer.blurMaskFilter = maskFilter;
                            baseLayer.blurMaskFilterRadius = blurRadius;
                        }
                        this.paint.setMaskFilter(maskFilter);
                    }
                    // Recorded even when zero, so a later nonzero radius counts as a change.
                    this.lastBlurRadius = blurRadius;
                }
                if (drawCallback != null) {
                    // The callback gets the content's own opacity scaled to 0 to 255, without the
                    // parent alpha; opacity 50 gives 127.
                    drawCallback.apply((int) (opacity * 255.0f), this.paint);
                }
                canvas.save();
                // The matrix is applied to the canvas rather than to the paths, and the restore
                // after the loop undoes it once all groups are drawn.
                canvas.concat(matrix);
                for (int groupIndex = 0; groupIndex < this.pathGroups.size(); groupIndex++) {
                    PathGroup pathGroup = (PathGroup) this.pathGroups.get(groupIndex);
                    // Groups with a trim are cut to its window; groups whose trim is null are
                    // stroked whole in the else branch.
                    if (pathGroup.trimPath != null) {
                        this.path.reset();
                        // Child paths are added from last to first, the same order the per-path
                        // loop below uses.
                        for (int j = pathGroup.paths.size() - 1; j >= 0; j--) {
                            this.path.addPath(((app.anim.content.ActivityContentLambda) pathGroup.paths.get(j)).getPath());
                        }
                        // Start and end are percentages and the offset is in degrees, so an offset
                        // of 90 shifts the window by a quarter of the total length.
                        float start = ((Float) pathGroup.trimPath.startAnimation.getValue()).floatValue() / 100.0f;
                        float end = ((Float) pathGroup.trimPath.endAnimation.getValue()).floatValue() / 100.0f;
                        float offsetFraction = ((Float) pathGroup.trimPath.offsetAnimation.getValue()).floatValue() / 360.0f;
                        // A window covering nearly the whole path is drawn untrimmed, which avoids
                        // measuring the path at all.
                        if (start < 0.01f && end > 0.99f) {
                            canvas.drawPath(this.path, this.paint);
                        } else {
                            this.pathMeasure.setPath(this.path, false);
                            // getLength covers only the current contour, so nextContour adds the
                            // rest to get the length of the combined path.
                            float totalLength = this.pathMeasure.getLength();
                            while (this.pathMeasure.nextContour()) {
                                totalLength += this.pathMeasure.getLength();
                            }
                            float offsetLength = offsetFraction * totalLength;
                            float trimStart = (start * totalLength) + offsetLength;
                            // The end is capped one unit short of a full loop past the start, so
                            // the window never spans more than the whole length. Example with
                            // child paths of lengths 100 and 50 (total 150), start 0.2, end 0.8,
                            // offset 0: trimStart is 30 and trimEnd is min(120, 179) = 120.
                            float trimEnd = Math.min((end * totalLength) + offsetLength, (trimStart + totalLength) - 1.0f);
                            float currentLength = 0.0f;
                            // Each child path is cut to the part of the window inside its own span
                            // from currentLength to currentLength + length. Continuing the
                            // example, the first path keeps 0.3 to 1 of itself (30 to 100) and the
                            // second keeps 0 to 0.4 (100 to 120).
                            for (int j = pathGroup.paths.size() - 1; j >= 0; j--) {
                                this.trimPathPath.set(((app.anim.content.ActivityContentLambda) pathGroup.paths.get(j)).getPath());
                                this.pathMeasure.setPath(this.trimPathPath, false);
                                float length = this.pathMeasure.getLength();
                                // The trimmed range may wrap past the end of the whole path.
                                if (trimEnd > totalLength && trimEnd - totalLength < currentLength + length && currentLength < trimEnd - totalLength) {
                                    // This branch draws the part of the window that runs past
                                    // totalLength, counted again from the start. Example: total
                                    // 150, start 0.5, end 1, offset 90 give trimStart 112.5 and
                                    // trimEnd 187.5, so the first path, length 100, is cut to 0 to
                                    // 0.375, covering the 37.5 wrapped units.
                                    PathUtils.applyTrimPath(this.trimPathPath, trimStart > totalLength ? (trimStart - totalLength) / length : 0.0f, Math.min((trimEnd - totalLength) / length, 1.0f), 0.0f);
                                    canvas.drawPath(this.trimPathPath, this.paint);
                                } else {
                                    float segmentEnd = currentLength + length;
                                    // Paths lying wholly before trimStart or wholly after trimEnd
                                    // are skipped.
                                    if (!(segmentEnd < trimStart) && !(currentLength > trimEnd)) {
                                        // A path lying wholly inside the window is drawn without
                                        // trimming.
                                        if (segmentEnd <= trimEnd && trimStart < currentLength) {
                                            canvas.drawPath(this.trimPathPath, this.paint);
                                        } else {
                                            // A partly covered path is trimmed to its overlap; in
                                            // the wrap example the second path, spanning 100 to
                                            // 150, is cut to (112.5 - 100) / 50 = 0.25 through 1.
                                            PathUtils.applyTrimPath(this.trimPathPath, trimStart < currentLength ? 0.0f : (trimStart - currentLength) / length, trimEnd > segmentEnd ? 1.0f : (trimEnd - currentLength) / length, 0.0f);
                                            canvas.drawPath(this.trimPathPath, this.paint);
                                        }
                                    }
                                }
                                // currentLength advances for every path, drawn or not, so later
                                // spans stay aligned with the total measured above.
                                currentLength += length;
                            }
                        }
                    } else {
                        this.path.reset();
                        for (int j = pathGroup.paths.size() - 1; j >= 0; j--) {
                            this.path.addPath(((app.anim.content.ActivityContentLambda) pathGroup.paths.get(j)).getPath());
                        }
                        // Untrimmed groups stroke all their paths as one combined path.
                        canvas.drawPath(this.path, this.paint);
                    }
                }
                canvas.restore();
            }
        }
    }

    @Override
    public final void getBounds(RectF outBounds, Matrix matrix, boolean applyParents) {
        // Rebuilds the shared scratch path, applying the matrix to each child path as it is added;
        // applyParents is not read.
        this.path.reset();
        for (int i = 0; i < this.pathGroups.size(); i++) {
            PathGroup pathGroup = (PathGroup) this.pathGroups.get(i);
            for (int j = 0; j < pathGroup.paths.size(); j++) {
                this.path.addPath(((app.anim.content.ActivityContentLambda) pathGroup.paths.get(j)).getPath(), matrix);
            }
        }
        this.path.computeBounds(this.rect, false);
        float strokeWidth = this.widthAnimation.getFloatValue();
        RectF bounds = this.rect;
        // The stroke reaches half its width beyond each side of the path. Example: path bounds 10
        // to 20 with width 4 become 8 to 22, and the extra unit below widens them to 7 to 23.
        float halfWidth = strokeWidth / 2.0f;
        bounds.set(bounds.left - halfWidth, bounds.top - halfWidth, bounds.right + halfWidth, bounds.bottom + halfWidth);
        outBounds.set(this.rect);
        outBounds.set(outBounds.left - 1.0f, outBounds.top - 1.0f, outBounds.right + 1.0f, outBounds.bottom + 1.0f);
    }
}
