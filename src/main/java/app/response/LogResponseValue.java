/*
 * Immutable holder of one wait time in milliseconds; it equals any LogResponse with the same wait
 * time, and its hash seeds with 1000003 and folds the long's high and low 32 bits together.
 */
package app.response;

/**
 * Final output class for {@link LogResponse}.
 */
final class LogResponseValue extends LogResponse {

  private final long nextRequestWaitMillis;

  LogResponseValue(long nextRequestWaitMillis) {
    this.nextRequestWaitMillis = nextRequestWaitMillis;
  }

  @Override
  public long getNextRequestWaitMillis() {
    return nextRequestWaitMillis;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LogResponse) {
      LogResponse that = (LogResponse) o;
      return this.nextRequestWaitMillis == that.getNextRequestWaitMillis();
    }
    return false;
  }

  @Override
  public int hashCode() {
    long h = 1;
    h *= 1000003;
    // The XOR lets both halves of the long affect the int hash; for a wait of 1, h is 1000003, the
    // fold is 0 ^ 1 = 1, and the result is 1000002.
    h ^= (nextRequestWaitMillis >>> 32) ^ nextRequestWaitMillis;
    return (int) h;
  }

  @Override
  public String toString() {
    return "LogResponse{"
        + "nextRequestWaitMillis=" + nextRequestWaitMillis
        + "}";
  }
}
