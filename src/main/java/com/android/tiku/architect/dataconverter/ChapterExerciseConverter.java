/*
 * Turns a book's chapters into the flat id/parentId rows the exercise tree is built from: chapters
 * first, then their knowledges. Knowledges are looked up in local storage by the comma-separated
 * ids each chapter carries. It also joins the distinct knowledge ids of all chapters into one
 * string.
 */
package com.android.tiku.architect.dataconverter;

import com.android.tiku.architect.model.view.ExerciseTreeModel;
import com.android.tiku.architect.storage.KnowledgeStorage;
import com.android.tiku.architect.storage.bean.Chapter;
import com.android.tiku.architect.storage.bean.Knowledge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Turns the chapters of a book, and their stored knowledges, into the rows of the exercise tree.
 */
public class ChapterExerciseConverter {

    /**
     * The distinct knowledge ids of the chapters, comma-separated ("" when none).
     */
    public static String getKnowledgesIdsString(List<Chapter> chapters) {
        // LinkedHashSet drops ids repeated across chapters but keeps first-seen order. For
        // example, "1,2" and "2,3" give 1,2,3.
        Set<String> ids = new LinkedHashSet<>();
        for (Chapter chapter : chapters) {
            ids.addAll(knowledgeIds(chapter));
        }
        StringBuilder builder = new StringBuilder();
        for (String id : ids) {
            builder.append(builder.length() > 0 ? "," : "").append(id);
        }
        return builder.toString();
    }

    /**
     * Chapters get tree ids 1..n in list order (parent 0 when their parent is not in the list), then the stored
     * knowledges of each chapter follow as its children, with their question counts.
     */
    public static List<ExerciseTreeModel> getAllTreeData(List<Chapter> chapters) {
        List<ExerciseTreeModel> models = new ArrayList<>();
        Map<Long, Integer> treeIds = new HashMap<>();
        for (Chapter chapter : chapters) {
            // Tree ids follow list order, because the map's size grows by one with each new id;
            // the third chapter gets 3.
            treeIds.put(chapter.getId(), treeIds.size() + 1);
        }
        for (Chapter chapter : chapters) {
            // A parent that is not in the list maps to 0, and the chapter's object is marked as
            // top-level.
            Integer parentId = treeIds.get(chapter.getParent_id());
            models.add(new ExerciseTreeModel(treeIds.get(chapter.getId()), parentId == null ? 0 : parentId,
                    new ExerciseTreeModel.ChapterOrKnowledge(chapter.getId(), chapter.getName(), false, parentId == null)));
        }
        // Knowledge rows continue numbering after the chapter ids; with 5 chapters, the first
        // knowledge gets 6.
        int nextId = treeIds.size();
        for (Chapter chapter : chapters) {
            List<String> ids = knowledgeIds(chapter);
            if (ids.isEmpty()) {
                continue;
            }
            Map<Long, Knowledge> stored = new HashMap<>();
            // Storage is queried once per chapter. Results are keyed by id, so the rows follow the
            // chapter's id order, not the order the query returns.
            for (Knowledge knowledge : KnowledgeStorage.g().getKnowledgesByknowledgesInTx(ids)) {
                stored.put(knowledge.getId(), knowledge);
            }
            for (String id : ids) {
                // Ids missing from storage are skipped. Long.valueOf throws NumberFormatException
                // for a non-numeric id.
                Knowledge knowledge = stored.get(Long.valueOf(id));
                if (knowledge != null) {
                    ExerciseTreeModel.ChapterOrKnowledge obj = new ExerciseTreeModel.ChapterOrKnowledge(knowledge.getId(), knowledge.getName(), true, false);
                    obj.question_total = knowledge.getQuestion_total();
                    obj.done_total = knowledge.getDone_total();
                    // The row is a child of its chapter's tree id, so a knowledge shared by two
                    // chapters gets a row under each.
                    models.add(new ExerciseTreeModel(++nextId, treeIds.get(chapter.getId()), obj));
                }
            }
        }
        return models;
    }

    private static List<String> knowledgeIds(Chapter chapter) {
        List<String> ids = new ArrayList<>();
        if (chapter.getKnowledgeIdString() != null) {
            for (String id : chapter.getKnowledgeIdString().split(",")) {
                // Empty pieces and repeated ids are dropped; for example, "3,,3,4," gives [3, 4].
                if (!id.isEmpty() && !ids.contains(id)) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }
}
