package app.base;

public class CaptureResult {
    public CaptureResult() {
    }

    /**
     * The flag is ignored, so both constructors build identical instances.
     */
    public CaptureResult(int flag) {
        this();
    }
}
