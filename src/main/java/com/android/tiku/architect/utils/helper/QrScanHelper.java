/*
 * Turns scanned or deep-linked question links into a launch of the QR solution screen.
 * extractParam pulls the qid value out of a query-style string. parseUrl and
 * launchQrSolutionActivity turn that value into an Integer and pass it to
 * ActUtils.toQRSolutionAct. parseIntent only pulls the qid out of an incoming intent, so the
 * caller can launch later.
 */
package com.android.tiku.architect.utils.helper;

import android.app.Activity;
import android.content.Intent;

import com.android.tiku.architect.utils.ActUtils;
import com.android.tiku.architect.utils.LogUtils;
import com.android.tiku.architect.utils.ToastUtils;
import com.android.tiku.architect.utils.local_log.LocalLog;

public class QrScanHelper {

    /**
     * 解析扫描url
     *
     * @param act
     */
    public static boolean parseUrl(Activity act, String url) {
        // Becomes false only when qid is not a valid integer. For example, a url without "qid="
        // makes extractParam return "", Integer.valueOf("") throws, and no activity starts.
        boolean result = true;
        String qid = extractParam(url, "qid");
        LogUtils.i(act, String.format("url parse result: qid=%s", qid));
        try {
            Integer qId = Integer.valueOf(qid);
            // Passes true here, where launchQrSolutionActivity passes the caller's finishCurrAct
            // instead.
            ActUtils.toQRSolutionAct(act, qId, true);
        } catch (NumberFormatException e) {
            result = false;
            LocalLog.e(act, "qId parse error when qr scan", e);
        }

        return result;
    }

    public static String parseIntent(Activity act, Intent intent) {
        String qid = null;
        //处理其它app跳转
        try {
            if (intent != null) {
                String scheme = intent.getScheme();
                if (scheme != null) {
                    if (scheme.startsWith("Edu24olTiKu")) {
                        // Any failure here, such as the intent having no data Uri, lands in the
                        // catch below and leaves qid null, so callers must handle null as well as
                        // "".
                        String schemeSpec = intent.getData().getEncodedSchemeSpecificPart();
                        qid = QrScanHelper.extractParam(schemeSpec, "qid");
                        LogUtils.i(act, String.format("intent scheme parse result: qid=%s, s=%s, a=%s", qid, "null", "null"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return qid;
    }

    /**
     * Qr 结果跳转
     *
     * @param act
     * @param qid
     */
    public static void launchQrSolutionActivity(Activity act, String qid, boolean finishCurrAct) {
        try {
            Integer qId = Integer.valueOf(qid);
            ActUtils.toQRSolutionAct(act, qId, finishCurrAct);
        } catch (NumberFormatException e) {
            ToastUtils.showShort(act.getApplicationContext(), "题目id解析失败");
            LocalLog.e(act, "qId parse error when qr scan", e);
        }
    }

    /**
     * 提取url中的参数
     *
     * @param url
     * @return
     */
    public static String extractParam(String url, String key) {
        String prefix = key + "=";
        int keyIndex = url.indexOf(prefix);
        if (keyIndex == -1) {
            return "";
        }
        // The search for '&' starts at the key, so "a=1&qid=42&b=2" gives "42", and "qid=42" with
        // nothing after it runs to the end of the string.
        int endIndex = url.indexOf('&', keyIndex);
        endIndex = (endIndex == -1) ? url.length() : endIndex;
        return url.substring(keyIndex + prefix.length(), endIndex);
    }
}
