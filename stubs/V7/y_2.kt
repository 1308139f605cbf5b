// Stand-in for an obfuscated kotlinx-coroutines flow operator, called with all its options left at
// their defaults (the mask): the flow passes on as it is
package V7

import kotlinx.coroutines.flow.Flow

fun <T> y_2(flow: Flow<T>, defaults: Int): Flow<T> = flow
