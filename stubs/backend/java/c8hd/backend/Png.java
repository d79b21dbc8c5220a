// Stands in for the app's backend: draws the small QR-like PNG images the replacement server serves.
package c8hd.backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Png {

    private static final int MODULES = 21;
    private static final int SCALE = 6;
    private static final int QUIET = 2;

    private Png() {
    }

    /** A black-and-white square of 21 x 21 modules whose pattern follows from the text, with three corner squares. */
    static byte[] qr(String text) {
        int side = (MODULES + 2 * QUIET) * SCALE;
        // The modules come from a hash of the text, so a QR reader cannot get the text back from
        // the image, unlike a real QR code, which encodes it; only the three corner finder squares
        // look like one.
        long h = 1125899906842597L;
        for (int i = 0; i < text.length(); i++) {
            h = 31 * h + text.charAt(i);
        }
        boolean[][] dark = new boolean[MODULES][MODULES];
        for (int y = 0; y < MODULES; y++) {
            for (int x = 0; x < MODULES; x++) {
                h ^= h << 13;
                h ^= h >>> 7;
                h ^= h << 17;
                dark[y][x] = (h & 1) == 1;
            }
        }
        int[][] corners = {{0, 0}, {MODULES - 7, 0}, {0, MODULES - 7}};
        for (int[] c : corners) {
            for (int y = 0; y < 7; y++) {
                for (int x = 0; x < 7; x++) {
                    boolean ring = x == 0 || y == 0 || x == 6 || y == 6;
                    boolean core = x >= 2 && x <= 4 && y >= 2 && y <= 4;
                    dark[c[1] + y][c[0] + x] = ring || core;
                }
            }
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int py = 0; py < side; py++) {
            raw.write(0);
            for (int px = 0; px < side; px++) {
                int mx = px / SCALE - QUIET;
                int my = py / SCALE - QUIET;
                boolean d = mx >= 0 && my >= 0 && mx < MODULES && my < MODULES && dark[my][mx];
                raw.write(d ? 0 : 255);
            }
        }
        try {
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            DeflaterOutputStream def = new DeflaterOutputStream(z);
            def.write(raw.toByteArray());
            def.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(side);
            d.writeInt(side);
            d.write(new byte[]{8, 0, 0, 0, 0}); // 8-bit greyscale
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
