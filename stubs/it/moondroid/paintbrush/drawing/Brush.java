// Small working replacement for it.moondroid.paintbrush's Brush, written for this project from its callers; the library itself is not served by any registry.
package it.moondroid.paintbrush.drawing;

public class Brush {

    public int iconId;
    public int defaultColor;
    public float minSize;
    public float maxSize;
    // 1 gives a hard edge, lower values a softer (blurred) edge.
    public float hardness;

    public Brush(int iconId, int defaultColor, float minSize, float maxSize, float hardness) {
        this.iconId = iconId;
        this.defaultColor = defaultColor;
        this.minSize = minSize;
        this.maxSize = maxSize;
        this.hardness = hardness;
    }

    // Maps a 0..1 scale onto this brush's size range.
    public float getSizeFromScaledSize(float scaledSize) {
        return minSize + (maxSize - minSize) * Math.max(0f, Math.min(1f, scaledSize));
    }
}
