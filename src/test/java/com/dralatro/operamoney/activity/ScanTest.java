package com.dralatro.operamoney.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.operamoney.R;
import com.dralatro.operamoney.ServerTest;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.operamoney.auth.ApiHelper;

public class ScanTest extends ServerTest {

    @Before
    public void member() {
        ApiHelper.memberId = "101";
        ApiHelper.mobileNumber = "9000000001";
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myQrCodeIsShownAndScansToTheMember() throws Exception {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        scan.findViewById(R.id.linear_layout_view_qr).performClick();
        waitFor(() -> scan.dialog.isShowing());
        assertEquals("Ravi Kumar", ((TextView) scan.dialog.findViewById(R.id.txt_my_qr_name)).getText().toString());
        Bitmap qr = ((BitmapDrawable) ((ImageView) scan.dialog.findViewById(R.id.img_my_qr)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        Result read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE));

        // the code shown, read by the scanner, opens the member
        QrScanBTActivity scanner = Robolectric.buildActivity(QrScanBTActivity.class).setup().get();
        scanner.handleResult(read);
        Intent next = shadowOf(scanner).getNextStartedActivity();
        AfterQrScanActivity member = Robolectric.buildActivity(AfterQrScanActivity.class, next).setup().get();
        assertEquals("Ravi Kumar", ((TextView) member.findViewById(R.id.txt_user_name_scan)).getText().toString());
        assertEquals("101", ((TextView) member.findViewById(R.id.txt_member_id_scan)).getText().toString());
        waitForPicture(member.findViewById(R.id.img_profile_scan));
    }

    /** The camera the scanner view holds (the library keeps it to itself), or null. */
    private static android.hardware.Camera camera(QrScanBTActivity scanner) {
        try {
            java.lang.reflect.Field field = me.dm7.barcodescanner.core.BarcodeScannerView.class.getDeclaredField("mCameraWrapper");
            field.setAccessible(true);
            me.dm7.barcodescanner.core.CameraWrapper wrapper = (me.dm7.barcodescanner.core.CameraWrapper) field.get(scanner.scannerView);
            return wrapper == null ? null : wrapper.mCamera;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void scannerLetsGoOfTheCameraWhilePaused() throws Exception {
        org.robolectric.android.controller.ActivityController<QrScanBTActivity> controller = Robolectric.buildActivity(QrScanBTActivity.class).setup();
        waitFor(() -> camera(controller.get()) != null);
        android.hardware.Camera first = camera(controller.get());
        controller.pause();
        assertTrue(shadowOf(first).isReleased());
        controller.resume();
        waitFor(() -> camera(controller.get()) != null && camera(controller.get()) != first);
    }

    @Test
    public void membersGridListsTheMembersAndOpensTheTappedOne() throws Exception {
        BluetoothMemberListActivity activity = Robolectric.buildActivity(BluetoothMemberListActivity.class).setup().get();
        waitFor(() -> activity.memberAdapter != null);
        RecyclerView grid = activity.findViewById(R.id.recyclerView_bt_member);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("Sita Devi", activity.members.get(1).value);
        View second = grid.getChildAt(1);
        float x = second.getX() + 5, y = second.getY() + 5;
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent picked = shadowOf(activity).getNextStartedActivity();
        assertEquals("102", picked.getStringExtra("member_id"));
        assertEquals("Sita Devi", picked.getStringExtra("member_name"));
    }

    @Test
    public void shakeIsRefusedWithoutAnAccelerometer() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        scan.findViewById(R.id.linear_layout_shake).performClick();
        assertEquals("This Function is not supported in your phone.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(scan).getNextStartedActivity());
    }

    @Test
    public void mobileBalanceTransferMovesMoneyToTheMemberOfThatNumber() throws Exception {
        ApiHelper.transactionPassword = "1234";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        scan.findViewById(R.id.linear_layout_mobile).performClick();
        MobileBalanceTransferActivity transfer = Robolectric.buildActivity(MobileBalanceTransferActivity.class,
                shadowOf(scan).getNextStartedActivity()).setup().get();
        transfer.mobileInput.setText("9000000003");
        transfer.amountInput.setText("100");
        transfer.findViewById(R.id.btn_transfer_balance).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Rs 100 sent to Amit Shah", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(4900.0, server.member("MemberId", "101").getDouble("Balance"), 0.001);
        assertEquals(20100.0, server.member("MemberId", "201").getDouble("Balance"), 0.001);
    }
}
