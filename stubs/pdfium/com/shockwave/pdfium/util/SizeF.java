// Stand-in for the native pdfium renderer so the viewer runs on the JVM under Robolectric.
package com.shockwave.pdfium.util;

public class SizeF {
    private final float w, h;
    public SizeF(float w, float h) { this.w = w; this.h = h; }
    public float getWidth() { return w; }
    public float getHeight() { return h; }
}
