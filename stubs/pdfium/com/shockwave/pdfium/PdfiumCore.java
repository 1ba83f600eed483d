// Stand-in for the native pdfium renderer so the viewer runs on the JVM under Robolectric.
// Reads page count and MediaBox sizes from simple uncompressed PDFs; renders blank white pages.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;
import com.shockwave.pdfium.util.Size;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PdfiumCore {
    private static final Pattern OBJ = Pattern.compile("(?s)\\bobj\\b(.*?)\\bendobj");
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern PAGES = Pattern.compile("/Type\\s*/Pages\\b");
    private static final Pattern BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*([-+.\\d]+)\\s+([-+.\\d]+)\\s+([-+.\\d]+)\\s+([-+.\\d]+)\\s*\\]");

    public PdfiumCore(Context ctx) {}

    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        return newDocument(new FileInputStream(fd.getFileDescriptor()).readAllBytes(), password);
    }

    /**
     * password is ignored here. pdfium passes it on to open encrypted documents.
     */
    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        String s = new String(data, StandardCharsets.ISO_8859_1);
        if (!s.startsWith("%PDF-")) throw new IOException("File not in PDF format or corrupted.");
        Size def = new Size(612, 792);
        List<String> pages = new ArrayList<>();
        Matcher m = OBJ.matcher(s);
        while (m.find()) {
            String o = m.group(1);
            if (PAGE.matcher(o).find()) pages.add(o);
            else if (PAGES.matcher(o).find() && BOX.matcher(o).find()) def = box(o, def);
        }
        List<Size> sizes = new ArrayList<>();
        for (String o : pages) sizes.add(box(o, def));
        return new PdfDocument(sizes);
    }

    static Size box(String o, Size def) {
        Matcher b = BOX.matcher(o);
        if (!b.find()) return def;
        float[] v = new float[4];
        for (int i = 0; i < 4; i++) v[i] = Float.parseFloat(b.group(i + 1));
        return new Size(Math.round(Math.abs(v[2] - v[0])), Math.round(Math.abs(v[3] - v[1])));
    }

    public int getPageCount(PdfDocument doc) { return doc.pages.size(); }

    /**
     * Returns the page index itself, where pdfium returns a native page handle.
     */
    public long openPage(PdfDocument doc, int pageIndex) { return pageIndex; }

    public Size getPageSize(PdfDocument doc, int index) { return doc.pages.get(index); }

    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY, boolean renderAnnot) {
        bitmap.eraseColor(Color.WHITE);
    }

    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) { return new PdfDocument.Meta(); }

    /**
     * Always empty here, whatever bookmarks the file holds, unlike pdfium.
     */
    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) { return Collections.emptyList(); }

    public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) { return Collections.emptyList(); }

    public RectF mapRectToDevice(PdfDocument doc, int pageIndex, int startX, int startY, int sizeX, int sizeY,
                                 int rotate, RectF coords) {
        Size p = getPageSize(doc, pageIndex);
        float sx = (float) sizeX / p.getWidth(), sy = (float) sizeY / p.getHeight();
        return new RectF(startX + coords.left * sx, startY + (p.getHeight() - coords.top) * sy,
                startX + coords.right * sx, startY + (p.getHeight() - coords.bottom) * sy);
    }

    /**
     * Frees nothing here, where pdfium releases the native document.
     */
    public void closeDocument(PdfDocument doc) {}
}
