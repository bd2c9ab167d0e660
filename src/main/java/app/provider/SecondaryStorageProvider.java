/*
 * Supplies the secondary StorageBackend. get and provideSecondaryStorage both pass
 * StorageModule.secondaryStorage() and a null-return message to d_2.c, and create returns one
 * instance that Holder builds on first use.
 */
package app.provider;

import com.google.android.datatransport.runtime.dagger.internal.b_2;
import com.google.android.datatransport.runtime.dagger.internal.d_2;

public final class SecondaryStorageProvider implements b_2<StorageBackend> {

  public static SecondaryStorageProvider create() {
    return Holder.INSTANCE;
  }

  public static StorageBackend provideSecondaryStorage() {
    return d_2.c(
        StorageModule.secondaryStorage(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public StorageBackend get() {
    return provideSecondaryStorage();
  }

  private static final class Holder {
    private static final SecondaryStorageProvider INSTANCE = new SecondaryStorageProvider();
  }
}
