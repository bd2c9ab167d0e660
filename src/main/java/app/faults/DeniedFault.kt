/*
 * Fault typed as a DeniedError; the required traceId becomes ServiceFault's correlationId, and
 * failure becomes its cause.
 */
package app.faults

import app.errors.DeniedError

class DeniedFault(
    private val origin: String? = null,
    private val info: String? = null,
    private val tag: String?,
    private val traceId: String,
    private val ids: List<Int>? = null,
    private val extra: String? = null,
    private var failure: Exception? = null
) : ServiceFault(origin, info, tag, traceId, failure, ids), DeniedError
