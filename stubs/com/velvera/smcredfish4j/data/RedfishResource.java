// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): base of every resource.
package com.velvera.smcredfish4j.data;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.attr.ODataBasic;
import com.velvera.smcredfish4j.data.attr.Status;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Stand-in for the maker's Redfish client library: a Redfish resource, or an object embedded in
 * one. A linked resource is made with its odata id and link() GETs its JSON; an embedded object
 * (array member, Status, ...) is made with its JSON, is ready at once, and link() does nothing.
 * The getters of each type read the JSON with the helpers below: a missing value gives null.
 */
public class RedfishResource {
    public static final String NA = "N/A";

    protected final SessionAuthClient client;
    protected final String odataId;
    protected final boolean embedded;
    protected JSONObject json;

    public RedfishResource(SessionAuthClient client, String odataId) {
        this.client = client;
        this.odataId = odataId;
        this.embedded = false;
        this.json = new JSONObject();
    }

    public RedfishResource(SessionAuthClient client, JSONObject json) {
        this.client = client;
        this.json = json == null ? new JSONObject() : json;
        this.embedded = true;
        this.odataId = getString("@odata.id");
    }

    public void link() throws IOException {
        if (!embedded) {
            json = client.getJson(odataId);
        }
    }

    public ODataBasic getODataBasic() {
        return new ODataBasic(client, json);
    }

    public Status getStatus() {
        return new Status(client, getObject("Status"));
    }

    /** The value at a path of keys ("Oem", "Velvera", "BoardID"), or null. */
    protected Object get(String... path) {
        Object value = json;
        for (String key : path) {
            if (!(value instanceof JSONObject)) {
                return null;
            }
            value = ((JSONObject) value).get(key);
        }
        return value;
    }

    protected String getString(String... path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    /** The string, or "N/A" when missing (for the values callers compare with "N/A"). */
    protected String getStringNA(String... path) {
        String value = getString(path);
        return value == null ? NA : value;
    }

    protected Long getLong(String... path) {
        Number value = getNumber(path);
        return value == null ? null : value.longValue();
    }

    protected Integer getInteger(String... path) {
        Number value = getNumber(path);
        return value == null ? null : value.intValue();
    }

    protected Double getDouble(String... path) {
        Number value = getNumber(path);
        return value == null ? null : value.doubleValue();
    }

    protected Boolean getBoolean(String... path) {
        Object value = get(path);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value instanceof String ? Boolean.valueOf((String) value) : null;
    }

    protected JSONObject getObject(String... path) {
        Object value = get(path);
        return value instanceof JSONObject ? (JSONObject) value : null;
    }

    protected JSONArray getArray(String... path) {
        Object value = get(path);
        return value instanceof JSONArray ? (JSONArray) value : null;
    }

    protected List<String> getStringList(String... path) {
        JSONArray array = getArray(path);
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<String>();
        for (Object item : array) {
            list.add(String.valueOf(item));
        }
        return list;
    }

    /** The odata id of the link object at path ({"@odata.id": ...}), or null. */
    protected String getLink(String... path) {
        String[] full = Arrays.copyOf(path, path.length + 1);
        full[path.length] = "@odata.id";
        return getString(full);
    }

    private Number getNumber(String... path) {
        Object value = get(path);
        if (value instanceof Number) {
            return (Number) value;
        }
        if (value instanceof String) {
            try {
                return Double.valueOf(((String) value).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }
}
