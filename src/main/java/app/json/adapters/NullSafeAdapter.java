package app.json.adapters;

import json.Reader;
import json.TypeAdapter;
import json.Token;
import json.Writer;

/**
 * Maps null to JSON null in both directions, so the delegate never receives null.
 */
public final class NullSafeAdapter extends TypeAdapter {
    public final TypeAdapter delegate;

    public NullSafeAdapter(TypeAdapter typeAdapter) {
        this.delegate = typeAdapter;
    }

    @Override
    public final Object fromJson(Reader jsonReader) {
        if (jsonReader.peek() == Token.NULL) {
            // The null token must be consumed, or the reader stays on it and the next read sees it
            // again.
            jsonReader.nextNull();
            return null;
        }
        return delegate.fromJson(jsonReader);
    }

    @Override
    public final void toJson(Writer jsonWriter, Object obj) {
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
