package welritec.state.holder

import welritec.state.WelritecStateManager

/**
 * Holds a WelritecStateManager reference and adds no behaviour of its own.
 */
class WelritecStateHolder(val welritecStateManager: WelritecStateManager)
