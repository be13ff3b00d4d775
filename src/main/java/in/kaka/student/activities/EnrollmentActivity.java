/*
 * Gathers a class, two ID-card pictures and a pay channel, then submits them as a chain of steps.
 * Picking a picture copies it into the cache under its slot, shows it, and clears that slot's
 * uploaded name. On submit, once the checks pass, continueEnrollment chooses its step from which
 * uploaded names are still null, so each call moves on to the next upload or to the trade. The
 * class index, the fee array and the channel together set the amount the trade charges.
 */
package in.kaka.student.activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.kaka.lib.models.UploadFileInfo;
import in.kaka.lib.network.request.UploadFileRequest;
import in.kaka.lib.util.FileUtils;
import in.kaka.lib.util.ToastUtils;
import in.kaka.student.R;
import in.kaka.student.views.widget.PayChannelLayout;

import java.io.File;

/**
 * Enrolling in a driving school: a class (its fee), the two sides of the ID card as pictures, and
 * a pay channel. Submitting uploads both pictures, then pays the fee as a trade.
 */
public class EnrollmentActivity extends PayBaseActivity {

    /**
     * Parallel to FEES: the index chosen in the class dialog picks both, e.g. 1 gives class_c2 at
     * 4000.
     */
    private static final int[] CLASSES = {R.string.class_c1, R.string.class_c2};
    private static final double[] FEES = {3800, 4000};

    /**
     * Negative until a channel is chosen; submit refuses to go on while it is below zero.
     */
    int payChannel = -1;
    /**
     * The amount charged when the channel is not 3; with channel 3 the class fee is charged whole
     * instead.
     */
    double selectedFee;
    /**
     * Null until the front picture is uploaded, and set back to null when that picture is picked
     * again, so it is uploaded anew.
     */
    String firstUploadFileName;
    String secondUploadFileName;
    /**
     * -1 means no class chosen yet; otherwise an index into CLASSES and FEES.
     */
    private int classIndex = -1;
    /**
     * 0 for the front picture, 1 for the back; sent as the request code of the picture pick so
     * onActivityResult knows the slot.
     */
    private int pictureSlot;
    private final String[] picturePaths = new String[2];
    private PayChannelLayout payChannelLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enrollment_main);
        setHeaderTitle(R.string.enrollment);
    }

    @Override
    protected void findViews() {
        super.findViews();
        payChannelLayout = (PayChannelLayout) findViewById(R.id.payChannelLayout);
        payChannelLayout.setPayChannelChangedListener(new PayChannelListener(this));
    }

    @Override
    protected void registerListeners() {
        registerListener(R.id.txtClass);
        registerListener(R.id.imgFront);
        registerListener(R.id.imgBack);
        registerListener(R.id.btn_submit);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txtClass) {
            // Names in CLASSES order, so the dialog's index fits FEES as well.
            String[] names = {getString(CLASSES[0]), getString(CLASSES[1])};
            new AlertDialog.Builder(this).setItems(names, new EnrollmentDialogListener(this)).show();
        } else if (v.getId() == R.id.imgFront || v.getId() == R.id.imgBack) {
            pictureSlot = v.getId() == R.id.imgFront ? 0 : 1;
            new AlertDialog.Builder(this).setItems(new String[]{getString(R.string.pick_picture)},
                    new EnrollmentSelectListener(this)).show();
        } else if (v.getId() == R.id.btn_submit) {
            // Checks run in the order class, pictures, channel, and only the first one that fails
            // is shown.
            if (classIndex == -1) {
                ToastUtils.show(R.string.class_empty);
            } else if (picturePaths[0] == null || picturePaths[1] == null) {
                ToastUtils.show(R.string.picture_empty);
            } else if (payChannel < 0) {
                ToastUtils.show(R.string.pay_channel_error);
            } else {
                showLoadDialog(getString(R.string.upload_ing));
                continueEnrollment();
            }
        }
    }

    void onChoiceDialogClick(int which) {
        classIndex = which;
        ((TextView) findViewById(R.id.txtClass)).setText(getString(R.string.class_format, getString(CLASSES[which]), FEES[which]));
        payChannelLayout.setRealFee(FEES[which]);
    }

    void onSelectDialogClick(int which) {
        // The dialog has a single item, so which is not read.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), pictureSlot);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick leaves the slot's picture and uploaded name as they were.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The cache name carries the slot, e.g. enroll_1.jpg for the back picture.
        File file = FileUtils.copyToCache(this, data.getData(), "enroll_" + requestCode + ".jpg");
        if (file == null) {
            ToastUtils.show(R.string.picture_empty);
            return;
        }
        picturePaths[requestCode] = file.getPath();
        // A new picture makes the old upload stale, so its name is cleared and continueEnrollment
        // uploads it again.
        if (requestCode == 0) {
            firstUploadFileName = null;
        } else {
            secondUploadFileName = null;
        }
        ((ImageView) findViewById(requestCode == 0 ? R.id.imgFront : R.id.imgBack)).setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
    }

    /**
     * The next step: the first picture, the second, then the fee as a trade of type 2.
     */
    void continueEnrollment() {
        // Front first: a null first name means its upload is still to do, whatever the second name
        // holds.
        if (firstUploadFileName == null) {
            upload(picturePaths[0], new UploadFileCallback(this, UploadFileInfo.class));
        } else if (secondUploadFileName == null) {
            upload(picturePaths[1], new UploadFileLoadingCallback(this, UploadFileInfo.class));
        } else {
            // the balance pays the whole fee; a third party what the balance leaves
            createTrade(payChannel == 3 ? FEES[classIndex] : selectedFee, payChannel, 2);
        }
    }

    private void upload(String path, in.kaka.lib.network.ParseModelListener listener) {
        UploadFileRequest request = new UploadFileRequest(listener);
        // The whole file is read into memory before the request is queued.
        request.setFile(FileUtils.readBytes(path), path);
        request.enqueue();
    }

    @Override
    protected void onPaySuccess() {
        // Tells the opener that enrollment went through before closing.
        setResult(RESULT_OK);
        finish();
    }
}
