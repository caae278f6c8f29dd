package app.billing;

import java.util.List;

/**
 * Params containing query parameters.
 */
@Deprecated
public final class SkuListParams {

    public String type;
    /**
     * Raw List, so its contents are not type-checked at compile time.
     */
    public List skus;

}
