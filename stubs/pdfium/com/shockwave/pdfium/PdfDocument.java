// Stand-in for the native pdfium renderer so the viewer runs on the JVM under Robolectric.
package com.shockwave.pdfium;

import android.graphics.RectF;
import com.shockwave.pdfium.util.Size;
import java.util.List;

public class PdfDocument {
    final List<Size> pages;
    PdfDocument(List<Size> pages) { this.pages = pages; }

    public static class Meta {}

    public static class Bookmark {}

    public static class Link {
        public RectF getBounds() { return null; }
        public Integer getDestPageIdx() { return null; }
        public String getUri() { return null; }
    }
}
