/*
 * Supplies the primary StorageBackend. get and providePrimaryStorage both pass
 * StorageModule.primaryStorage() and a null-return message to d_2.c, and create returns one
 * instance that Holder builds on first use.
 */
package app.provider;

import com.google.android.datatransport.runtime.dagger.internal.b_2;
import com.google.android.datatransport.runtime.dagger.internal.d_2;

public final class PrimaryStorageProvider implements b_2<StorageBackend> {

  public static PrimaryStorageProvider create() {
    return Holder.INSTANCE;
  }

  public static StorageBackend providePrimaryStorage() {
    return d_2.c(
        StorageModule.primaryStorage(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public StorageBackend get() {
    return providePrimaryStorage();
  }

  private static final class Holder {
    private static final PrimaryStorageProvider INSTANCE = new PrimaryStorageProvider();
  }
}
