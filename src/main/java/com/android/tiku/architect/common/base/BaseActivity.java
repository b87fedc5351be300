/*
 * Shared base for the app's screens. onCreate and onDestroy register and unregister the activity
 * with BaseApplication, and onResume and onPause flip a visibility flag and report the session to
 * the analytics agent. showLoading and dismissLoading toggle either a view a subclass picks by id
 * or a centred ProgressBar added on first use. The dialog helpers find fragments by class name, so
 * repeated calls add no second instance, and the class name also serves as the environment tag for
 * requests.
 */
package com.android.tiku.architect.common.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.android.tiku.architect.net.request.base.IEnvironment;
import com.umeng.analytics.MobclickAgent;

/** Base of the app's screens: registers with the application, tracks visibility, shows loading views and dialog fragments. */
public class BaseActivity extends FragmentActivity implements IEnvironment {

    /**
     * Set only by onResume and onPause; read through visibility().
     */
    private boolean mVisible;
    /**
     * Built lazily by getLoadView and only used when getLoadViewId returns 0.
     */
    private View mLoadView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration follows super.onCreate, and removal in onDestroy precedes super.onDestroy,
        // so the application's list holds the activity only while it is alive.
        BaseApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVisible = true;
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVisible = false;
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        BaseApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /** True between onResume and onPause. */
    public boolean visibility() {
        return mVisible;
    }

    /** The id of the view showLoading shows; 0 uses a progress bar centred over the content. */
    public int getLoadViewId() {
        return 0;
    }

    private View getLoadView() {
        // A non-zero id is looked up on every call and must exist in the current layout, or
        // showLoading and dismissLoading get null.
        if (getLoadViewId() != 0) {
            return findViewById(getLoadViewId());
        }
        if (mLoadView == null) {
            // Created once and added to android.R.id.content, the frame holding setContentView's
            // views, centred over them; it starts visible, so a first dismissLoading adds it and
            // then hides it.
            mLoadView = new ProgressBar(this);
            ((ViewGroup) findViewById(android.R.id.content)).addView(mLoadView,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        return mLoadView;
    }

    public void showLoading() {
        getLoadView().setVisibility(View.VISIBLE);
    }

    public void dismissLoading() {
        getLoadView().setVisibility(View.GONE);
    }

    /** Shows a new instance of the dialog fragment, tagged with its class name, unless one is shown. */
    public void showDialogFragment(Class<? extends DialogFragment> cls) {
        FragmentManager fm = getSupportFragmentManager();
        // The class name is the tag, so one dialog class can be shown once at a time.
        if (fm.findFragmentByTag(cls.getName()) == null) {
            try {
                // newInstance needs a public no-argument constructor on the dialog class.
                cls.newInstance().show(fm, cls.getName());
            } catch (InstantiationException | IllegalAccessException e) {
                // Reflection failures become unchecked, so a dialog class that can't be built
                // crashes the caller.
                throw new RuntimeException(e);
            }
            // Runs the pending commit at once so the tag is found by an immediate second call;
            // without it a quick double call could show two dialogs.
            fm.executePendingTransactions();
        }
    }

    public void dismissDialogFragment(Class<? extends DialogFragment> cls) {
        DialogFragment fragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag(cls.getName());
        if (fragment != null) {
            // dismissAllowingStateLoss also works after the state has been saved, where a plain
            // dismiss would throw.
            fragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public String getEnvironmentTag() {
        // Each screen class gives a distinct tag: its fully qualified class name.
        return getClass().getName();
    }
}
