/*
 * Shows the books of the current category in a drop-down filter and, for the selected book, a tree
 * of chapters and knowledge points to practise. loadMaterialeListData fetches the books, falling
 * back to stored books when there is no network, and setMaterialListDate picks one and calls
 * initTreeNodeView. That method loads the chapters, fetches per-knowledge question counts on a
 * background task and saves them, builds and sorts the tree into the data field, then posts
 * ON_HOMEWORK_DATA_BACK, which onEventMainThread turns into adapter data. The selected book is
 * kept in mBookId, preCheckedMaterialeId and prePosition, shared by the list click, the filter's
 * close animation and reloads. A homework-submit event sets isRefresh, so the next onResume
 * reloads everything.
 */
package com.android.tiku.architect.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.tiku.architect.Constants;
import com.android.tiku.architect.R;
import com.android.tiku.architect.adapter.ChapterExerciseTreeAdapter;
import com.android.tiku.architect.adapter.MaterialeAdapter;
import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.common.message.CommonMessage;
import com.android.tiku.architect.common.ui.CheckTitle;
import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.common.ui.FilterView;
import com.android.tiku.architect.common.ui.tree.Node;
import com.android.tiku.architect.common.ui.tree.TreeNodeId;
import com.android.tiku.architect.dataconverter.ChapterExerciseConverter;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.android.tiku.architect.dataloader.base.DataFailType;
import com.android.tiku.architect.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.model.KnowledgeQuestionInfo;
import com.android.tiku.architect.model.view.ExerciseTreeModel;
import com.android.tiku.architect.service.BackgroundMultiTaskService;
import com.android.tiku.architect.storage.ChapterKnowledgeUpdateManager;
import com.android.tiku.architect.storage.KnowledgeStorage;
import com.android.tiku.architect.storage.MaterialeStorage;
import com.android.tiku.architect.storage.bean.Chapter;
import com.android.tiku.architect.storage.bean.Knowledge;
import com.android.tiku.architect.storage.bean.Materiale;
import com.android.tiku.architect.storage.sp.EduPrefStore;
import com.android.tiku.architect.utils.ActUtils;
import com.android.tiku.architect.utils.LogUtils;
import com.android.tiku.architect.utils.PropertiesUtils;
import com.android.tiku.architect.utils.local_log.LocalLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as its own listener for header clicks through onClick(View), and for the tree adapter's
 * practice button and node taps through onPracticeClick and onClick(Node, int).
 */
public class ChapterExerciseActivity extends BaseActivity implements View.OnClickListener, ChapterExerciseTreeAdapter.OnPracticeClickListener, ChapterExerciseTreeAdapter.OnTreeNodeClickListener {
    private static final String TAG = ChapterExerciseActivity.class.getName();
    @Bind(R.id.tnv_tree)
    ListView mtreeNodeView;
    @Bind(R.id.ll_material_title_container)
    LinearLayout mMaterialTitleContainer;
    @Bind(R.id.filter_subject)
    FilterView mFilterSubject;
    @Bind(R.id.tv_arrow_title)
    TextView mTvArrowTitle;

    @Bind(R.id.error_page)
    CryErrorPage mErrorPage;

    /**
     * Set by the chapter load callback and then read by the background task that builds the tree
     * and updates the chapter managers.
     */
    private List<Chapter> chapterList;
    /**
     * Written on the background thread before ON_HOMEWORK_DATA_BACK is posted, and read on the
     * main thread when that event arrives, so the post must stay after the assignment.
     */
    private List<ExerciseTreeModel> data;
    private MaterialeAdapter mMaterialeAdapter;
    private CheckTitle mCheckTitle;
    private List<Materiale> materialeList;
    private ListView mMaterialeListView;
    private String mTitle;

