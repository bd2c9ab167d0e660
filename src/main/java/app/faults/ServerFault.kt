/*
 * Open fault typed as a ServerSideError; subclasses may extend it, and tag must be passed even
 * when it is null.
 */
package app.faults

import app.errors.ServerSideError

open class ServerFault(
    private val origin: String? = null,
    private val info: String? = null,
    private val tag: String?,
    private val traceId: String,
    private val ids: List<Int>? = null,
    private var reason: Exception? = null
) : ServiceFault(origin, info, tag, traceId, reason, ids), ServerSideError
