package app.source;

import app.recognition.CameraInfo;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

public interface ChannelSource {
   // the camera cannot be used (the device has none, or it is disabled)
   boolean isOpen();

   // the camera has a flash unit (torch)
   boolean isClosed();

   @NotNull
   Flow<CameraInfo> cameraInfoFlow();
}
