// Stand-in for the Facebook SDK: a Graph request's answer.
package com.facebook;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphObjectList;

public class Response {
    private final GraphObject graphObject;
    private final GraphObjectList<GraphObject> graphObjectList;
    private final FacebookRequestError error;

    Response(GraphObject graphObject, GraphObjectList<GraphObject> graphObjectList, FacebookRequestError error) {
        this.graphObject = graphObject;
        this.graphObjectList = graphObjectList;
        this.error = error;
    }

    /** Nothing is cached here. */
    public boolean getIsFromCache() {
        // Always false in this stub; in the SDK, a response served from its cache reports true.
        return false;
    }

    public FacebookRequestError getError() {
        return error;
    }

    public GraphObject getGraphObject() {
        return graphObject;
    }

    public GraphObjectList<GraphObject> getGraphObjectList() {
        return graphObjectList;
    }

    @Override
    public String toString() {
        return "Response{" + (error != null ? "error " + error.getErrorMessage()
                : graphObject != null ? graphObject.getInnerJSONObject() : graphObjectList.getInnerJSONArray()) + "}";
    }
}
