/*
 * Wraps a JsonAdapter so that a JSON null is rejected in both directions and is never passed to
 * the delegate.
 */
package app.json.adapters;

import common.DataException;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Token;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

public final class NonNullAdapter extends JsonAdapter {
    public final JsonAdapter delegate;

    public NonNullAdapter(JsonAdapter typeAdapter) {

        this.delegate = typeAdapter;
    }

    @Override
    public final Object fromJson(JsonReader jsonReader) throws IOException {
        // peek does not consume the token. On null, a DataException with code 7 and the reader
        // path, such as "Unexpected null at $.items[2]", is thrown.
        if (jsonReader.peek() == Token.NULL) {
            throw new DataException("Unexpected null at " + jsonReader.getPath(), 7);
        }
        return delegate.fromJson(jsonReader);
    }

    @Override
    public final void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            throw new DataException("Unexpected null at " + jsonWriter.getPath(), 7);
        }
        delegate.toJson(jsonWriter, obj);
    }

    @Override
    public final String toString() {
        return delegate + ".nonNull()";
    }
}
