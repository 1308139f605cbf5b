package app.tasks

/** The tag that TaskDispatcher kind 0 names a child logger after. */
class LogSource
