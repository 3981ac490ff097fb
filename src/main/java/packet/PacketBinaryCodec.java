/*
 * Moves byte arrays out of nested JSON packet data and puts them back. Extracting replaces each
 * byte array with a {"_placeholder": true, "num": n} object and appends the bytes to a list.
 * Restoring swaps each placeholder for the array at index num. The numbering is simply each
 * buffer's position in the list, so both directions must use the same buffer order. Extraction
 * builds new JSON containers, while restoration writes into the containers it is given.
 */
package packet;

import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PacketBinaryCodec {

    public static final Logger LOG = Logger.getLogger(PacketBinaryCodec.class.getName());

    /**
     * Replace binary data with placeholders.
     *
     * @param obj  packet data
     * @param buffers receives the binary data
     * @return  packet data without buffers in it
     */

    public static Object replaceBinaryWithPlaceholders(Object obj, List<byte[]> buffers) {
        // Null input stays null rather than becoming a placeholder.
        if (obj == null) {
            return null;
        }

        if (obj instanceof byte[]) {
            JSONObject placeholder = new JSONObject();
            try {
                placeholder.put("_placeholder", true);
                // num is read before the add, so it equals the buffer's index. For example, [A,
                // {"x": B}] becomes [{num 0}, {"x": {num 1}}] with buffers [A, B].
                placeholder.put("num", buffers.size());
            } catch (JSONException ex) {
                LOG.log(Level.WARNING, "An error occured while putting data to JSONObject", ex);
                // A JSON failure yields null for this value instead of a placeholder.
                return null;
            }

            buffers.add((byte[]) obj);
            return placeholder;
        } else if (obj instanceof JSONArray) {
            // Copies into a new array, leaving the caller's array untouched; each element is
            // processed recursively.
            final JSONArray jsonArray = new JSONArray();
            final JSONArray jsArray = (JSONArray) obj;
            final int len = jsArray.length();
            for (int i = 0; i < len; i++) {
                try {
                    jsonArray.put(i, replaceBinaryWithPlaceholders(jsArray.get(i), buffers));
                } catch (JSONException ex) {
                    LOG.log(Level.WARNING, "An error occured while putting packet data to JSONObject", ex);
                    // One failing element turns the whole array into null, though buffers already
                    // appended stay in the list.
                    return null;
                }
            }

            return jsonArray;
        } else if (obj instanceof JSONObject) {
            JSONObject jsonObject = new JSONObject();

            JSONObject jsObject = (JSONObject) obj;
            // Numbering within an object follows the key order of this iterator.
            Iterator<String> iterator = jsObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                try {
                    jsonObject.put(key, replaceBinaryWithPlaceholders(jsObject.get(key), buffers));
                } catch (JSONException ex) {
                    LOG.log(Level.WARNING, "An error occured while putting data to JSONObject", ex);
                    return null;
                }
            }

            return jsonObject;
        }

        // Strings, numbers, booleans and any other values pass through unchanged.
        return obj;
    }


    /**
     * Place buffers back into packet data.
     *
     * @param obj  packet data with placeholders in it
     * @param buffers binary data
     * @return packet data with buffers in it
     */
    public static Object restoreBinaryPlaceholders(Object obj, byte[][] buffers) {
        // Unlike extraction, this overwrites each slot of the given array and object and returns
        // the same instance.
        if (obj instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) obj;
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                try {
                    jsonArray.put(i, restoreBinaryPlaceholders(jsonArray.get(i), buffers));
                } catch (JSONException ex) {
                    LOG.log(Level.WARNING, "An error occured while putting packet data to JSONObject", ex);
                    return null;
                }
            }
        } else if (obj instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) obj;
            // Any object whose "_placeholder" is true is replaced outright. A missing or
            // out-of-range num gives null; for example, num 2 with only two buffers yields null.
            if (jsonObject.optBoolean("_placeholder")) {
                int num = jsonObject.optInt("num", -1);
                if (num >= 0 && num < buffers.length)
                    return buffers[num];
                else
                    return null;
            }

            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                try {
                    // Replaces values under existing keys only, recursing into nested arrays and
                    // objects.
                    jsonObject.put(key, restoreBinaryPlaceholders(jsonObject.get(key), buffers));
                } catch (JSONException ex) {
                    LOG.log(Level.WARNING, "An error occured while putting data to JSONObject", ex);
                    return null;
                }
            }
        }

        return obj;
    }
}
