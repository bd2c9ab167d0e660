/*
 * Marker for states that may be empty; Empty is one shared instance holding null data.
 */
package app.state;

public interface NullableState {

    final class Empty extends StateBase implements NullableState {
        private Empty() {
            super(null);
        }

        public static final Empty INSTANCE = new Empty();
    }
}
