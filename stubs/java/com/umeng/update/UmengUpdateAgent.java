// Stand-in for the Umeng update service (com.umeng.update.UmengUpdateAgent): asks the stub server's update check for
// the newest version published and compares it with the app's version name.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class UmengUpdateAgent {

    /**
     * Unlike the real UmengUpdateAgent, which asks Umeng's own update service, this stub always
     * queries this one fixed address and reads a version, log and download path from its JSON.
     */
    private static final String CHECK_URL = "http://update.stub.example/check";

    private static boolean sAutoPopup = true;
    private static UmengUpdateListener sListener;

    public static void setUpdateAutoPopup(boolean autoPopup) {
        sAutoPopup = autoPopup;
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        sListener = listener;
    }

    public static void update(final Context context) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                int status;
                UpdateResponse response = null;
                try {
                    String current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                    HttpURLConnection conn = (HttpURLConnection) new URL(CHECK_URL).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    try {
                        response = new Gson().fromJson(new InputStreamReader(conn.getInputStream(), "UTF-8"), UpdateResponse.class);
                    } finally {
                        conn.disconnect();
                    }
                    status = compare(response.version, current) > 0 ? 0 : 1;
                } catch (Exception e) {
                    status = 3;
                }
                final int result = status;
                final UpdateResponse info = status == 0 ? response : null;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (sListener != null) {
                            sListener.onUpdateReturned(result, info);
                        }
                        if (result == 0 && sAutoPopup) {
                            showUpdateDialog(context, info);
                        }
                    }
                });
            }
        }.start();
    }

    public static void showUpdateDialog(final Context context, final UpdateResponse response) {
        new AlertDialog.Builder(context).setTitle("发现新版本 " + response.version).setMessage(response.updateLog)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.path)));
                    }
                })
                .setNegativeButton("以后再说", null).show();
    }

    /** Compares dotted version names part by part as numbers, e.g. 2.10 > 2.9; missing parts count as 0. */
    private static int compare(String a, String b) {
        String[] pa = a.split("\\."), pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? Integer.parseInt(pa[i]) : 0;
            int y = i < pb.length ? Integer.parseInt(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }
}
