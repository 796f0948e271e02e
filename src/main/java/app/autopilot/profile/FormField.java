/*
 * Turns one JSON form-field description into an object holding the field name, the content type
 * and a map from each option's name to its key, taken from the select_value array.
 */
package app.autopilot.profile;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.sdk.core.autopilot.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class FormField {

    private final Map<String,String> options;
    private final String contentType;
    private final String field;

    public FormField(Map<String,String> options, String displayName, String field, String contentType, String attributes, String type) {
        this.options = options;
        this.field = field;
        this.contentType = contentType;
    }

    public static FormField parse(JsonObject jsonObject) {
        Map<String, String> optionsMap = new HashMap<>();
        String displayName = JsonUtils.getString(jsonObject, "displayName");
        String field = JsonUtils.getString(jsonObject, "field");
        String contentType = JsonUtils.getString(jsonObject, "content_type");
        String attributes = JsonUtils.getString(jsonObject, "attributes");
        String type = JsonUtils.getString(jsonObject, "type");
        JsonArray array = JsonUtils.getArray(jsonObject, "select_value");
        // With no select_value array the options map stays empty rather than null.
        if (array != null) {
            for (JsonElement element : array) {
                JsonObject optionValue = JsonUtils.asObject(element);
                String name;
                // For content type "number" the name is read as a double and rewritten by
                // Double.toString, so a name of 3 becomes "3.0"; an option whose name yields no
                // double is skipped.
                if ("number".equals(contentType)) {
                    Double number = JsonUtils.getDouble(optionValue, "name");
                    if (number != null) name = number.toString();
                    else continue;
                } else {
                    name = JsonUtils.getString(optionValue, "name");
                }
                String key = JsonUtils.getString(optionValue, "key");
                // A repeated name overwrites the earlier key, and the HashMap keeps no option
                // order.
                optionsMap.put(name, key);
            }
        }
        return new FormField(optionsMap, displayName, field, contentType, attributes, type);
    }

    public String getContentType() {
        return contentType;
    }

    public String getField() {
        return field;
    }

    public Map<String,String> getOptions() {
        // Returns the map itself, so changes made by a caller show up in this field.
        return options;
    }
}
