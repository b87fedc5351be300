/*
 * Inherits registration, visibility tracking and loading views from BaseActivity.
 */
package com.android.tiku.architect.activity;

import com.android.tiku.architect.common.base.BaseActivity;

public class VideoPlayerActivity extends BaseActivity {}
