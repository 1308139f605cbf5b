// Stand-in for the VK push SDK's store of the host app's info: the preference keys and its suspending reads
package net.rallalin;

import g0.f_2;

import kotlin.coroutines.Continuation;

public abstract class AppSource {
    public final f_2 packageKey = new f_2("package_name");
    public final f_2 pubKeyKey = new f_2("pub_key");

    public abstract Object fetch(Continuation continuation);

    public abstract Object loadAppInfo(Object appInfo, Continuation continuation);
}
