// Stand-in for Firebase Messaging's service bind request, finished through its completion source
package k4;

import i3.h;

public final class y_2 {
    public final h b = new h();
}