    private String mCategoryId;
    private String mBoxId;
    private String mBookId;
    private ChapterExerciseTreeAdapter mTreeAdapter;
    /**
     * Id of the book shown as selected; setMaterialListDate and the list click keep it equal to
     * mBookId.
     */
    private long preCheckedMaterialeId;
    /**
     * False only after the user picks a different book; onMoveOutEnd reloads the tree just in that
     * case and sets it back to true.
     */
    private boolean isSameMaterialeId = true;
    /**
     * Last tapped position in the book list, reused by setMaterialListDate so a reload keeps the
     * user's choice.
     */
    private int prePosition = 0;
    /**
     * Set by a submit event and consumed by onResume, so the reload waits until the screen is
     * visible again.
     */
    private boolean isRefresh;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must run before any init method, because they all use the bound views.
        setContentView(R.layout.act_chapter_exercise);
        ButterKnife.bind(this);
        initHeader();
        // initMaterialeListView must come before initMaterialeView, which hands mMaterialeListView
        // to the filter; swapped, the filter would get null.
        initMaterialeListView();
        initMaterialeView();
        initTreeView();
        loadMaterialeListData();
        // The tree is only filled through onEventMainThread, so that handler depends on this
        // registration.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void initHeader() {
        // The screen title comes from the "arrow_title" extra and is also the prefix of every
        // exercise title in onPracticeClick.
        mTitle = getIntent().getStringExtra("arrow_title");
        mTvArrowTitle.setText(mTitle);
        mTvArrowTitle.setOnClickListener(this);
        mErrorPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the error page and restarts from the book list, since any of the loading
                // steps may have failed.
                mErrorPage.show(false);
                loadMaterialeListData();
            }
        });
    }

    private void initTreeNodeView(String techId) {
        // The box id is read again on every load, so a change in preferences takes effect on the
        // next tree load.
        mBoxId = EduPrefStore.getInstance().getCurrentBoxId(this);
        // techId is the id of the chosen book; setMaterialListDate passes mBookId and onMoveOutEnd
        // passes preCheckedMaterialeId, which hold the same value.
        CommonDataLoader.getInstance().loadChapterList(mBoxId,techId, this, this, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object object) {
                // The list is made visible before the result is checked; onDataFail hides it again
                // on an empty or failed result.
                mtreeNodeView.setVisibility(View.VISIBLE);
                chapterList = (List<Chapter>) object;
                if (chapterList != null) {
                    // An empty chapter list goes to onDataFail with DATA_EMPTY, which shows the
                    // no-content message; a null list leaves the screen unchanged.
                    if (chapterList != null && chapterList.size() > 0) {
                        try {
                            final String knowledgesIdsString = ChapterExerciseConverter.getKnowledgesIdsString(chapterList);
                            // The network request and the storage writes run in doInBackground,
                            // off the main thread; the task reads knowledgesIdsString from the
                            // closure, not from params.
                            new AsyncTask<String, Void, Boolean>() {

                                @Override
                                protected Boolean doInBackground(String... params) {
                                    boolean ret = false;
                                    try {
                                        // With no knowledge ids there are no counts to fetch; the
                                        // tree is still built and posted below.
                                        if (!TextUtils.isEmpty(knowledgesIdsString)) {
                                            // A blocking call, which is acceptable here only
                                            // because it runs on the background thread.
                                            Response response = CommonDataLoader.getInstance().loadKQMsgByKidSync(mBoxId, mBookId, knowledgesIdsString, ChapterExerciseActivity.this, ChapterExerciseActivity.this);
                                            // On a failed HTTP status the body is closed and false
                                            // is returned, which shows the unknown-error page
                                            // through onPostExecute.
                                            if (!response.isSuccessful()) {
                                                response.body().close();
                                                return false;
                                            }
                                            JSONObject jsonObject = new JSONObject(response.body().string());
                                            JSONArray dataJson = jsonObject.optJSONArray("data");
                                            Gson gson = new Gson();
                                            // The first element of the "data" array is read as a
                                            // map from knowledge id, as a string, to its question
                                            // counts; a missing array or element throws and ends
                                            // in the error page.
                                            Map<String, KnowledgeQuestionInfo> infoHashMap = gson.fromJson(dataJson.get(0).toString(), new TypeToken<Map<String, KnowledgeQuestionInfo>>() {
                                            }.getType());
                                            LocalLog.d(ChapterExerciseActivity.this, "Has got knowledge question info, size=" + infoHashMap.size());
                                            List<String> kIdList = new ArrayList<String>();
                                            for (Map.Entry<String, KnowledgeQuestionInfo> es : infoHashMap.entrySet()) {
                                                String kId = es.getKey();
                                                kIdList.add(kId);
                                            }
                                            // Loads the stored knowledge rows for all returned ids
                                            // in one call, so each row can be updated in memory
                                            // before one batch write.
                                            List<Knowledge> knowledgesByknowledgesInTx = KnowledgeStorage.g().getKnowledgesByknowledgesInTx(kIdList);
                                            for (Map.Entry<String, KnowledgeQuestionInfo> es : infoHashMap.entrySet()) {
                                                String kId = es.getKey();
                                                KnowledgeQuestionInfo value = es.getValue();
                                                for (Knowledge k : knowledgesByknowledgesInTx) {
                                                    // Each map key is parsed as a Long to match the row
                                                    // id, so a non-numeric key throws and fails the
                                                    // whole load. The nested loops cost keys times rows
                                                    // comparisons.
                                                    if (k.getId().equals(Long.valueOf(kId))) {
                                                        k.setQuestion_total(value.question_total);
                                                        k.setDone_total(value.done_total);
                                                        k.setError_total(value.err_total);
                                                    }
                                                }
                                            }
                                            // Counts are saved before the tree is built.
                                            KnowledgeStorage.g().updateQInfoByIdInTx(knowledgesByknowledgesInTx);
                                        }

                                        // The tree is built from chapterList after the counts are
                                        // saved, so the nodes can show the new totals.
                                        data = ChapterExerciseConverter.getAllTreeData(chapterList);
                                        sortTreeModel(data, true);
                                        // Posting the event hands the finished data to the main
                                        // thread, where onEventMainThread sets it on the adapter
                                        // and hides the loading view.
                                        EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.ON_HOMEWORK_DATA_BACK));
                                        ret = true;
                                        // ret is already true here, so an exception from these two
                                        // calls is only printed and the tree still shows.
                                        ChapterKnowledgeUpdateManager.getInstance().updateFirstChapters(chapterList,EduPrefStore.getInstance().getCurrentBoxId(getApplicationContext()));
                                        ChapterKnowledgeUpdateManager.getInstance().updateSecondChapters(chapterList,EduPrefStore.getInstance().getCurrentBoxId(getApplicationContext()));

                                    } catch (Exception e) {
                                        // Network, parsing and storage failures end in the error
                                        // page through onPostExecute.
                                        e.printStackTrace();
                                    }
                                    return ret;
                                }

                                @Override
                                protected void onPostExecute(Boolean ret) {
                                    // Only failure is handled here; success reaches the UI through
                                    // the posted event.
                                    if (!ret) {
                                        onDataFail(DataFailType.DATA_FAIL);
                                    }
                                }

                            }.execute(knowledgesIdsString);

                        } catch (Exception e) {
                            e.printStackTrace();
                            if (mTreeAdapter != null) {
                                if (mTreeAdapter.getCount() <= 0) {
                                    onDataFail(DataFailType.DATA_FAIL);
                                    dismissLoading();
                                }
                            }
                        }
                    } else {
                        onDataFail(DataFailType.DATA_EMPTY);
                    }
                }
            }

            @Override
            public void onDataFail(DataFailType dataFailType) {
                // Hides the tree and the loading view, then picks the message by failure type; any
                // other type leaves the error page as it is.
                mtreeNodeView.setVisibility(View.GONE);
                dismissLoading();
                switch (dataFailType) {
                    case DATA_FAIL:
                        mErrorPage.setErrorDest(getResources().getString(R.string.common_unknown_error)).show(true);
                        break;
                    case DATA_EMPTY:
                        mErrorPage.setErrorDest(getResources().getString(R.string.common_no_content)).show(true);
                        break;
                    case DATA_NO_NET:
                        mErrorPage.setErrorDest(getResources().getString(R.string.common_no_net)).show(true);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void findChapterKnowledgeLine(List<ExerciseTreeModel> data) {
    }

    private void clearChapterKnowledgeExcelFile(String dirctory, String excelFileName) {
        File file = new File(dirctory, excelFileName);
        if(file.exists()) {
            LogUtils.d(this, "exists, delete old one=" + file.delete());
        }
    }

    @Nullable
    private ExerciseTreeModel getParentByTreeModel(List<ExerciseTreeModel> allData, ExerciseTreeModel temp) {
        ExerciseTreeModel parentTreeModel = null;
        int parentId = temp.parentId;
        for(int j = 0; j < allData.size(); j++) {
            // get parent chapter;
            if(allData.get(j).id == parentId) {
                parentTreeModel = allData.get(j);
                return parentTreeModel;
            }
        }
        return parentTreeModel;
    }

    private void outputToExcelFile(PrintWriter printWriter, String line, String directory, String excelFileName) {
        File file = new File(directory, excelFileName);
        file.getParentFile().mkdirs();
        printWriter.append(line);
    }

    private boolean getKnowledgeQuestionInfos(final String knowledgesIdsString) throws ExecutionException, InterruptedException {
        AsyncTask<String, Void, Boolean> asyncTask = new AsyncTask<String, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(String... params) {
                boolean ret = false;
                if(TextUtils.isEmpty(knowledgesIdsString)) {
                    return true;
                }
                try {
                    Response response = CommonDataLoader.getInstance().loadKQMsgByKidSync(mBoxId, mBookId, knowledgesIdsString, ChapterExerciseActivity.this, ChapterExerciseActivity.this);
                    if (response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        JSONArray dataJson = jsonObject.optJSONArray("data");
                        Gson gson = new Gson();
                        Map<String, KnowledgeQuestionInfo> infoHashMap = gson.fromJson(dataJson.get(0)
                                .toString(), new TypeToken<Map<String, KnowledgeQuestionInfo>>() {
                        }.getType());
                        LocalLog.d(ChapterExerciseActivity.this, "Has got knowledge question info, size=" + infoHashMap.size());
                        List<String> kIdList = new ArrayList<String>();
                        for (Map.Entry<String, KnowledgeQuestionInfo> es : infoHashMap.entrySet()) {
                            String kId = es.getKey();
                            kIdList.add(kId);
                        }
                        List<Knowledge> knowledgesByknowledgesInTx = KnowledgeStorage.g().getKnowledgesByknowledgesInTx(kIdList);
                        for (Map.Entry<String, KnowledgeQuestionInfo> es : infoHashMap.entrySet()) {
                            String kId = es.getKey();
                            KnowledgeQuestionInfo value = es.getValue();
                            for (Knowledge k : knowledgesByknowledgesInTx) {
                                if (k.getId().equals(Long.valueOf(kId))) {
                                    k.setQuestion_total(value.question_total);
                                    k.setDone_total(value.done_total);
                                    k.setError_total(value.err_total);
                                }
                            }
                        }
                        KnowledgeStorage.g().updateQInfoByIdInTx(knowledgesByknowledgesInTx);
                        ret = true;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return ret;
            }

        };
        return asyncTask.execute(knowledgesIdsString).get();
    }

    /**
     * Builds the drop-down book list in code, not from the layout; it starts empty and is filled
     * by setMaterialListDate.
     */
    private void initMaterialeListView() {
        mMaterialTitleContainer.setOnClickListener(this);
        materialeList = new ArrayList<>();
        mMaterialeListView = new ListView(this);
        ColorDrawable colorDrawable = new ColorDrawable();
        // An opaque light-gray divider one pixel high between books.
        colorDrawable.setColor(0xFFDBDBDB);
        mMaterialeListView.setDivider(colorDrawable);
        mMaterialeListView.setDividerHeight(1);
        mMaterialeAdapter = new MaterialeAdapter(this, materialeList);
        mMaterialeListView.setAdapter(mMaterialeAdapter);
        mMaterialeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position is stored even when the same book is tapped again, so a later
                // reload selects it.
                prePosition = position;
                Materiale m = (Materiale) mMaterialeAdapter.getItem(position);
                // Tapping the book already selected only unchecks the title; isSameMaterialeId
                // stays true, so no reload follows.
                if (m.getId() == preCheckedMaterialeId) {
                    mCheckTitle.setChecked(false);

                } else {
                    // A different book marks a pending reload, which onMoveOutEnd carries out once
                    // the filter has moved out.
                    isSameMaterialeId = false;
                    mMaterialeAdapter.setChecked(position);
                    mCheckTitle.setChecked(false);
                    preCheckedMaterialeId = m.getId();
                    mCheckTitle.setText(m.getName());
                    mMaterialeAdapter.notifyDataSetChanged();
                    // mBookId is read from materialeList by position, which matches the adapter
                    // item because setMaterialListDate gave the adapter that list.
                    mBookId = String.valueOf(materialeList.get(position).getId());

                }
            }
        });
    }

    /**
     * Wraps the title text and arrow in a CheckTitle tied to the filter that holds the book list.
     */
    private void initMaterialeView() {
        TextView tv = (TextView) findViewById(R.id.tv_material_title);
        ImageView iv = (ImageView) findViewById(R.id.iv_arrow);
        mCheckTitle = new CheckTitle(this, tv, iv);
        mFilterSubject.setContentView(mMaterialeListView, 0, 300);
        mCheckTitle.setFilterView(mFilterSubject);
        // Tapping the dimmed background outside the list unchecks the title, as a tap on the
        // current book does.
        mFilterSubject.setFilterBgClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mCheckTitle.setChecked(false);
            }
        });
        mFilterSubject.setOnAnimationEndListener(new FilterView.OnAnimationEndListener() {
            public void onMoveOutEnd() {
                // The flag is reset before the reload, so a later close animation with no new pick
                // does not reload again.
                if (!isSameMaterialeId) {
                    isSameMaterialeId = true;
                    mErrorPage.show(false);
                    initTreeNodeView(String.valueOf(preCheckedMaterialeId));
                    Log.w(TAG, "test_13 onMoveOutEnd()");
                }
            }

            public void onMoveInEnd() {
            }

        });
    }

    /**
     * The adapter reports practice taps to onPracticeClick and node taps to onClick(Node, int).
     */
    private void initTreeView() {
        mTreeAdapter = new ChapterExerciseTreeAdapter(mtreeNodeView, this,0);
        mTreeAdapter.setOnPracticeClickListener(this);
        mTreeAdapter.setOnTreeNodeClickListener(this);
        mtreeNodeView.setAdapter(mTreeAdapter);
    }


    /**
     * The title container opens or closes the book drop-down; the arrow title closes the activity.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_material_title_container:
                mCheckTitle.toggle();
                break;
            case R.id.tv_arrow_title:
                finish();
                break;
        }

    }

    /**
     * Entry point for every full load, used at start, after an error-page tap and after a submit.
     * The loading view stays visible after a successful book load until the tree arrives or fails.
     */
    public void loadMaterialeListData() {
        showLoading();
        mCategoryId = EduPrefStore.getInstance().getCurrentCategoryId(this);
        CommonDataLoader.getInstance().loadMaterialeListDate(this, this, mCategoryId, new IBaseLoadHandler() {

            @Override
            public void onDataBack(Object object) {
                // An empty or null result shows a fixed message without loading any chapters.
                materialeList = (List<Materiale>) object;
                if (materialeList != null && materialeList.size() > 0) {
                    LocalLog.d(ChapterExerciseActivity.this, "book got. size=" + materialeList.size());
                    // Saved books are what the DATA_NO_NET branch below reads back when offline.
                    MaterialeStorage.g().saveMaterialeLists(materialeList);
                    setMaterialListDate();
                } else {
                    dismissLoading();
                    mErrorPage.setErrorDest("没有对应教材").show(true);
                }
            }

            @Override
            public void onDataFail(DataFailType dataFailType) {
                // On failure the drop-down is turned off, except in the offline branch when stored
                // books exist.
                LocalLog.e(ChapterExerciseActivity.this, "book got fail." + dataFailType.getDesc());

                dismissLoading();
                switch (dataFailType) {
                    case DATA_FAIL:
                        mErrorPage.setErrorDest(getResources().getString(R.string.common_unknown_error)).show(true);
                        mCheckTitle.available(false);
                        break;
                    case DATA_EMPTY:
                        mErrorPage.setErrorDest(
                                getResources().getString(R.string.common_no_content)).show(
                                true);
                        mCheckTitle.available(false);
                        break;
                    case DATA_NO_NET:
                        // Offline fallback that reads the books stored for this category by an
                        // earlier successful load and continues as if they came from the network.
                        materialeList = MaterialeStorage.g().queryMaterialeByCategoryId(mCategoryId);
                        if (materialeList != null && materialeList.size() > 0) {
                            setMaterialListDate();
                        } else {
                            dismissLoading();
                            mErrorPage.setErrorDest("没有对应教材").show(true);
                            mCheckTitle.available(false);
                        }
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * With a single book the drop-down is turned off and the adapter is not given the list, since
     * there is nothing to choose.
     */
    private void setMaterialListDate() {
        if (materialeList.size() == 1) {
            mCheckTitle.available(false);
        } else {
            mCheckTitle.available(true);
            mMaterialeAdapter.setData(materialeList);
            mMaterialeAdapter.notifyDataSetChanged();
        }

        if (materialeList.size() > 0) {

            // prePosition is 0 on the first load and the user's last pick afterwards, or 0 again
            // when a reload gives fewer books.
            if (prePosition >= materialeList.size()) {
                prePosition = 0;
            }
            // mBookId and preCheckedMaterialeId are set from the same book, so practice taps and
            // filter reloads agree.
            mBookId = String.valueOf(materialeList.get(prePosition).getId());
            preCheckedMaterialeId = materialeList.get(prePosition).getId();
            mCheckTitle.setText(materialeList.get(prePosition).getName());
            mMaterialeAdapter.setChecked(prePosition);
            mMaterialeAdapter.notifyDataSetChanged();
        }

        // The chapter tree is always reloaded for the selected book, even when the drop-down is
        // off.
        initTreeNodeView(mBookId);
    }

    private String getCurrBookId() {
        // Gives "0" when no book has been chosen, so Integer.valueOf in onClick(Node, int) never
        // gets an empty string.
        return TextUtils.isEmpty(mBookId) ? "0" : mBookId;
    }


    /**
     * Reads the course config flag NeedSelectQNum, default "0". When it is "1" the user first
     * picks how many questions to answer; otherwise the exercise opens directly.
     */
    @Override
    public void onPracticeClick(ExerciseTreeModel.ChapterOrKnowledge obj, int pos) {
        if (PropertiesUtils.getInstance().getProperties(this, Constants.COURSECONFIGPROPERTIESNAME).getProperty("NeedSelectQNum", "0").equals("1")) {
            // The fourth argument is 2 for a knowledge point and 1 for a chapter; the title is
            // this screen's title and the node name joined by "·".
            if (obj.isKnowledge()) {
                // Long.valueOf(mBookId) relies on setMaterialListDate having set mBookId before
                // the tree loads, which holds for every tree shown here.
                ActUtils.toSelectQueNumForChapterExerciseActivity(this, Long.valueOf(mBookId), obj.id.intValue(), 2, 2, 2, mTitle + "·"+obj.name, false);
            } else {
                ActUtils.toSelectQueNumForChapterExerciseActivity(this, Long.valueOf(mBookId), obj.id.intValue(), 1, 2, 2, mTitle + "·"+obj.name, false);
            }
        } else {
            if (obj.isKnowledge()) {
                ActUtils.toExerciseAct(this, Long.valueOf(mBookId), obj.id.intValue(), 2, 2, 2, mTitle + "·"+obj.name, false);
            } else {
                ActUtils.toExerciseAct(this, Long.valueOf(mBookId), obj.id.intValue(), 1, 2, 2, mTitle + "·"+obj.name, false);
            }
        }
    }

    @Override
    public int getLoadViewId() {
        // Returns the id of the loading view in this activity's layout.
        return R.id.view_loading;
    }

    @Override
    public void onClick(Node node, int position) {
        ExerciseTreeModel.ChapterOrKnowledge obj = (ExerciseTreeModel.ChapterOrKnowledge) node.getObj();
        // Knowledge nodes are ignored. A chapter starts the background service only when it is
        // expanded or has no children, with the book id as an int and the chapter id.
        if (!obj.isKnowledge() && (node.isExpand() || node.isLeaf())) {
            Intent intent = new Intent(this, BackgroundMultiTaskService.class);
            intent.putExtra("bookId", Integer.valueOf(getCurrBookId()));  //教材ID
            intent.putExtra("chapterId", obj.id); //章节ID
            startService(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared after starting the reload, so one submit causes one reload.
        if (isRefresh) {
            loadMaterialeListData();
            isRefresh = false;
        }
    }

    /**
     * EventBus calls this method on the main thread because of its name, so adapter and view
     * updates are safe here; other message types are ignored.
     */
    public void onEventMainThread(CommonMessage message) {
        LogUtils.d(this, "onEventMainThread msg=" + message.type);
        switch (message.type) {
            case ON_HOMEWORK_SUBMIT_SUCCESSFUL:
                isRefresh = true;
                break;
            case ON_HOMEWORK_DATA_BACK:
                // data was assigned on the background thread before the event was posted, so it is
                // the tree just built.
                mTreeAdapter.setData(data);
                mTreeAdapter.notifyDataSetChanged();
                dismissLoading();
                break;
        }
    }

    /**
     * Sorts by the int field marked with TreeNodeId, found by reflection on every comparison, in
     * ascending order when ascending is true, otherwise descending. For example, ids 3 and 7 with
     * ascending true give 3 - 7 = -4, so 3 comes first. If a model has no such field, or access
     * fails, its id counts as 0. Models that compare equal keep their relative order, because
     * Collections.sort is stable.
     */
    private void sortTreeModel(List<ExerciseTreeModel> treeModels, final boolean ascending) {
        Collections.sort(treeModels, new Comparator<ExerciseTreeModel>() {
            @Override
            public int compare(ExerciseTreeModel lhs, ExerciseTreeModel rhs) {
                Class<?> aClass = null;
                int lhsId = 0;
                int rhsId = 0;
                try {
                    aClass = lhs.getClass();
                    Field[] declaredFields = aClass.getDeclaredFields();
                    // If more than one field carries TreeNodeId, the last one read wins.
                    for (Field field : declaredFields) {
                        TreeNodeId annotation = field.getAnnotation(TreeNodeId.class);
                        if (annotation != null) {
                            lhsId = field.getInt(lhs);
                        }
                    }

                    Class<?> bClass = rhs.getClass();
                    declaredFields = bClass.getDeclaredFields();
                    for (Field field : declaredFields) {
                        TreeNodeId annotation = field.getAnnotation(TreeNodeId.class);
                        if (annotation != null) {
                            rhsId = field.getInt(rhs);
                        }
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                return ascending ? lhsId - rhsId : rhsId - lhsId;
            }
        });
    }
}
