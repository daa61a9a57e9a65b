/*
 * Pairs a list of child paths with the trim, possibly null, that applies to all of them when
 * stroked.
 */
package app.anim.content;

import com.airbnb.lottie.animation.content.TrimPathContent;

import java.util.ArrayList;

public final class PathGroup {

    public final ArrayList paths = new ArrayList();

    public final TrimPathContent trimPath;

    public PathGroup(TrimPathContent trimPath) {
        this.trimPath = trimPath;
    }
}
