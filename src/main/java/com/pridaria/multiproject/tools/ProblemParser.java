package com.pridaria.multiproject.tools;

import com.pridaria.multiproject.model.reportable_error.ProblemNode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the problem category tree of getErrorTreeAsJson.xml: a JSON array of nodes
 * {"code": "...", "name": "...", "type": 1..4, "children": [...]}.
 */
public class ProblemParser {

    /**
     * @param linkParents when true every child gets its parent link set
     */
    public static List<ProblemNode> parse(String json, boolean linkParents) throws JSONException {
        return parseNodes(new JSONArray(json.trim()), null, linkParents);
    }

    private static List<ProblemNode> parseNodes(JSONArray array, ProblemNode parent, boolean linkParents) throws JSONException {
        List<ProblemNode> nodes = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            ProblemNode node = new ProblemNode(item.getInt("type"), item.getString("code"), item.optString("name", item.getString("code")));
            if (linkParents) {
                node.parent = parent;
            }
            JSONArray children = item.optJSONArray("children");
            if (children != null) {
                node.children = parseNodes(children, node, linkParents);
            }
            nodes.add(node);
        }
        return nodes;
    }
}
