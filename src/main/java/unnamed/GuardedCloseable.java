/*
 * Closes a DataSource delegate at most once, then releases the guard's resource.
 */
package unnamed;

public final class GuardedCloseable extends CloseableDelegate {
   public final LockObject lock;
   public final CloseGuard guard;

   public GuardedCloseable(LockObject lock, CloseGuard guard, DataSource source) {
      super(source);
      this.lock = lock;
      this.guard = guard;
   }

   @Override
   public final void close() {
      LockObject lock = this.lock;
      CloseGuard guard = this.guard;
      // The closed flag is tested and set under the shared lock, so only the first caller
      // proceeds. The delegate close and the release run outside the lock, after the flag is set.
      synchronized(lock) {
         if (guard.closed) {
            return;
         }

         guard.closed = true;
      }

      super.close();
      ((Releasable)this.guard.resource).release();
   }
}
