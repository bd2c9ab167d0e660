/*
 * Builds pools by wrapping a sized g_2 in ResettingPool. When the wrapped pool's b() returns null,
 * ResettingPool creates an instance through a Factory, and it runs a Resetter before handing
 * instances back through a(). Poolable instances have their StateVerifier marked not recycled on
 * b() and recycled on a(). Bounded Poolable pools reset nothing. List pools make ArrayLists, clear
 * them on release, and default to size 20.
 */
package pool;

import android.util.Log;

import androidx.core.util.e_2;
import androidx.core.util.g_2;

import java.util.ArrayList;
import java.util.List;

public final class ObjectPools {
    /**
     * One shared instance serves every element type through getNoOpResetter's unchecked cast,
     * which holds because reset ignores its argument.
     */
    private static final Resetter<Object> noOpResetter = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
        }
    };

    public interface Poolable {
        StateVerifier getStateVerifier();
    }

    public interface Resetter<T> {
        void reset(T t);
    }

    private static <T extends Poolable> e_2<T> createPoolNoOpResetter(e_2<T> pool, Factory<T> factory) {
        return createResettingPool(pool, factory, getNoOpResetter());
    }

    private static <T> e_2<T> createResettingPool(e_2<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new ResettingPool<>(pool, factory, resetter);
    }

    private static <T> Resetter<T> getNoOpResetter() {
        return (Resetter<T>) noOpResetter;
    }

    public static <T extends Poolable> e_2<T> createBoundedPool(int maxSize, Factory<T> factory) {
        return createPoolNoOpResetter(new g_2<>(maxSize), factory);
    }

    public static <T> e_2<List<T>> createDefaultListPool() {
        return createListPool(20);
    }

    // Wraps a pool: creates instances on demand and resets them on release.
    private static final class ResettingPool<T> implements e_2<T> {
        private final e_2<T> delegate;
        private final Factory<T> factory;
        private final Resetter<T> resetter;

        ResettingPool(e_2<T> delegate, Factory<T> factory, Resetter<T> resetter) {
            this.delegate = delegate;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T b() {
            // A null from the delegate means nothing is available, so a new instance is made. The
            // verbose log (level 2) runs only when that level is enabled for the tag.
            T instance = this.delegate.b();
            if (instance == null) {
                instance = this.factory.create();
                if (Log.isLoggable("FactoryPools", 2)) {
                    Log.v("FactoryPools", "Created new " + instance.getClass());
                }
            }
            if (instance instanceof Poolable) {
                ((Poolable) instance).getStateVerifier().setRecycled(false);
            }
            return (T) instance;
        }

        @Override
        public boolean a(T instance) {
            if (instance instanceof Poolable) {
                ((Poolable) instance).getStateVerifier().setRecycled(true);
            }
            // The reset runs before the delegate receives the instance, and the delegate's boolean
            // is returned unchanged.
            this.resetter.reset(instance);
            return this.delegate.a(instance);
        }
    }

    public static <T> e_2<List<T>> createListPool(int size) {
        return createResettingPool(new g_2<>(size), new Factory<List<T>>() {
            @Override
            public List<T> create() {
                return new ArrayList<>();
            }
        }, new Resetter<List<T>>() {
            @Override
            public void reset(List<T> object) {
                object.clear();
            }
        });
    }

    public interface Factory<T> {
        T create();
    }
}
