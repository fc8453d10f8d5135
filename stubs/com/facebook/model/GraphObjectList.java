// Stand-in for the Facebook SDK: a list of Graph objects.
package com.facebook.model;

import org.json.JSONArray;

public class GraphObjectList<T> {
    private final JSONArray json;

    public GraphObjectList(JSONArray json) {
        this.json = json;
    }

    public JSONArray getInnerJSONArray() {
        return json;
    }
}
