package app.source;

import app.flow.FlowContext;

import org.jetbrains.annotations.NotNull;

public interface ChannelSource {
   boolean nextSequence();

   boolean isClosed();

   @NotNull
   FlowContext getLifecycleScope();
}
