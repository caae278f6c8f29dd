/*
 * Immutable query parameters holding one token, copied from the Builder's mutable field at
 * construction.
 */
package app.billing;

public final class QueryParams {
    public final String token;

    public QueryParams(Builder builder) {
        this.token = builder.token;
    }


    /**
     * Builder to construct query parameters.
     */
    public static final class Builder {

        public String token;

    }
}
