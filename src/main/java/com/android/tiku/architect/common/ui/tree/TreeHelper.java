package com.android.tiku.architect.common.ui.tree;

import com.android.tiku.architect.model.view.ExerciseTreeModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the node tree of the exercise rows and picks the rows to show.
 */
public class TreeHelper {

    /**
     * Links the rows by parentId and returns them depth first, top rows in list order; rows above
     * defaultExpandLevel start expanded.
     */
    public static List<Node> getSortedNodes(List<ExerciseTreeModel> datas, int defaultExpandLevel) throws IllegalAccessException {
        Map<Integer, Node> byId = new HashMap<>();
        List<Node> nodes = new ArrayList<>();
        for (ExerciseTreeModel d : datas) {
            int id = 0;
            for (Field f : d.getClass().getDeclaredFields()) {
                if (f.getAnnotation(TreeNodeId.class) != null) {
                    id = f.getInt(d);
                }
            }
            Node n = new Node(id, d.parentId, d.obj);
            byId.put(id, n);
            nodes.add(n);
        }
        List<Node> roots = new ArrayList<>();
        for (Node n : nodes) {
            Node p = n.pId == n.id ? null : byId.get(n.pId);
            if (p == null) {
                roots.add(n);
            } else {
                n.parent = p;
                p.children.add(n);
            }
        }
        List<Node> result = new ArrayList<>();
        for (Node r : roots) {
            addNode(result, r, 0, defaultExpandLevel);
        }
        return result;
    }

    private static void addNode(List<Node> result, Node n, int level, int defaultExpandLevel) {
        n.level = level;
        n.expand = level < defaultExpandLevel;
        result.add(n);
        for (Node c : n.children) {
            addNode(result, c, level + 1, defaultExpandLevel);
        }
    }

    /**
     * Gives every row with children the sums of its children's question and done counts.
     */
    public static void countCorrectAndTotal(List<Node> nodes) {
        for (Node n : nodes) {
            if (n.parent == null) {
                count(n);
            }
        }
    }

    private static void count(Node n) {
        ExerciseTreeModel.ChapterOrKnowledge o = (ExerciseTreeModel.ChapterOrKnowledge) n.obj;
        if (n.isLeaf()) {
            return;
        }
        int total = 0;
        int done = 0;
        for (Node c : n.children) {
            count(c);
            ExerciseTreeModel.ChapterOrKnowledge co = (ExerciseTreeModel.ChapterOrKnowledge) c.obj;
            total += co.question_total == null ? 0 : co.question_total;
            done += co.done_total == null ? 0 : co.done_total;
        }
        o.question_total = total;
        o.done_total = done;
    }

    /**
     * Returns the rows whose ancestors are all expanded, marking the first and last row of each
     * top-level group.
     */
    public static List<Node> filterVisibleNode(List<Node> nodes) {
        List<Node> result = new ArrayList<>();
        for (Node n : nodes) {
            Node p = n.parent;
            while (p != null && p.expand) {
                p = p.parent;
            }
            if (p == null) {
                n.start = n.parent == null;
                n.last = false;
                if (n.start && !result.isEmpty()) {
                    result.get(result.size() - 1).last = true;
                }
                result.add(n);
            }
        }
        if (!result.isEmpty()) {
            result.get(result.size() - 1).last = true;
        }
        return result;
    }
}
