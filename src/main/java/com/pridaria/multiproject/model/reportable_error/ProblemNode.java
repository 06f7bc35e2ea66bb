package com.pridaria.multiproject.model.reportable_error;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the problem category tree. type: 1 main category, 2 branch, 3 value, 4 selectable
 * leaf. parent is null for roots; children is never null.
 */
public class ProblemNode {

    public List<ProblemNode> children = new ArrayList<>();
    public ProblemNode parent;
    public int type;
    public String code;
    private String name;

    public ProblemNode(int type, String code, String name) {
        this.type = type;
        this.code = code;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Releases the subtree below this node and the link to its parent.
     */
    public void destroy() {
        for (ProblemNode child : children) {
            child.destroy();
        }
        children.clear();
        parent = null;
    }
}
