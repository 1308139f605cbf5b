// Stand-in for merged lambdas under a renamed name: c gives the IO dispatcher, d the default one
package tasks;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class LoyaltyInfoJsonSerializer {
    public static final Function0<CoroutineDispatcher> c = Dispatchers::getIO;
    public static final Function0<CoroutineDispatcher> d = Dispatchers::getDefault;
}
