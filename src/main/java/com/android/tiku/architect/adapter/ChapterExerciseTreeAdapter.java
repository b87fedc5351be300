/*
 * A ListView adapter that draws a collapsible chapter and knowledge-point tree with done/total
 * progress on each row. setData turns the model list into sorted nodes through TreeHelper, fills
 * in the counts, and keeps only the visible nodes in mNodes. A row click toggles that node's
 * expansion, recomputes the visible list from the full one, and then notifies the tree-node
 * listener. The practice icon on each row reports its item through OnPracticeClickListener.
 */
package com.android.tiku.architect.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tiku.architect.R;
import com.android.tiku.architect.common.ui.tree.Node;
import com.android.tiku.architect.common.ui.tree.TreeHelper;
import com.android.tiku.architect.common.ui.tree.TreeNodeView;
import com.android.tiku.architect.model.view.ExerciseTreeModel;
import com.android.tiku.architect.utils.DpUtils;

import java.util.ArrayList;
import java.util.List;

public class ChapterExerciseTreeAdapter extends BaseAdapter {

    /**
     * The full node tree, including collapsed descendants; expansion state lives on these nodes.
     */
    private List<Node> mAllNodes;
    /**
     * The visible rows only; its indexes are the ListView positions.
     */
    private List<Node> mNodes = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Fixed height for every row, converted from dp to pixels in getView.
     */
    private final int NODE_HEIGHT_DP = 100;

    private OnTreeNodeClickListener onTreeNodeClickListener;
    private int defaultExpandLevel = 0;
    private ListView mTree;

    private OnPracticeClickListener mOnPracticeClickListener;

