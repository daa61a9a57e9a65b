package app.anim.content;

import java.util.ArrayList;

/**
 * A set of paths that share one trim path. A null trimPath makes the stroke draw these paths
 * untrimmed.
 */
public final class PathGroup {

    public final ArrayList paths = new ArrayList();

    public final TrimPath trimPath;

    public PathGroup(TrimPath trimPath) {
        this.trimPath = trimPath;
    }
}
