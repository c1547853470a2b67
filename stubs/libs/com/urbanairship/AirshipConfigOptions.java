// Stand-in for the Urban Airship push SDK's configuration (com.urbanairship.AirshipConfigOptions),
// which no registry serves. It only carries the values the app sets.
package com.urbanairship;

public final class AirshipConfigOptions {
    private final String[] credentials;
    private final boolean production;

    private AirshipConfigOptions(Builder builder) {
        credentials = new String[] {builder.p0, builder.q0, builder.d0, builder.e0};
        production = builder.production;
    }

    public static final class Builder {
        private String p0;
        private String q0;
        private String d0;
        private String e0;
        private boolean production;

        public Builder p0(String value) {
            p0 = value;
            return this;
        }

        public Builder q0(String value) {
            q0 = value;
            return this;
        }

        public Builder d0(String value) {
            d0 = value;
            return this;
        }

        public Builder e0(String value) {
            e0 = value;
            return this;
        }

        /** Whether the production credentials are used. */
        public Builder setInProduction(boolean inProduction) {
            production = inProduction;
            return this;
        }

        /** Builds the options. */
        public AirshipConfigOptions build() {
            return new AirshipConfigOptions(this);
        }
    }
}
