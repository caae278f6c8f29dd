/*
 * Immutable holder for one token, copied once from the Builder's public mutable field at
 * construction.
 */
package app.billing;

public final class AcknowledgeParams {
    public final String token;

    public AcknowledgeParams(Builder builder) {
        this.token = builder.token;
    }


    /**
     * Builder to create {@link AcknowledgeParams}.
     */
    public static final class Builder {

        public String token;

    }
}
