/*
 * Shuts down an executor and blocks until its tasks end, leaving the shared ForkJoinPool common
 * pool alone. The first interrupt during the wait triggers shutdownNow, then waiting goes on, and
 * the interrupt flag is set again before return.
 */
package io.velbetia.gamechanger.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public final class ExecutorServiceBackport {
  public static void shutdownAndAwaitTermination(ExecutorService executor) {
    if (executor != ForkJoinPool.commonPool()) {
      boolean shutDown = executor.isTerminated();
      if (!shutDown) {

        /* Disable new tasks from being submitted */
        executor.shutdown();
        boolean interrupted = false;
        while (!shutDown) {
          /* Wait a while for existing tasks to terminate */
          try {
            // Waiting repeats in one-day slices until termination.
            shutDown = executor.awaitTermination(1, TimeUnit.DAYS);
          } catch (InterruptedException ex) {
            if (!interrupted) {
              executor.shutdownNow();
              interrupted = true;
            }
          }
        }
        if (interrupted) {
          Thread.currentThread().interrupt();
        }
      }
    }
  }
}
