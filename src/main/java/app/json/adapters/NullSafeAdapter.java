/*
 * Wraps a JsonAdapter so that null maps to JSON null and back without reaching the delegate, the
 * opposite of NonNullAdapter's rejection.
 */
package app.json.adapters;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Token;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

public final class NullSafeAdapter extends JsonAdapter {
    public final JsonAdapter delegate;

    public NullSafeAdapter(JsonAdapter typeAdapter) {
        this.delegate = typeAdapter;
    }

    @Override
    public final Object fromJson(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == Token.NULL) {
            // nextNull consumes the null token; without it the reader would stay positioned on the
            // null.
            jsonReader.nextNull();
            return null;
        }
        return delegate.fromJson(jsonReader);
    }

    @Override
    public final void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
        } else {
            delegate.toJson(jsonWriter, obj);
        }
    }

    @Override
    public final String toString() {
        return delegate + ".nullSafe()";
    }
}
