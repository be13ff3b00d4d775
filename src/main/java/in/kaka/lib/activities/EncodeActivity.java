/*
 * Asks the server for the content named by extra_content while a load dialog shows, and draws the
 * string it gets back as a SIZE by SIZE QR code. handleResponseData takes the screen as an
 * argument, so it can be called with the response data from outside the instance.
 */
package in.kaka.lib.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import in.kaka.lib.R;
import in.kaka.lib.activities.base.BaseActivity;
import in.kaka.lib.models.CommonInfo;
import in.kaka.lib.network.RequestManager;
import in.kaka.lib.network.request.ContentRequest;

/**
 * Shows as a QR code the data the server gives for the content in extra_content.
 */
public class EncodeActivity extends BaseActivity {

    /**
     * Used for both the encoded matrix and the bitmap, so each matrix cell maps to exactly one
     * pixel.
     */
    private static final int SIZE = 400;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.encode_main);
        setHeaderTitle(getIntent().getStringExtra("extra_title"));
        showLoadDialog();
        RequestManager.add(new ContentRequest(getIntent().getStringExtra("extra_content"), new EncodeResponseListener(this, CommonInfo.class)));
    }

    static void handleResponseData(EncodeActivity activity, String data) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, SIZE, SIZE);
            Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.RGB_565);
            for (int x = 0; x < SIZE; x++) {
                for (int y = 0; y < SIZE; y++) {
                    // Set cells become opaque black and the rest opaque white.
                    bitmap.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
                }
            }
            ((ImageView) activity.findViewById(R.id.imageView)).setImageBitmap(bitmap);
        } catch (WriterException | IllegalArgumentException e) {
            // Data the writer cannot encode, such as an empty string, closes the screen.
            activity.finish();
        }
    }
}
