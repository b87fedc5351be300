package com.android.tiku.architect.common.ui.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * A tree row: its object, level, expand state and place among the visible rows.
 */
public class Node {
    int id;
    int pId;
    int level;
    Object obj;
    Node parent;
    List<Node> children = new ArrayList<>();
    boolean expand;
    boolean start;
    boolean last;

    Node(int id, int pId, Object obj) {
        this.id = id;
        this.pId = pId;
        this.obj = obj;
    }

    public Object getObj() {
        return obj;
    }

    public int getLevel() {
        return level;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    /**
     * True for the first visible row of a top-level group.
     */
    public boolean isStart() {
        return start;
    }

    /**
     * True for the last visible row of a top-level group.
     */
    public boolean isLast() {
        return last;
    }
}
