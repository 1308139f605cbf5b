package C6;

import android.content.Context;
import android.graphics.drawable.Drawable;

// Stand-in for androidx's AppCompatResources (obfuscated): a drawable by its resource id.
public final class h {
    public static Drawable f(Context context, int id) {
        return context.getDrawable(id);
    }
}
