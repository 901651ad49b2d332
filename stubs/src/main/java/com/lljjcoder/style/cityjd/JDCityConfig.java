/* Stand-in for the lljjcoder city picker (not served here): only the members this app calls. */
package com.lljjcoder.style.cityjd;

public class JDCityConfig {
    public enum ShowType {
        /** Province, then city. */
        PRO_CITY,
        /** Province, city, then district. */
        PRO_CITY_DIS
    }

    private ShowType showType = ShowType.PRO_CITY_DIS;

    public ShowType getShowType() {
        return showType;
    }

    public void setShowType(ShowType showType) {
        this.showType = showType;
    }

    public static class Builder {
        private ShowType showType = ShowType.PRO_CITY_DIS;

        public JDCityConfig build() {
            JDCityConfig config = new JDCityConfig();
            config.showType = showType;
            return config;
        }
    }
}
