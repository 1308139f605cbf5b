// Stand-in for the Yandex metrics SDK's activation config and its builder: it holds the settings given.
package com.yandex.metrica;

public final class YandexMetricaConfig {
    public final String apiKey;
    /**
     * Each flag reads false until its with-method sets it. The metrics SDK's config keeps nullable
     * Booleans instead, so an unset flag there leaves the SDK's own default.
     */
    public final boolean statisticsSending, crashReporting, nativeCrashReporting, locationTracking, logs;

    private YandexMetricaConfig(Builder b) {
        apiKey = b.apiKey;
        statisticsSending = b.statisticsSending;
        crashReporting = b.crashReporting;
        nativeCrashReporting = b.nativeCrashReporting;
        locationTracking = b.locationTracking;
        logs = b.logs;
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    public static final class Builder {
        private final String apiKey;
        private boolean statisticsSending, crashReporting, nativeCrashReporting, locationTracking, logs;

        private Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public Builder withStatisticsSending(boolean enabled) {
            statisticsSending = enabled;
            return this;
        }

        public Builder withCrashReporting(boolean enabled) {
            crashReporting = enabled;
            return this;
        }

        public Builder withNativeCrashReporting(boolean enabled) {
            nativeCrashReporting = enabled;
            return this;
        }

        public Builder withLocationTracking(boolean enabled) {
            locationTracking = enabled;
            return this;
        }

        public Builder withLogs() {
            logs = true;
            return this;
        }

        public YandexMetricaConfig build() {
            return new YandexMetricaConfig(this);
        }
    }
}
