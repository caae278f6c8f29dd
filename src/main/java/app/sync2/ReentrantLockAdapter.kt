/*
 * Implements LockContract by forwarding to a wrapped Lock. The Int constructor wraps a new
 * ReentrantLock.
 */
package app.sync2

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

open class ReentrantLockAdapter(val lock: Lock) : LockContract {

    constructor(i: Int) : this(ReentrantLock())

    override fun lock() = lock.lock()

    /**
     * unlock is final, so subclasses can change only lock.
     */
    final override fun unlock() = lock.unlock()
}
