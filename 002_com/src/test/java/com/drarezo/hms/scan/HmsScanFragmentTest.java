package com.drarezo.hms.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.branoro.brcode.result.AnalyzeCallback;
import com.branoro.brcode.view.ScanBoxView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.meicoud.hms.scan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The scanner screen opens with its scan box, reads a QR code from a picture, and reports a picture without one. */
@RunWith(RobolectricTestRunner.class)
public class HmsScanFragmentTest {
    private final List<Object> heard = new ArrayList<>();

    private final AnalyzeCallback callback = new AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, Result result) {
            heard.add(result);
        }

        @Override
        public void onAnalyzeFailed(Bitmap bitmap) {
            heard.add("failed");
        }

        @Override
        public void onViewCreated(Fragment fragment, View view) {
            heard.add(view);
        }

        @Override
        public boolean onActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
            return true;
        }

        @Override
        public void onDestroy() {
        }
    };

    private static Bitmap qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[200 * 200];
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                pixels[y * 200 + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void opensWithItsScanBoxInBarcodeMode() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HmsScanFragment fragment = new HmsScanFragment();
        fragment.setAnalyzeCallback(callback);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.setScanMode(true);

        ScanBoxView box = fragment.requireView().findViewById(R.id.scan_box_view);
        assertTrue(box.isBarcode());
        assertSame(fragment.requireView(), heard.get(0));
    }

    @Test
    public void readsAQrCodeFromAPicture() throws Exception {
        HmsScanFragment fragment = new HmsScanFragment();
        fragment.setAnalyzeCallback(callback);

        fragment.decodeBitmap(org.robolectric.RuntimeEnvironment.getApplication(), qr("https://example.com/join?g=7"));
        fragment.decodeBitmap(org.robolectric.RuntimeEnvironment.getApplication(), Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));

        Result result = (Result) heard.get(0);
        assertEquals("https://example.com/join?g=7", result.getText());
        assertEquals(BarcodeFormat.QR_CODE, result.getBarcodeFormat());
        assertEquals("failed", heard.get(1));
    }
}
