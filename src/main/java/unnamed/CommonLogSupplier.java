/*
 * Holds a target and a flagSendTo value for two separate uses: get() builds a log message from a
 * LogEventInfo target, and apply() passes the target and flag to c3.g. Each use expects a
 * different target type.
 */
package unnamed;

import com.hihonor.hianalytics.threads.Function1;

public final class CommonLogSupplier implements Function1, CodecFilter {
   public final Object target;
   public final int flagSendTo;

   @Override
   public final Object get() {
      // The cast fails unless target is a LogEventInfo. With logTag X, eventId Y and flag 1, the
      // result is "onCommon logTag is X,eventID:Y,flagSendTo:1".
      LogEventInfo logEvent = (LogEventInfo)this.target;
      int flagSendTo = this.flagSendTo;
      Introspector introspector = Introspectors.DEFAULT;
      return StringBuilderFactory.create("onCommon logTag is ").append(logEvent.logTag).append(",eventID:").append(logEvent.eventId).append(",flagSendTo:").append(flagSendTo).toString();
   }

   public CommonLogSupplier(Object target, int flagSendTo) {
      this.target = target;
      this.flagSendTo = flagSendTo;
   }

   @Override
   public final Object apply() {
      return com.hihonor.hianalytics.hnha.c3.g((com.hihonor.hianalytics.hnha.c3)this.target, this.flagSendTo);
   }
}
