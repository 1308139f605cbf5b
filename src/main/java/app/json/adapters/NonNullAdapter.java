package app.json.adapters;

import common.DataException;

import json.Reader;
import json.TypeAdapter;
import json.Token;
import json.Writer;

/**
 * Makes JSON null an error in both directions, so the delegate never sees a null token or a null
 * value.
 */
public final class NonNullAdapter extends TypeAdapter {
    public final TypeAdapter delegate;

    public NonNullAdapter(TypeAdapter typeAdapter) {

        this.delegate = typeAdapter;
    }

    @Override
    public final Object fromJson(Reader jsonReader) {
        if (jsonReader.peek() == Token.NULL) {
            // peek leaves the null token unread. The message carries the reader's path to locate
            // the value.
            throw new DataException("Unexpected null at " + jsonReader.getPath(), 7);
        }
        return delegate.fromJson(jsonReader);
    }

    @Override
    public final void toJson(Writer jsonWriter, Object obj) {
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
