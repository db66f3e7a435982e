// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): base of every list.
package com.velvera.smcredfish4j.data.list;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.RedfishResource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.function.BiFunction;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Stand-in for the maker's Redfish client library: a list of resources. Members of a collection
 * are made from its "Members" links (size known at once, each member still to link());
 * members of an embedded array are made from their JSON and are ready at once.
 * initialize() links every member of a collection and does nothing for an embedded array.
 */
public class RedfishList<T extends RedfishResource> extends ArrayList<T> {
    private static final long serialVersionUID = 1L;

    private boolean embedded;

    /** Fills the list from a collection's "Members" array of links. */
    protected void members(SessionAuthClient client, JSONArray members, BiFunction<SessionAuthClient, String, T> make) {
        if (members == null) {
            return;
        }
        for (Object member : members) {
            if (member instanceof JSONObject && ((JSONObject) member).get("@odata.id") != null) {
                add(make.apply(client, ((JSONObject) member).get("@odata.id").toString()));
            }
        }
    }

    /** Fills the list from an array embedded in the parent's JSON. */
    protected void embedded(SessionAuthClient client, JSONArray array, BiFunction<SessionAuthClient, JSONObject, T> make) {
        embedded = true;
        if (array == null) {
            return;
        }
        for (Object item : array) {
            if (item instanceof JSONObject) {
                add(make.apply(client, (JSONObject) item));
            }
        }
    }

    public void initialize() throws IOException {
        if (embedded) {
            return;
        }
        for (T member : this) {
            member.link();
        }
    }
}
