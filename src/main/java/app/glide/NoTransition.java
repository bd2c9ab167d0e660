/*
 * Glide Transition that performs no animation, with one shared instance handed out by one shared
 * factory.
 */
package app.glide;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;

public class NoTransition<R> implements Transition<R> {
    static final NoTransition<?> INSTANCE = new NoTransition<>();
    private static final TransitionFactory<?> NO_TRANSITION_FACTORY =
            new NoTransition.NoTransitionFactory<>();

    /**
     * The unchecked cast holds for any R, since generics are erased and the factory keeps no
     * R-typed state.
     */
    @SuppressWarnings("unchecked")
    public static <R> TransitionFactory<R> getFactory() {
        return (TransitionFactory<R>) NO_TRANSITION_FACTORY;
    }

    /**
     * Returning false tells Glide that the transition did not set the resource, so Glide sets it
     * itself.
     */
    @Override
    public boolean transition(Object current, Transition.ViewAdapter adapter) {
        // No transition is applied.
        return false;
    }

    public static class NoTransitionFactory<R>
            implements TransitionFactory<R> {
        @SuppressWarnings("unchecked")
        @Override
        public Transition<R> create(DataSource dataSource, boolean isFirstResource) {
            return (Transition<R>) INSTANCE;
        }
    }
}
