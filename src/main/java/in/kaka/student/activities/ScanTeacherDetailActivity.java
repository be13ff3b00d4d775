/*
 * Treats the decoded QR text as a teacher id, opens the coach detail screen with it, and finishes
 * the scanner so that back does not return to it.
 */
package in.kaka.student.activities;

import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.client.CaptureActivity;

public class ScanTeacherDetailActivity extends CaptureActivity {
    @Override
    protected void handleDecodeQRCode(CharSequence rawResult) {
        openTeacherDetail(rawResult);
    }

    private void openTeacherDetail(CharSequence rawResult) {
        Bundle bundle = new Bundle();
        bundle.putCharSequence("extra_teacherId", String.valueOf(rawResult));

        Intent intent = new Intent(getApplicationContext(), CoachDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }
}
