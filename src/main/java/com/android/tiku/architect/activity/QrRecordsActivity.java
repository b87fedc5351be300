/*
 * Lists the stored question-scan records. onCreate binds the views, sets a back-arrow title, and
 * attaches a new QrRecordAdapter to the list view. The adapter, built from this activity, is the
 * only source of the list content.
 */
package com.android.tiku.architect.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.tiku.architect.R;
import com.android.tiku.architect.adapter.QrRecordAdapter;
import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.common.ui.ptr.PtrClassicFrameLayout;

public class QrRecordsActivity extends BaseActivity {

    @Bind(R.id.tv_arrow_title)
    TextView mTvArrowTitle;
    @Bind(R.id.tv_middle_title)
    TextView mTvMiddleTitle;
    @Bind(R.id.btn_title_right)
    Button mBtnTitleRight;
    @Bind(R.id.error_page)
    CryErrorPage mErrorPage;
    @Bind(R.id.lv_record)
    ListView mLvRecord;
    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_records);
        ButterKnife.bind(this);
        initHeader();
        // The adapter is created fresh on each onCreate and is held only by the list view.
        QrRecordAdapter adapter = new QrRecordAdapter(this);
        mLvRecord.setAdapter(adapter);
    }

    private void initHeader() {
        mTvArrowTitle.setText("搜题记录");

        // Tapping the title arrow closes the screen.
        mTvArrowTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
