package app.base;

public class SubsBannerAction extends BaseAction {
    public SubsBannerAction() {
        super(0);
    }

    /**
     * The argument is ignored; both constructors pass 0 to BaseAction.
     */
    public SubsBannerAction(int unused) {
        super(0);
    }
}
