/*
 * Creates a Glide transition from the resource's data source and whether it is the first resource.
 */
package app.glide;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;

public interface TransitionFactory<R> {
    Transition<R> create(DataSource dataSource, boolean isFirstResource);
}
