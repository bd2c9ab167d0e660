/*
 * Fault typed as a ClientError; the super call swaps the last two arguments, so reason becomes
 * ServiceFault's cause and ids its codes.
 */
package app.faults

import app.errors.ClientError

class ClientFault(
    private val origin: String? = null,
    private val info: String? = null,
    private val tag: String?,
    private val traceId: String,
    private val ids: List<Int>? = null,
    private var reason: Exception? = null
) : ServiceFault(origin, info, tag, traceId, reason, ids), ClientError
