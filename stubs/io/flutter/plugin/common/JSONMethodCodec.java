// Stand-in for Flutter's JSONMethodCodec: a call is {"method", "args"} and a reply envelope [value] or
// [code, message, details], as UTF-8 JSON. Decoded arguments stay org.json values.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class JSONMethodCodec implements MethodCodec {
    public static final JSONMethodCodec INSTANCE = new JSONMethodCodec();

    private static ByteBuffer encode(Object json) {
        return ByteBuffer.wrap(json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Object decode(ByteBuffer message) {
        byte[] bytes = new byte[message.remaining()];
        message.get(bytes);
        try {
            // Text after the first JSON value is ignored here, where Flutter's JSON codec rejects
            // it as invalid.
            return new JSONTokener(new String(bytes, StandardCharsets.UTF_8)).nextValue();
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    private static Object unwrap(Object value) {
        return value == JSONObject.NULL ? null : value;
    }

    @Override
    public ByteBuffer encodeMethodCall(MethodCall call) {
        try {
            return encode(new JSONObject().put("method", call.method).put("args", JSONObject.wrap(call.arguments)));
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    @Override
    public MethodCall decodeMethodCall(ByteBuffer message) {
        Object json = decode(message);
        if (json instanceof JSONObject && ((JSONObject) json).opt("method") instanceof String) {
            JSONObject map = (JSONObject) json;
            return new io.flutter.plugin.common.MethodCall(map.optString("method"), unwrap(map.opt("args")));
        }
        throw new IllegalArgumentException("Invalid method call: " + json);
    }

    @Override
    public ByteBuffer encodeSuccessEnvelope(Object result) {
        return encode(new JSONArray().put(JSONObject.wrap(result)));
    }

    @Override
    public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
        return encode(new JSONArray().put(code).put(JSONObject.wrap(message)).put(JSONObject.wrap(details)));
    }

    @Override
    public Object decodeEnvelope(ByteBuffer envelope) {
        Object json = decode(envelope);
        if (json instanceof JSONArray && ((JSONArray) json).length() == 1) {
            return unwrap(((JSONArray) json).opt(0));
        } else if (json instanceof JSONArray && ((JSONArray) json).length() == 3 && ((JSONArray) json).opt(0) instanceof String) {
            JSONArray error = (JSONArray) json;
            throw new FlutterException(error.optString(0), (String) unwrap(error.opt(1)), unwrap(error.opt(2)));
        }
        throw new IllegalArgumentException("Invalid envelope: " + json);
    }
}
