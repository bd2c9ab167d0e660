/*
 * Fault typed as UnavailableError, ServiceDownError and OutageError together, so one instance
 * satisfies each of those checks; failure becomes ServiceFault's cause and ids its codes.
 */
package app.faults

import app.errors.OutageError
import app.errors.ServiceDownError
import app.errors.UnavailableError

class UnavailableFault(
    private val origin: String? = null,
    private val info: String? = null,
    private val tag: String?,
    private val traceId: String,
    private val ids: List<Int>? = null,
    private val extra: String? = null,
    private var failure: Exception? = null
) : ServiceFault(origin, info, tag, traceId, failure, ids), UnavailableError, ServiceDownError, OutageError
