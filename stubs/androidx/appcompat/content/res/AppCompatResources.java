package androidx.appcompat.content.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

// Stand-in for androidx's AppCompatResources: a drawable by its resource id.
public final class AppCompatResources {
    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
