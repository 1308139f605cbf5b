// Stand-in for a merged lambda: a channel's close resumes the waiting continuation
package helpers

import jobs.CancellableContinuation

class ResumeCallback(val kind: Int, val continuation: CancellableContinuation<Unit>) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) = continuation.resumeWith(Result.success(Unit))
}
