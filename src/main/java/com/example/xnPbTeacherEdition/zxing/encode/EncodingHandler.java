/*
 * Turns text into a CODE_128 barcode Bitmap with ZXing, mapping each module of the BitMatrix to a
 * black or white ARGB pixel.
 */
package com.example.xnPbTeacherEdition.zxing.encode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public class EncodingHandler {

    /**
     * A CODE_128 bar code of the content, black on white. Throws WriterException for content
     * CODE_128 cannot encode.
     */
    public static Bitmap createBarCode(String content, int width, int height) throws WriterException {
        // The loops below read the matrix's own width and height rather than the requested ones.
        BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, width, height);
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Row-major index: with w = 300, the pixel (2, 1) lands at 302.
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The stride is w, because each row of the pixel array holds exactly w entries.
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
