/*
 * Drives a drill-down list over a tree of ProblemNode objects: the list shows the children of
 * currentNode, or the root nodes when currentNode is null. A click on a type-4 node toggles it as
 * the single selection, and a click on any other node navigates into it. Every navigation clears
 * the selection and recomputes selectedCode from the ancestors of the new current node, and the
 * listener hears only actual changes. buildProblemJson later turns the path from the selected (or
 * current) node up to its nearest type-1 ancestor into nested JSON.
 */
package com.pridaria.multiproject.reportproblem;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pridaria.multiproject.model.reportable_error.ProblemNode;
import com.pridaria.multiproject.presentation.views.CheckButton;
import com.pridaria.multiproject.tools.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class ProblemsAdapter extends BaseAdapter implements View.OnClickListener {

    private List<ProblemNode> rootNodes = new ArrayList<>();
    private List<ProblemNode> visibleNodes = new ArrayList<>();
    /**
     * Null means the list is at root level; hasCurrentNode and handleBackPress-style callers rely
     * on that.
     */
    private ProblemNode currentNode;
    /**
     * Only set through toggleSelection, which onClick calls for type-4 nodes only, so this is a
     * type-4 node or null.
     */
    private ProblemNode selectedNode;

    private ProblemSelectionListener listener;
    /**
     * Derived state: rewritten only by updateSelectedCode after each navigation, never by
     * selection toggles.
     */
    private String selectedCode;

    public interface ProblemSelectionListener {
        void onProblemTypeSelected(String problemCode);
    }

    public ProblemsAdapter(List<ProblemNode> rootNodes, ProblemSelectionListener listener) {
        this.setRootNodes(rootNodes);
        this.listener = listener;
    }

    /**
     * Clicking the already selected node clears the selection, and clicking another replaces it,
     * so at most one node is ever checked.
     */
    private void toggleSelection(ProblemNode node) {
        if (this.selectedNode != null && this.selectedNode == node)
            this.selectedNode = null;
        else
            this.selectedNode = node;
        this.notifyDataSetChanged();
    }

    /**
     * Consumes the iterator; buildProblemJson uses it to number values by how many keys a JSON
     * branch already has.
     */
    private int countItems(Iterator<?> iterator) {
        int count = 0;
        while (iterator.hasNext()) {
            iterator.next();
            ++count;
        }
        return count;
    }

    /**
     * The visible list is swapped before currentNode changes, and the selection is dropped because
     * it belonged to the previous level.
     */
    private void setCurrentNode(ProblemNode node) {
        if (node == null) setVisibleNodes(rootNodes);
        else setVisibleNodes(node.children);
        currentNode = node;
        selectedNode = null;
        updateSelectedCode();
    }

    private void updateSelectedCode() {
        String previousCode = selectedCode;
        selectedCode = null;

        if (currentNode != null) {
            ProblemNode node = currentNode;
            // The walk starts at the parent, so currentNode's own type is ignored, and it keeps
            // overwriting, so the topmost type-1 ancestor wins: for A(type 1) > B(type 1) > C,
            // standing on C yields A's code.
            while ((node = node.parent) != null) {
                if (node.type == 1)
                    selectedCode = node.code;
            }
        }

        // TextUtils.equals treats two nulls as equal, so the listener fires on real changes only,
        // including a change back to null.
        if (!TextUtils.equals(previousCode, selectedCode) && listener != null)
            listener.onProblemTypeSelected(selectedCode);
    }

    private void setVisibleNodes(List<ProblemNode> nodes) {
        if (nodes == null) nodes = new ArrayList<>();
        // The list is copied, and a null children list shows as empty.
        visibleNodes = new ArrayList<>(nodes);
        notifyDataSetChanged();
    }

    public boolean hasCurrentNode() {
        return currentNode != null;
    }

    public void destroyRootNodes() {
        for (ProblemNode node : rootNodes)
            node.destroy();
    }

    @Override
    public int getCount() {
        return visibleNodes.size();
    }

    @Override
    public ProblemNode getItem(int i) {
        return visibleNodes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ProblemNode node = getItem(i);

        CheckButton button = (view == null) ? new CheckButton(viewGroup.getContext()) : (CheckButton) view;
        String text = node.getName();
        // Only the first character is upper-cased; a one-character name is left as it is.
        if (text.length() > 1) {
            text = text.substring(0, 1).toUpperCase()
                    + text.substring(1);
        }

        button.setButtonText(text);
        button.setCheckVisible(node.type == 4);
        button.setChecked(node == selectedNode);
        button.setOnClickListener(this);

        // onClick reads the node back from this tag, so a recycled button always points at its
        // current row's node.
        button.setTag(node);

        return button;
    }

    public void navigateUp() {
        if (hasCurrentNode()) {
            // A type-2 node is entered automatically by navigateInto, so going up skips it and
            // jumps to the grandparent, a level the user actually chose.
            if (currentNode.type == 2) {
                //skip possible deadend node
                setCurrentNode(currentNode.parent.parent);
            } else {
                setCurrentNode(currentNode.parent);
            }
        }
    }

    public void navigateInto(ProblemNode node) {
        // Only the first child is checked: if it is type 2, that child's children are shown
        // directly instead of the single intermediate level.
        if (!node.children.isEmpty() && node.children.get(0).type == 2) {
            //skip possible deadend node when enter as well
            setCurrentNode(node.children.get(0));
        } else {
            setCurrentNode(node);
        }
    }

    /**
     * currentNode and the selection are not reset here, so a new tree replaces only the visible
     * list.
     */
    public void setRootNodes(List<ProblemNode> rootNodes) {
        if (rootNodes == null)
            rootNodes = new ArrayList<>();
        this.rootNodes = rootNodes;
        setVisibleNodes(rootNodes);
    }

    @Override
    public void onClick(View view) {
        ProblemNode node = (ProblemNode) view.getTag();
        if (node.type == 4) {
            toggleSelection(node);
        } else {
            navigateInto(node);
        }
    }

    public String getSelectedCode() {
        return selectedCode;
    }

    public JSONObject buildProblemJson() {

        //move up from selected node and collect the path

        JSONObject json = new JSONObject();

        List<ProblemNode> path = new ArrayList<>();
        // With no selected leaf, the path ends at the level being viewed.
        ProblemNode node = selectedNode != null ? selectedNode : currentNode;
        if (node == null) {
            return json;
        }

        // The nearest type-1 ancestor stops the walk and is not included; without one, the walk
        // goes up to the root.
        while (node != null && node.type != 1) {
            path.add(node);
            node = node.parent;
        }

        Collections.reverse(path);

        try {
            JSONObject branch = json;
            for (int i=0; i<path.size(); ++i) {
                node = path.get(i);
                // Type-2 nodes open a nested object keyed by their code, and later nodes on the
                // path are written inside it.
                if (node.type == 2) {
                    JSONObject newBranch = new JSONObject();
                    branch.put(node.code, newBranch);
                    branch = newBranch;
                } else if (node.type == 3 || node.type == 4) {
                    //add value to current branch
                    int index = countItems(branch.keys()) + 1;
                    // The key is one more than the branch's current key count, nested branches
                    // included: an empty branch gets "1" and a branch already holding one key gets
                    // "2".
                    branch.put(Integer.toString(index), node.code);
                }
            }
        } catch (Exception ex) {
            Logger.error("ProblemsAdapter", ex);
        }

        return json;
    }
}
