/*
 * Gson adapter for String fields that accepts any JSON value. Reading builds a JsonElement tree
 * recursively and flattens it to a string. Writing emits strings that parse as JSON arrays or
 * objects as raw JSON. Empty arrays and empty objects turn into null on read, and empty strings
 * and empty arrays into JSON null on write.
 */
package com.drarezo.util;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads any json value as a string
 *
 */

public class AllToStringTypeAdapter extends TypeAdapter<String> {

    /**
     * Consumes exactly one value from the reader. Nested empty containers also collapse to
     * JsonNull, so [[]] becomes an array holding one null and reads as "[null]".
     */
    private JsonElement readJsonElement(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case BEGIN_ARRAY:
                JsonArray array = new JsonArray();

                reader.beginArray();
                while (reader.hasNext()) {
                    array.add(readJsonElement(reader));
                }
                reader.endArray();
                if (array.size() == 0) {
                    return JsonNull.INSTANCE;
                }
                return array;

            case BEGIN_OBJECT:
                JsonObject object = new JsonObject();

                reader.beginObject();
                while (reader.hasNext()) {
                    object.add(reader.nextName(), readJsonElement(reader));
                }
                reader.endObject();
                if (object.size() == 0) {
                    return JsonNull.INSTANCE;
                }
                return object;

            case STRING:
                return new JsonPrimitive(reader.nextString());

            case NUMBER:
                // Integral numbers stay long, so 12 reads back as "12". A value like 1e3 fails
                // parseLong and becomes a double, so it reads back as "1000.0".
                String val = reader.nextString();
                try {
                    return new JsonPrimitive(Long.parseLong(val));
                } catch (Exception e) {
                    return new JsonPrimitive(Double.parseDouble(val));
                }

            case BOOLEAN:
                return new JsonPrimitive(reader.nextBoolean());

            case NULL:
                reader.nextNull();
                return JsonNull.INSTANCE;

            case NAME:
            case END_ARRAY:
            case END_OBJECT:
            case END_DOCUMENT:
            default:
                // Reached only when the reader is not positioned at the start of a value.
                throw new IllegalStateException();
        }
    }


    @Override
    public void write(JsonWriter writer, String value) throws IOException {
        if (!TextUtils.isEmpty(value)) {
            try {
                JsonParser parser = new JsonParser();
                JsonElement element = parser.parse(value);
                if (element.isJsonArray()) {
                    if (element.getAsJsonArray().size() == 0) {
                        writer.nullValue();
                    } else {
                        writer.jsonValue(value);
                    }
                } else if (element.isJsonObject()) {
                    writer.jsonValue(value);
                } else {
                    // Primitives, including strings that parse as numbers such as "42", are
                    // written as quoted JSON strings, not raw numbers.
                    writer.value(value);
                }
            } catch (Throwable e) {
                // Text that is not valid JSON falls back to being written as a plain string.
                writer.value(value);
            }
        } else {
            writer.nullValue();
        }
    }

    @Override
    public String read(JsonReader reader) throws IOException {
        JsonElement element = readJsonElement(reader);
        // Null and empty containers give a null field. Primitives give their text, so true becomes
        // "true", and other trees give their JSON text.
        if(element.isJsonNull()){
            return null;
        }
        if(element.isJsonPrimitive()){
            return element.getAsString();
        }
        return element.toString();
    }
}
