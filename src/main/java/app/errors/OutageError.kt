package app.errors

/** Marker for the faults of app.faults that stand for this kind of error. */
interface OutageError
