/*
 * Fault typed as ExpiredRequestError, TimeoutError and DeadlineError at once, so a check against
 * any of those three types matches one instance.
 */
package app.faults

import app.errors.DeadlineError
import app.errors.ExpiredRequestError
import app.errors.TimeoutError

class TimeoutFault(
    private val origin: String? = null,
    private val info: String? = null,
    private val tag: String?,
    private val traceId: String,
    private val ids: List<Int>? = null,
    private var reason: Exception? = null
) : ServiceFault(origin, info, tag, traceId, reason, ids), ExpiredRequestError, TimeoutError, DeadlineError
