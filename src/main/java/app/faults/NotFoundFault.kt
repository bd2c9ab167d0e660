/*
 * Fault typed as a NotFoundError; a null origin, info, ids or reason is passed through, since
 * ServiceFault accepts null in those slots.
 */
package app.faults

import app.errors.NotFoundError

class NotFoundFault(
    private val origin: String? = null,
    private val info: String? = null,
    private val tag: String?,
    private val traceId: String,
    private val ids: List<Int>? = null,
    private var reason: Exception? = null
) : ServiceFault(origin, info, tag, traceId, reason, ids), NotFoundError
