package app.faults

import app.errors.ServerSideError

// The base source is always left empty for this fault.
open class RateLimitFault(
    private val origin: String? = null,
    private val info: String?,
    private val tag: String,
    private val ids: List<Int>? = null,
    private var failure: Exception? = null
) : ServiceFault(null, origin, info, tag, failure, ids), ServerSideError
