/*
 * Checked exception that keeps an optional cause in its own field instead of Throwable's cause
 * chain. When a cause is given, all three printStackTrace overloads print only the cause's trace,
 * leaving out the wrapper's own message and frames; without a cause they behave as usual.
 */
package unnamed;

import java.io.PrintStream;
import java.io.PrintWriter;

public final class WrappedException extends Exception {
   private Throwable cause = null;

   public WrappedException() {}

   public WrappedException(String message) {
      super(message);
   }

   public WrappedException(String message, Throwable cause) {
      super(message);
      this.cause = cause;
   }

   @Override
   public final void printStackTrace(PrintWriter s) {
      if (cause == null) {
         super.printStackTrace(s);
      }
      else {
         cause.printStackTrace(s);
      }
   }

   @Override
   public final void printStackTrace(PrintStream s) {
      if (cause == null) {
         super.printStackTrace(s);
      }
      else {
         cause.printStackTrace(s);
      }
   }

   @Override
   public final void printStackTrace() {
      if (cause == null) {
         super.printStackTrace();
      }
      else {
         cause.printStackTrace();
      }
   }
}
