package welritec.state.holder

import welritec.state.WelritecStateManager

/**
 * Only exposes the manager it was given, the same as WelritecStateHolder.
 */
class WelritecStateWrapper(val welritecStateManager: WelritecStateManager)
