// Stand-in for the SDK's log levels: each is a compiled reference to the Logger method that writes
// at that level, so it is both a KFunction and a (Logger, Throwable?, message) function.
package loglevel

import kotlin.jvm.internal.FunctionReferenceImpl
import logging.Logger

abstract class LogLevel(name: String) :
    FunctionReferenceImpl(3, Logger::class.java, name, "$name(Ljava/lang/Throwable;Lkotlin/jvm/functions/Function0;)V", 0),
    (Logger, Throwable?, (() -> String?)?) -> Any?

class DebugLog private constructor() : LogLevel("debug") {
    override fun invoke(logger: Logger, error: Throwable?, message: (() -> String?)?): Any? = logger.debug(error, message)

    companion object { @JvmField val INSTANCE = DebugLog() }
}

class InfoLog private constructor() : LogLevel("info") {
    override fun invoke(logger: Logger, error: Throwable?, message: (() -> String?)?): Any? = logger.info(error, message)

    companion object { @JvmField val INSTANCE = InfoLog() }
}

class WarnLog private constructor() : LogLevel("warn") {
    override fun invoke(logger: Logger, error: Throwable?, message: (() -> String?)?): Any? = logger.warn(error, message)

    companion object { @JvmField val INSTANCE = WarnLog() }
}

class ErrorLog private constructor() : LogLevel("error") {
    override fun invoke(logger: Logger, error: Throwable?, message: (() -> String?)?): Any? = logger.error(error, message)

    companion object { @JvmField val INSTANCE = ErrorLog() }
}
