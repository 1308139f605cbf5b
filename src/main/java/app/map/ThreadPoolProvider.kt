package app.map

import threading.ThreadFactoryImpl
import java.util.concurrent.Executors

/**
 * Провайдер пулов потоков.
 * SINGLE_THREAD — единственный поток для последовательного выполнения задач.
 * DEFAULT — создаёт [ThreadFactoryImpl].
 */
sealed class ThreadPoolProvider(private val value: () -> Any) : () -> Any by value {

    /** Пулы с единственным потоком — все задачи выполняются последовательно. */
    object SINGLE_THREAD : ThreadPoolProvider(Executors::newSingleThreadExecutor)

    /**
     * DEFAULT yields a thread factory, not an executor, so callers must know which object they
     * invoke; every invoke creates a new instance.
     */
    object DEFAULT : ThreadPoolProvider({ ThreadFactoryImpl() })
}
