/*
 * Runs two connection attempts as a race and blocks the caller until one reports a result, both
 * fail, or the timeout passes. racing schedules the first task at once and the second after delay
 * milliseconds on the executor. Each task hands its outcome back through onResult, which takes the
 * lock, keeps only the first result and signals the condition. Failures are counted under the same
 * lock, and only the second failure replaces result. The caller waits on the condition inside
 * racing and then returns whatever result holds.
 */
package com.heytap.nearx.okhttp3.internal.connection

import com.heytap.nearx.okhttp3.internal.http2.ErrorCode
import com.heytap.nearx.okhttp3.internal.http3.QuicTimeoutRetryException
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class RaceHelper : Callback {

    /**
     * Read by racing after the wait; it stays EMPTY unless a task reports, both tasks fail or the
     * wait times out.
     */
    private var result: ResultTask = ResultTask.EMPTY
    private val lock: Lock = ReentrantLock()
    private val condition: Condition = lock.newCondition()

    /**
     * 0 until an outcome is claimed, then 1; onResult, the delayed task's start check and the
     * timeout branch all test for 1.
     */
    private var resultState = 0
    /**
     * Number of tasks that threw; reaching 2 means both failed and triggers the exception result.
     */
    private var exceptionState = 0

    /**
     * Two threads let both tasks run at once; executor replaces this pool and must be called
     * before racing to take effect.
     */
    private var service: ScheduledExecutorService = Executors.newScheduledThreadPool(2)

    fun executor(executorService: ScheduledExecutorService) {
        this.service = executorService
    }

    /**
     * Returns true only for the call that finds resultState at 0; any later call returns false and
     * leaves result unchanged.
     */
    override fun onResult(result: ResultTask): Boolean {
        lock.withLock {
            if (this.resultState == 0) {
                this.resultState = 1
                this.result = result
                // Wakes the caller blocked in racing.
                this.condition.signal()
            } else {
                return false
            }
        }
        return true
    }

    @Throws(IOException::class)
    fun racing(timeout: Long, delay: Long, firstTask: RaceTask, delayTask: RaceTask): ResultTask {

        service.schedule(Runnable {
            Thread.currentThread().name = "Racing"
            try {
                firstTask.execute(this)
            } catch (e: Exception) {
                lock.lock()
                try {
                    exceptionState++
                    // Both tasks have failed: publish the failure to the waiting caller.
                    if (exceptionState == 2) {
                        result = ResultTask.withException(e)
                        condition.signal()
                    }
                } finally {
                    lock.unlock()
                }
            }
        }, 0, TimeUnit.MILLISECONDS)

        service.schedule(Runnable {
            Thread.currentThread().name = "RacingFinished"
            // Skips the delayed attempt when the first task already produced a result before delay
            // elapsed.
            if (resultState == 1) return@Runnable
            try {
                delayTask.execute(this)
            } catch (e: Exception) {
                lock.lock()
                try {
                    exceptionState++
                    // Both tasks have failed: report the delayed failure as a QUIC timeout.
                    if (exceptionState == 2) {
                        val quicTimeout =
                            QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT).apply {
                                initCause(e)
                            }
                        result =
                            ResultTask.withException(quicTimeout)
                        condition.signal()
                    }
                } finally {
                    lock.unlock()
                }
            }
        }, delay, TimeUnit.MILLISECONDS)
        lock.withLock {
            // The outcome may already be decided before this lock is taken, and its signal would
            // then have been missed, so waiting is skipped.
            if (resultState != 1 && exceptionState != 2) {
                try {
                    // A timeout of zero or less waits with no limit.
                    if (timeout <= 0) {
                        condition.await()
                    } else if (!condition.await(timeout, TimeUnit.MILLISECONDS) && resultState != 1 && exceptionState != 2) {
                        // A result arriving after the timeout loses the race.
                        resultState = 1
                        result = ResultTask.withException(SocketTimeoutException("racing timeout ${timeout}ms"))
                    }
                    // Stops the pool from taking new tasks; tasks already running keep going.
                    service.shutdown()
                } catch (e: InterruptedException) {
                    // Restores the interrupt flag before turning the interruption into an
                    // IOException.
                    Thread.currentThread().interrupt()
                    throw InterruptedIOException()
                }
            }
        }

        return result
    }
}
