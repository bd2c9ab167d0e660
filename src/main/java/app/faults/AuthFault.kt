/*
 * Fault typed as an AuthError; tag and traceId have no default, and every field passes
 * positionally to ServiceFault.
 */
package app.faults

import app.errors.AuthError

class AuthFault(
    private val origin: String? = null,
    private val info: String? = null,
    private val tag: String?,
    private val traceId: String,
    private val ids: List<Int>? = null,
    private var reason: Exception? = null
) : ServiceFault(origin, info, tag, traceId, reason, ids), AuthError
