/*
 * Pairs arbitrary data, which is also passed to StateBase, with a d_2 state held alongside it.
 */
package app.state;

import com.microsoft.identity.nativeauth.statemachine.states.d_2;

public class StateWrapper extends StateBase {
    private final Object data;
    private final d_2 state;

    public StateWrapper(Object data, d_2 state)
    {
        super(data);
        this.data = data;
        this.state = state;
    }
}
