// Stand-in for the app's backend (JDK com.sun.net.httpserver + fastjson, in-memory state).
package stubserver;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/** Draws captcha pictures (seven-segment digits, no fonts needed) and checks uploaded pictures. */
final class Images {
    /** Segments a..g lit for 0-9, as bits a=1 b=2 c=4 d=8 e=16 f=32 g=64. */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    private Images() {
    }

    static byte[] digits(String code) {
        int w = 22, h = 36, pad = 8;
        BufferedImage img = new BufferedImage(pad + code.length() * (w + pad), h + 2 * pad, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(new Color(0x333366));
        for (int i = 0; i < code.length(); i++) {
            int bits = SEGMENTS[Math.max(0, Character.digit(code.charAt(i), 10))];
            int x = pad + i * (w + pad), y = pad, t = 4, half = h / 2;
            if ((bits & 1) != 0) g.fillRect(x, y, w, t);
            if ((bits & 2) != 0) g.fillRect(x + w - t, y, t, half);
            if ((bits & 4) != 0) g.fillRect(x + w - t, y + half, t, half);
            if ((bits & 8) != 0) g.fillRect(x, y + h - t, w, t);
            if ((bits & 16) != 0) g.fillRect(x, y + half, t, half);
            if ((bits & 32) != 0) g.fillRect(x, y, t, half);
            if ((bits & 64) != 0) g.fillRect(x, y + half - t / 2, w, t);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** True when the bytes decode as a picture (PNG, JPEG, GIF or BMP). */
    static boolean isImage(byte[] bytes) {
        if (bytes == null || bytes.length < 8) return false;
        try {
            if (ImageIO.read(new ByteArrayInputStream(bytes)) != null) return true;
        } catch (IOException | RuntimeException e) {
            // fall back to the header check below
        }
        return contentType(bytes) != null;
    }

    /** The picture type from the file header, or null when it is not a known picture. */
    static String contentType(byte[] b) {
        if (b.length >= 8 && (b[0] & 0xFF) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "image/png";
        if (b.length >= 3 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8 && (b[2] & 0xFF) == 0xFF) return "image/jpeg";
        if (b.length >= 6 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "image/gif";
        if (b.length >= 2 && b[0] == 'B' && b[1] == 'M') return "image/bmp";
        return null;
    }
}
