// Stand-in for ML Kit's barcode scanner (play-services-mlkit-barcode-scanning needs Google Play services'
// module or native code that can't run here): decodes NV21 camera frames with ZXing and answers with
// ML Kit's own Barcode objects. Only what this app calls.
package com.google.mlkit.vision.barcode;

import android.graphics.Point;
import android.graphics.Rect;

import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class BarcodeScanning {
    /** ZXing's names of ML Kit's formats, bit i standing for FORMAT_* 1 << i. */
    private static final String[] FORMATS = {"CODE_128", "CODE_39", "CODE_93", "CODABAR", "DATA_MATRIX", "EAN_13",
            "EAN_8", "ITF", "QR_CODE", "UPC_A", "UPC_E", "PDF_417", "AZTEC"};

    /** A scanner of NV21 frames (the luminance plane comes first) for the formats of [options]. */
    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        List<BarcodeFormat> formats = new ArrayList<>();
        for (int i = 0; i < FORMATS.length; i++) {
            if (options.formats == 0 || (options.formats & (1 << i)) != 0) formats.add(BarcodeFormat.valueOf(FORMATS[i]));
        }
        return image -> {
            ByteBuffer buffer = image.getByteBuffer().duplicate();
            buffer.rewind();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            int width = image.getWidth(), height = image.getHeight();
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(bytes, width, height, 0, 0, width, height, false)));
            try {
                Result result = new MultiFormatReader().decode(bitmap, Map.of(DecodeHintType.POSSIBLE_FORMATS, formats));
                return Tasks.forResult(Collections.singletonList(new Barcode(new Found(result))));
            } catch (NotFoundException e) {
                return Tasks.forResult(Collections.<Barcode>emptyList());
            }
        };
    }

    /** A decoded code as ML Kit's Barcode reads it: its value and format, no parsed content. */
    private static final class Found implements BarcodeSource {
        private final Result result;

        Found(Result result) {
            this.result = result;
        }

        @Override public int getFormat() { return 1 << List.of(FORMATS).indexOf(result.getBarcodeFormat().name()); }
        @Override public int getValueType() { return Barcode.TYPE_TEXT; }
        @Override public String getRawValue() { return result.getText(); }
        @Override public String getDisplayValue() { return result.getText(); }
        @Override public byte[] getRawBytes() { return result.getRawBytes(); }
        @Override public Rect getBoundingBox() { return null; }
        @Override public Point[] getCornerPoints() { return null; }
        @Override public Barcode.CalendarEvent getCalendarEvent() { return null; }
        @Override public Barcode.ContactInfo getContactInfo() { return null; }
        @Override public Barcode.DriverLicense getDriverLicense() { return null; }
        @Override public Barcode.Email getEmail() { return null; }
        @Override public Barcode.GeoPoint getGeoPoint() { return null; }
        @Override public Barcode.Phone getPhone() { return null; }
        @Override public Barcode.Sms getSms() { return null; }
        @Override public Barcode.UrlBookmark getUrl() { return null; }
        @Override public Barcode.WiFi getWifi() { return null; }
    }
}
