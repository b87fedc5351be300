package com.android.tiku.architect.activity;

/** The app's own scanner screen, zxing-android-embedded's. */
public class CaptureActivity extends com.journeyapps.barcodescanner.CaptureActivity {}
