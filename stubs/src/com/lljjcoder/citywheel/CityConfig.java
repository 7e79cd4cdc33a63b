// Stand-in for the com.lljjcoder city picker library (not served by any registry here): CityConfig, the picker's settings (only the preselected province is used here).
package com.lljjcoder.citywheel;

/** Settings of a CityPickerView; built with new CityConfig.Builder().province(name).build(). */
public class CityConfig {
    private final String defaultProvinceName;

    private CityConfig(Builder builder) {
        this.defaultProvinceName = builder.defaultProvinceName;
    }

    /** Name of the province shown first, or null for the first in the data. */
    public String getDefaultProvinceName() {
        return defaultProvinceName;
    }

    public static class Builder {
        private String defaultProvinceName;

        public Builder() {
        }

        /** Province to preselect; matched by its start, so "北京" selects "北京市". */
        public Builder province(String province) {
            this.defaultProvinceName = province;
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
