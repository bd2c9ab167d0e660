/*
 * Fault typed as a ConflictError; failure is handed to ServiceFault as cause and ids as codes,
 * while tag and traceId must be supplied.
 */
package app.faults

import app.errors.ConflictError

class ConflictFault(
    private val origin: String? = null,
    private val info: String? = null,
    private val tag: String?,
    private val traceId: String,
    private val ids: List<Int>? = null,
    private val extra: String? = null,
    private var failure: Exception? = null
) : ServiceFault(origin, info, tag, traceId, failure, ids), ConflictError
