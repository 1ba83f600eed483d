// Stand-in for the native pdfium renderer so the viewer runs on the JVM under Robolectric.
package com.shockwave.pdfium.util;

public class Size {
    private final int w, h;
    public Size(int w, int h) { this.w = w; this.h = h; }
    public int getWidth() { return w; }
    public int getHeight() { return h; }
}