    public ChapterExerciseTreeAdapter(ListView view, Context context, int defaultExpandLevel) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.defaultExpandLevel = defaultExpandLevel;
        mTree = view;
    }

    /**
     * The item-click listener is set on the ListView here, replacing any listener it had, and is
     * set again on every call. If an IllegalAccessException is thrown, any assignment that has not
     * yet run keeps its previous list.
     */
    public void setData(List<ExerciseTreeModel> list) {
        try {
            mAllNodes = TreeHelper.getSortedNodes(list, defaultExpandLevel);
            TreeHelper.countCorrectAndTotal(mAllNodes);
            mNodes = TreeHelper.filterVisibleNode(mAllNodes);
            mInflater = LayoutInflater.from(context);
            mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // correctPosition runs before the lookup so a remapped index is used both to
                    // toggle and to report the node.
                    position = correctPosition(position);
                    expandOrCollapse(position);
                    if (onTreeNodeClickListener != null) {
                        onTreeNodeClickListener.onClick(mNodes.get(position), position);
                    }
                }
            });
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {

        return mNodes.size();
    }

    @Override
    public Object getItem(int i) {
        return mNodes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Rows are recycled through ViewHolder, and nodeView.reset runs before level, state and
     * connector flags are set, so a reused row drops the previous node's drawing.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        Node node = mNodes.get(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_chapter_exercise_tree, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.nodeView = (TreeNodeView) convertView.findViewById(R.id.rlyt_navi);
            viewHolder.iv_practice = (ImageView) convertView.findViewById(R.id.iv_practice);
            viewHolder.dividing_line = convertView.findViewById(R.id.dividing_line);
            viewHolder.pb = (ProgressBar) convertView.findViewById(R.id.pro_capacity_progress);
            viewHolder.count = (TextView) convertView.findViewById(R.id.tv_countratio);
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.llyt_item);
            viewHolder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rlyt_container_2);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.nodeView.reset();
        viewHolder.nodeView.setLevel(node);
        viewHolder.nodeView.isLast(node.isLast());
        viewHolder.nodeView.setState(node);
        viewHolder.nodeView.isStart(node.isStart());

        // The node payload must be a ChapterOrKnowledge; the cast assumes every node was built
        // from that type.
        final ExerciseTreeModel.ChapterOrKnowledge obj = (ExerciseTreeModel.ChapterOrKnowledge) node.getObj();
        if (node.isLast() == true) {
            viewHolder.dividing_line.setVisibility(View.VISIBLE);
        } else {
            viewHolder.dividing_line.setVisibility(View.GONE);
        }

        // Chapters wrap onto several lines; only the first chapter is bold with no left padding,
        // and other chapters are indented 9 dp.
        if (!obj.isKnowledge()) {
            setQuestionCount(viewHolder, obj);


            if (obj.isFirstChapter()) {
                viewHolder.title.setTypeface(null, Typeface.BOLD);
                viewHolder.contentLayout.setPadding(0, 0, 0, 0);
            } else {
                viewHolder.title.setTypeface(null, Typeface.NORMAL);
                viewHolder.contentLayout.setPadding((int) DpUtils.dp2px(context.getResources(), 9), 0, 0, 0);
            }
            viewHolder.title.setSingleLine(false);
            viewHolder.title.setText(obj.name);
            viewHolder.nodeView.getLayoutParams().height = (int) DpUtils.dp2px(context.getResources(), NODE_HEIGHT_DP);
        } else {

            // Knowledge points use one line ending in an ellipsis, a 9 dp indent and a label
            // prefix; both kinds get the same 100 dp height.
            setQuestionCount(viewHolder, obj);

            viewHolder.title.setTypeface(null, Typeface.NORMAL);
            viewHolder.title.setSingleLine(true);
            viewHolder.title.setEllipsize(TextUtils.TruncateAt.END);
            viewHolder.contentLayout.setPadding((int) DpUtils.dp2px(context.getResources(), 9), 0, 0, 0);
            viewHolder.title.setText("知识点 " + obj.name);
            viewHolder.nodeView.getLayoutParams().height = (int) DpUtils.dp2px(context.getResources(), NODE_HEIGHT_DP);
        }

        // A new listener is set on each bind so the captured obj and position match the row's
        // current node, not the one it showed before recycling.
        viewHolder.iv_practice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnPracticeClickListener != null) {
                    mOnPracticeClickListener.onPracticeClick(obj, position);
                }
            }

        });

        return convertView;
    }


    /**
     * Leaves and null nodes are ignored. Toggling flips the flag on the node inside mAllNodes, so
     * the state persists when the visible list is rebuilt.
     */
    public void expandOrCollapse(int position) {
        Node n = mNodes.get(position);

        if (n != null && !n.isLeaf()) {
            n.setExpand(!n.isExpand()); // 切换展开状态
            //  在mAllnodes里过滤放在mNodes里需要显示的元素
            mNodes = TreeHelper.filterVisibleNode(mAllNodes);
            notifyDataSetChanged(); // 通知更改数据源
        }

    }

    private final class ViewHolder {
        TreeNodeView nodeView;
        TextView title;
        TextView count;
        ProgressBar pb;
        ImageView iv_practice;
        View dividing_line;
        RelativeLayout contentLayout;
    }

    /**
     * Null counts are treated as 0. For example, question_total 20 and done_total 5 give a bar of
     * max 20 at 5 and the text "5/20"; both null give "0/0".
     */
    private void setQuestionCount(ViewHolder viewHolder, ExerciseTreeModel.ChapterOrKnowledge obj) {

        viewHolder.pb.setVisibility(View.VISIBLE);
        viewHolder.count.setVisibility(View.VISIBLE);

        int qNum = 0;
        int totalNum = 0;

        if (obj.question_total != null) {
            totalNum = obj.question_total;
        }

        if (obj.done_total != null) {
            qNum = obj.done_total;

        }

        //showPb
        viewHolder.pb.setMax(totalNum);
        viewHolder.pb.setProgress(qNum);

        //show count
        viewHolder.count.setText(qNum + "/" + totalNum);
    }

    /**
     * Returns the position unchanged; it is public and non-final, so a subclass can remap clicked
     * positions.
     */
    public int correctPosition(int p) {
        return p;
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
        this.onTreeNodeClickListener = onTreeNodeClickListener;
    }

    public interface OnTreeNodeClickListener {
        public void onClick(Node node, int position);
    }

    public interface OnPracticeClickListener {
        void onPracticeClick(ExerciseTreeModel.ChapterOrKnowledge obj, int postition);
    }

    public void setOnPracticeClickListener(OnPracticeClickListener onPracticeClickListener) {
        this.mOnPracticeClickListener = onPracticeClickListener;
    }

}
