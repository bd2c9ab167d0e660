/*
 * Open fault typed as a RetryError, so subclasses inherit that type along with the ServiceFault
 * fields it forwards.
 */
package app.faults

import app.errors.RetryError

open class RetryFault(
    private val origin: String? = null,
    private val info: String? = null,
    private val tag: String?,
    private val traceId: String,
    private val ids: List<Int>? = null,
    private var reason: Exception? = null
) : ServiceFault(origin, info, tag, traceId, reason, ids), RetryError
