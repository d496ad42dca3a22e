// Stand-in, for the Robolectric host, for the platform's native PDF backend behind
// android.graphics.pdf.PdfDocument (Skia's PDF writer, which Robolectric does not carry). Each page
// is drawn into a bitmap (the page's units mapped onto at most 1200 pixels) and written as one image
// filling the page of a plain PDF 1.4 file, page sizes as given.
package com.tools.app.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DeflaterOutputStream;

/**
 * Robolectric shadow that replaces PdfDocument's behaviour for the whole test run. `pages` and
 * `bitmaps` are parallel lists: index i of each describes the same finished page. `startPage` and
 * `finishPage` must alternate.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    /**
     * This caps the longer page side in pixels and never upscales. A 612x792 page gives min(1,
     * 1200/792) = 1, so the bitmap is 612x792. A 3000x1500 page gives 0.4, so the bitmap is
     * 1200x600.
     */
    private static final int MAX_PIXELS = 1200;

    private final List<PdfDocument.PageInfo> pages = new ArrayList<>();
    private final List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Non-null exactly between `startPage` and the matching `finishPage`.
     */
    private Bitmap current;
    /**
     * Set by `close`. Only `startPage` and `writeTo` check it; pages finished before closing are
     * kept.
     */
    private boolean closed;

    /**
     * Replaces the real constructor body, so no native document exists and all state lives in the
     * fields above.
     */
    @Implementation
    protected void __constructor__() {}

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
        // Only one page may be open at a time. Calling `startPage` twice without `finishPage`
        // throws.
        if (closed || current != null) throw new IllegalStateException("closed, or a page is open");
        float scale = Math.min(1f, (float) MAX_PIXELS / Math.max(info.getPageWidth(), info.getPageHeight()));
        // `Math.max(1, …)` keeps a page whose scaled side rounds to 0 from asking `createBitmap`
        // for a zero-size bitmap, which it rejects.
        current = Bitmap.createBitmap(Math.max(1, Math.round(info.getPageWidth() * scale)),
                Math.max(1, Math.round(info.getPageHeight() * scale)), Bitmap.Config.ARGB_8888);
        // A new ARGB bitmap is transparent black, and `rgb` drops alpha. Without the white fill,
        // undrawn areas would come out black in the PDF.
        current.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(current);
        // Callers draw in page units; this scale maps them onto the smaller bitmap.
        canvas.scale(scale, scale);
        // Wraps the bitmap-backed canvas and the page info in a platform `Page` by reflection, so
        // drawing on that page lands in `current`.
        return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, canvas), ClassParameter.from(PdfDocument.PageInfo.class, info));
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        // The info comes from the page passed in, paired with whichever bitmap is open.
        if (current == null) throw new IllegalStateException("no page open");
        pages.add(page.getInfo());
        bitmaps.add(current);
        current = null;
    }

    @Implementation
    protected List<PdfDocument.PageInfo> getPages() {
        // Returns a copy, so callers cannot change the recorded pages.
        return new ArrayList<>(pages);
    }

    @Implementation
    protected void close() {
        closed = true;
    }

    /**
     * No-op, as there is no native document to release.
     */
    @Implementation
    protected void finalize() {}

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        if (closed) throw new IllegalStateException("document is closed");
        // The whole file is built in memory so that `pdf.size()` gives each object's byte offset
        // for the xref table.
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        // Entry k holds the offset of object k+1. This holds only because objects are written in
        // number order 1, 2, 3, …
        List<Integer> offsets = new ArrayList<>();
        write(pdf, "%PDF-1.4\n");
        int n = pages.size();
        // Objects: 1 catalog, 2 page tree, then per page: page, content, image.
        StringBuilder kids = new StringBuilder();
        // Page i is object 3+3i. For two pages the kids are "3 0 R 6 0 R ".
        for (int i = 0; i < n; i++) kids.append(3 + 3 * i).append(" 0 R ");
        offsets.add(pdf.size());
        write(pdf, "1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n");
        offsets.add(pdf.size());
        write(pdf, "2 0 obj\n<< /Type /Pages /Kids [" + kids + "] /Count " + n + " >>\nendobj\n");
        for (int i = 0; i < n; i++) {
            PdfDocument.PageInfo info = pages.get(i);
            Bitmap bitmap = bitmaps.get(i);
            int page = 3 + 3 * i;
            int w = info.getPageWidth();
            int h = info.getPageHeight();
            offsets.add(pdf.size());
            // The MediaBox uses the page's own units, not bitmap pixels. The PDF keeps the given
            // page size even when the image was scaled down.
            write(pdf, page + " 0 obj\n<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + w + " " + h + "] /Resources << /XObject << /Im0 "
                    + (page + 2) + " 0 R >> >> /Contents " + (page + 1) + " 0 R >>\nendobj\n");
            // The `cm` operator stretches the image's unit square to w by h, and `q`/`Q` save and
            // restore the graphics state. For 612x792 this is "q 612 0 0 792 0 0 cm /Im0 Do Q".
            String content = "q " + w + " 0 0 " + h + " 0 0 cm /Im0 Do Q";
            offsets.add(pdf.size());
            // `content.length()` equals the byte count because the content is ASCII only.
            write(pdf, (page + 1) + " 0 obj\n<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream\nendobj\n");
            // The image is compressed first so its byte length is known for the dictionary's
            // `/Length`.
            byte[] image = rgb(bitmap);
            offsets.add(pdf.size());
            // Width and Height are the bitmap's pixel size, which differs from the MediaBox when
            // the page was scaled.
            write(pdf, (page + 2) + " 0 obj\n<< /Type /XObject /Subtype /Image /Width " + bitmap.getWidth() + " /Height " + bitmap.getHeight()
                    + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode /Length " + image.length + " >>\nstream\n");
            pdf.write(image);
            // The newline before `endstream` is not counted in `/Length`.
            write(pdf, "\nendstream\nendobj\n");
        }
        int xref = pdf.size();
        // The count includes the free object 0. One page writes 5 objects, so the subsection holds
        // 6 entries.
        StringBuilder table = new StringBuilder("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
        // Each entry is exactly 20 bytes (10-digit offset, 5-digit generation, flags, newline), as
        // the xref format requires.
        for (int offset : offsets) table.append(String.format("%010d 00000 n \n", offset));
        table.append("trailer\n<< /Size ").append(offsets.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        write(pdf, table.toString());
        pdf.writeTo(out);
    }

    private static byte[] rgb(Bitmap bitmap) throws IOException {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // A stride of w places row y at index y*w.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // `DeflaterOutputStream` emits zlib data, which FlateDecode reads. Closing it at the end
        // of the try finishes the stream before `toByteArray` reads it.
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(bytes)) {
            byte[] row = new byte[w * 3];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int c = pixels[y * w + x];
                    // Keeps RGB and drops alpha: 0xFF336699 becomes the bytes 0x33, 0x66, 0x99.
                    row[3 * x] = (byte) (c >> 16);
                    row[3 * x + 1] = (byte) (c >> 8);
                    row[3 * x + 2] = (byte) c;
                }
                deflate.write(row);
            }
        }
        return bytes.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        // ISO-8859-1 writes one byte per character, so string lengths and `pdf.size()` offsets
        // agree.
        byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
        out.write(b, 0, b.length);
    }
}
