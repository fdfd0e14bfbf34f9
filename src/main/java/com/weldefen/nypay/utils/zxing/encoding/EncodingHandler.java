/*
 * Builds QR code bitmaps with ZXing. The content is encoded into a bit matrix of the requested
 * size, each cell is copied into an ARGB bitmap as a black or white pixel, and an optional logo is
 * drawn over the centre. The two-argument overload uses 500 × 500.
 */
package com.weldefen.nypay.utils.zxing.encoding;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码生成（ZXing），可在中心叠加 logo
 */
public class EncodingHandler {

    private static final int DEFAULT_SIZE = 500;

    public static Bitmap createQRCode(String content, Bitmap logo) {
        return createQRCode(content, DEFAULT_SIZE, DEFAULT_SIZE, logo);
    }

    /**
     * @return 二维码图片；内容为空或编码失败时返回 null
     */
    public static Bitmap createQRCode(String content, int width, int height, Bitmap logo) {
        // Empty content or a size of zero or less returns null before any encoding work.
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // 有 logo 时用高纠错等级，遮住中心仍可识别
        hints.put(EncodeHintType.ERROR_CORRECTION, logo == null ? ErrorCorrectionLevel.M : ErrorCorrectionLevel.H);
        // The quiet zone around the code is one module wide.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            return null;
        }
        // There is one int per pixel; for example, 500 × 500 needs 250,000 entries.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are stored row by row, so the pixel (x, y) lands at y × width + x, the
                // layout setPixels expects with a stride of width.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
            addLogo(bitmap, logo);
        }
        return bitmap;
    }

    /**
     * logo 占二维码宽高的 1/5，居中绘制
     */
    private static void addLogo(Bitmap qr, Bitmap logo) {
        // The logo takes the central fifth of each side; for example, a 500 × 500 code gets a 100
        // × 100 logo at (200, 200).
        int w = qr.getWidth() / 5;
        int h = qr.getHeight() / 5;
        int left = (qr.getWidth() - w) / 2;
        int top = (qr.getHeight() - h) / 2;
        // A null source rect draws the whole logo stretched into the target, so its aspect ratio
        // is not kept.
        new Canvas(qr).drawBitmap(logo, null, new Rect(left, top, left + w, top + h), null);
    }
}
