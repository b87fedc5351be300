/*
 * Shows a paged list of papers for the current box, fetched with paper_type "2" and shown in a
 * ListView inside a pull-to-load frame. onCreate reads the box id, works out whether locked papers
 * may be opened, builds the adapter over the shared mData list and loads the first page. Each
 * later page comes from a footer pull, which requests from the current item count and arms an
 * 8-second timeout that the load callback cancels. Tapping an item opens the paper. A locked item
 * opens only if the box is unlocked; otherwise a dialog offers to go to payment.
 */
package com.android.tiku.architect.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.tiku.architect.R;
import com.android.tiku.architect.adapter.HistoryRealAdapter;
import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.common.ui.ptr.PtrDefaultHandler;
import com.android.tiku.architect.common.ui.ptr.PtrFrameLayout;
import com.android.tiku.architect.dataloader.CourseDataLoader;
import com.android.tiku.architect.dataloader.base.DataFailType;
import com.android.tiku.architect.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.frg.BaseFullLoadingFragment;
import com.android.tiku.architect.model.PaperInfo;
import com.android.tiku.architect.storage.PermissionStorage;
import com.android.tiku.architect.storage.bean.Permission;
import com.android.tiku.architect.storage.bean.PermissionTwo;
import com.android.tiku.architect.storage.sp.EduPrefStore;
import com.android.tiku.architect.utils.ActUtils;
import com.android.tiku.architect.utils.DialogUtil;
import com.android.tiku.architect.utils.StringUtils;
import com.android.tiku.architect.utils.ToastUtils;
import com.android.tiku.architect.utils.UserHepler;
import com.android.tiku.architect.utils.connetion.NetUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryRealActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {

    @Bind(R.id.ptr_flyt_top)
    PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.error_page)
    CryErrorPage mErrorPage;
    @Bind(R.id.listview)
    ListView listview;
    /**
     * Page size sent as the "rows" parameter on every request.
     */
    private final String DEFAULT_ROWS = "15";
    /**
     * Delay in milliseconds before mUploadTimeout ends a footer load that has had no reply.
     */
    public final int DEFAULT_TIME_OUT_DURATION = 8000;
    @Bind(R.id.tv_arrow_title)
    TextView mTvArrowTitle;
    /**
     * Offset for the next page, reset to mData.size() after each successful reply; for example,
     * after two full pages of 15 it is 30.
     */
    private int mFrom = 0;
    HistoryRealAdapter historyRealAdapter;
    /**
     * Single list that every page is appended to; the adapter and onItemClick both index into it.
     */
    private List<PaperInfo> mData = new ArrayList<PaperInfo>();
    private String boxId;
    /**
     * Set once by initPermission before initView, so the adapter receives the final value.
     */
    private boolean mPermission = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_history_real);
        ButterKnife.bind(this);
        initHeader();
        initPtr();
        // With no current box id the permission lookup and the first load are both skipped, so the
        // list stays empty.
        boxId = EduPrefStore.getInstance().getCurrentBoxId(this);
        Permission permission = null;
        if (!TextUtils.isEmpty(boxId)) {
            // Permission records are keyed by a string built from the user id and the box id.
            String id = StringUtils.intToString(UserHepler.getUserId(this).intValue(), Long.valueOf(boxId));
            permission = PermissionStorage.g().loadByUid(id);
        }
        initPermission(permission);
        initView();
        // Offline start shows the no-network error page in place of the list and requests nothing.
        if (NetUtils.isNetConnected(this)) {
            if (!TextUtils.isEmpty(boxId)) {
                // The full-screen loader shown here is dismissed by both load callbacks.
                showDialogFragment(BaseFullLoadingFragment.class);
                initPaperList("0");
            }
        } else {
            showError(R.string.common_no_net);
        }
    }

    private void initPtr() {
        ptrFrameLayout.setFooterEnable(true);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }

            // A footer pull asks for the next page starting at mFrom and starts the timeout; if
            // the reply comes first, the callback removes the timeout.
            @Override
            public void onUpLoadBegin(PtrFrameLayout frame) {
                initPaperList(mFrom + "");
                ptrFrameLayout.postDelayed(mUploadTimeout, DEFAULT_TIME_OUT_DURATION);
            }

            @Override
            public void onContentScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private void initView() {
        listview.setOnItemClickListener(this);
        // The adapter is given mData and the permission flag, so later calls to addAll on mData
        // fill the list.
        historyRealAdapter = new HistoryRealAdapter(this, mData, mPermission);
        listview.setAdapter(historyRealAdapter);
    }

    private void initHeader() {
        // Title text comes from the launching intent's "arrow_title" extra, and tapping it acts as
        // back.
        mTvArrowTitle.setText(getIntent().getStringExtra("arrow_title"));
        mTvArrowTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Hides the whole pull layout, list included, and shows the error page with the given string.
     */
    private void showError(int resId) {
        ptrFrameLayout.setVisibility(View.GONE);
        mErrorPage.setErrorDest(getResources().getString(resId))
                .show(true);
    }

    protected Runnable mUploadTimeout = new Runnable() {
        @Override
        public void run() {
            // Ends the footer load with code 1 and tells the user the connection timed out.
            ptrFrameLayout.upLoadComplete(1);
            ToastUtils.showShort(HistoryRealActivity.this, "网络连接超时");
        }
    };

    /**
     * Requests one page of papers starting at offset from, and appends the result to mData.
     */
    private void initPaperList(final String from) {
        Map<String, String> param = new HashMap<>();
        param.put("token", UserHepler.getUser(this).Passport);
        param.put("boxId", boxId);
        param.put("paper_type", "2");
        param.put("from", from);
        param.put("rows", DEFAULT_ROWS);
        CourseDataLoader.getInstance().getPaperList(getApplicationContext(), this,
                new IBaseLoadHandler() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onDataBack(Object object) {
                        dismissDialogFragment(BaseFullLoadingFragment.class);
                        // Cancels the pending timeout so it cannot also fire after this reply.
                        ptrFrameLayout.removeCallbacks(mUploadTimeout);
                        if (object != null) {
                            List<PaperInfo> infoList = (List<PaperInfo>) object;
                            // Pages are appended and never replaced, so a repeated request for the
                            // same offset would add the same items twice.
                            mData.addAll(infoList);
                            historyRealAdapter.setData(mData);
                            historyRealAdapter.notifyDataSetChanged();
                            ptrFrameLayout.upLoadComplete(0);
                        } else {
                            ptrFrameLayout.upLoadComplete(2);
                        }
                        // The next offset is the total loaded so far; a null reply leaves it
                        // unchanged.
                        mFrom = mData.size();
                        // An empty list after any reply switches to the no-content page.
                        if(mData.size()==0){
                            showError(R.string.common_no_content);
                        }
                    }

                    @Override
                    public void onDataFail(DataFailType type) {
                        dismissDialogFragment(BaseFullLoadingFragment.class);
                        // On failure the footer ends with the same code as a null reply, and the
                        // error page appears only if nothing has loaded yet.
                        ptrFrameLayout.removeCallbacks(mUploadTimeout);
                        ptrFrameLayout.upLoadComplete(2);
                        if (mData.size()==0) {
                            showError(R.string.common_no_content);
                        }
                    }
                }, param);
    }

    /**
     * A missing record means full access. A record with a top-level permission also grants access.
     * Otherwise the first two PermissionTwo entries decide, and either one is enough; a single
     * entry decides alone.
     */
    private void initPermission(Permission permission) {
        if (permission!=null) {
            if (permission.getPermisson() != null) {
                mPermission = true;
            } else {
                List<PermissionTwo> lists = permission.getPermissionTwos();
                if(lists.size()>1){
                    if (lists.get(0).getPermission() || lists.get(1).getPermission()) {
                        mPermission = true;
                    } else {
                        mPermission = false;
                    }
                } else if (lists.get(0).getPermission()) {
                    mPermission = true;
                } else {
                    mPermission = false;
                }
            }
        } else {
            mPermission = true;
        }
    }
    /**
     * Items with is_lock equal to 1 need mPermission; any other value opens the paper directly
     * with its id parsed as a long.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PaperInfo info = mData.get(position);
        if(1 == info.is_lock) {
            if (mPermission) {
                ActUtils.toPaperAct(this, false, Long.parseLong(info.id), info.type,info.sch_id);
            } else {
                showDialog();
            }
        } else {
            ActUtils.toPaperAct(this, false, Long.parseLong(info.id), info.type,info.sch_id);
        }
    }
    /**
     * Confirming logs the "Activate_4" analytics event and opens the pay web page; cancelling does
     * nothing.
     */
    private void showDialog() {
        DialogUtil.showAlertDialog(this, "提示", "该题库未激活,确定激活吗？",
                "确定", "取消", new Runnable() {
                    @Override
                    public void run() {
                        MobclickAgent.onEvent(HistoryRealActivity.this,"Activate_4");
                        ActUtils.toPayWebAct(HistoryRealActivity.this,false);
                    }
                }, null);
    }
}
