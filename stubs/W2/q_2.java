package W2;

import android.content.Intent;

// Stand-in for Firebase's intent handler (obfuscated).
public interface q_2 {
    void a(Intent intent);
}
