// kotlinx-coroutines' CoroutineScope under its obfuscated name
package db

import kotlinx.coroutines.CoroutineScope

typealias v_2 = CoroutineScope
