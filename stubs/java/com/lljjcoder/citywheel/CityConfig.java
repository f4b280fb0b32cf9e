// Stand-in for citypickerview's CityConfig: the picker here has one look, so the config holds nothing.
package com.lljjcoder.citywheel;

public class CityConfig {

    public static class Builder {
        public CityConfig build() {
            return new CityConfig();
        }
    }
}
