package com.android.tiku.architect.model.wrapper;

import com.android.tiku.architect.storage.bean.Knowledge;

import java.util.List;

/** Chapters and knowledges of a seed data file, as parsed by Gson. */
public class ChapterAndKnowledge {
    public List<ChapterForGson> chapters;
    public List<Knowledge> knowledges;

    public static class ChapterForGson {
        public Long id;
        public String name;
        public Long parent_id;
        public Long book_id;
        public List<Integer> box_ids;
        public List<Integer> knowledge_ids;
    }
}
