package com.android.tiku.architect.model.view;

import com.android.tiku.architect.common.ui.tree.TreeNodeId;

/**
 * A row of the chapter exercise tree: its tree id, its parent's tree id (0 at the top) and the chapter or knowledge.
 */
public class ExerciseTreeModel {
    @TreeNodeId
    public int id;
    public int parentId;
    public ChapterOrKnowledge obj;

    public ExerciseTreeModel(int id, int parentId, ChapterOrKnowledge obj) {
        this.id = id;
        this.parentId = parentId;
        this.obj = obj;
    }

    public static class ChapterOrKnowledge {
        public Long id;
        public String name;
        public Integer question_total;
        public Integer done_total;
        private boolean mKnowledge;
        private boolean mFirstChapter;

        public ChapterOrKnowledge(Long id, String name, boolean knowledge, boolean firstChapter) {
            this.id = id;
            this.name = name;
            mKnowledge = knowledge;
            mFirstChapter = firstChapter;
        }

        public boolean isKnowledge() {
            return mKnowledge;
        }

        public boolean isFirstChapter() {
            return mFirstChapter;
        }
    }
}
