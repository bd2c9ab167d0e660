/*
 * Fault typed as a ValidationError; unlike the other faults here, tag defaults to null, so only
 * traceId must be given.
 */
package app.faults

import app.errors.ValidationError

class ValidationFault(
    private val origin: String? = null,
    private val info: String? = null,
    private val tag: String? = null,
    private val traceId: String,
    private val ids: List<Int>? = null,
    private var reason: Exception? = null
) : ServiceFault(origin, info, tag, traceId, reason, ids), ValidationError
