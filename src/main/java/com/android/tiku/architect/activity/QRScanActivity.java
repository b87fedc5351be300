package com.android.tiku.architect.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import butterknife.ButterKnife;

import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.utils.LogUtils;
import com.android.tiku.architect.utils.ToastUtils;
import com.android.tiku.architect.utils.helper.QrScanHelper;
import com.google.zxing.integration.android.IntentIntegrator;

import java.net.URISyntaxException;

/**
 * 二维码扫描入口activity
 */
public class QRScanActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The scan uses camera 0, QR formats only, no beep, free orientation, and the app's
        // CaptureActivity.
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
        integrator.setPrompt("请对准题目下方的二维码扫描");
        integrator.setCameraId(0);
        integrator.setBeepEnabled(false);
        integrator.setCaptureActivity(CaptureActivity.class);
        integrator.setOrientationLocked(false);
        integrator.addExtra("SCAN_MODE", "QR_CODE_MODE");
        integrator.initiateScan();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intentResult) {
        super.onActivityResult(requestCode, resultCode, intentResult);
        // After a success or a cancel the activity finishes, so returning from the scan does not
        // land on an empty screen.
        if (resultCode == Activity.RESULT_OK) {
            String scanContent = intentResult.getStringExtra("SCAN_RESULT");
            String scanFormat = intentResult.getStringExtra("SCAN_RESULT_FORMAT");
            Log.v("qr-code", scanContent + "####" + scanFormat);
            openBrowser(scanContent);
            finish();
        } else if (resultCode == Activity.RESULT_CANCELED) {
            Log.v("qr-code", "cancel scan");
            finish();
        }
    }

    /**
     * A missing handler activity and a malformed intent URI both end with the same toast instead
     * of a crash.
     */
    private void openBrowser(String url){
        LogUtils.i("openBrowser url="+url);
        try {
            if(url.startsWith("intent://")){
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                String qid = QrScanHelper.parseIntent(this, intent);
                QrScanHelper.launchQrSolutionActivity(this, qid, true);
            }else{
                // parseUrl returning true means the helper has handled the URL, so no browser is
                // started.
                if(!QrScanHelper.parseUrl(this, url)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
            }

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            ToastUtils.showShort(getApplicationContext(), "无法打开扫描结果");
        } catch (URISyntaxException e) {
            e.printStackTrace();
            ToastUtils.showShort(getApplicationContext(), "无法打开扫描结果");
        }
    }
}
