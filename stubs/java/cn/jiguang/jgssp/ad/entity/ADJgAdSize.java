package cn.jiguang.jgssp.ad.entity;

/** Stand-in for the JiGuang ad SDK's ad size in pixels (ad services are not rebuilt). */
public class ADJgAdSize {
    private final int width;
    private final int height;

    public ADJgAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
