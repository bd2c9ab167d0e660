/*
 * Base fault holding the shared fields; correlationId is the only one that cannot be null.
 */
package app.faults

open class ServiceFault(
    private val source: String?,
    private val detail: String?,
    private val hint: String?,
    private val correlationId: String,
    private var cause: Exception?,
    private val codes: List<Int>?
)
