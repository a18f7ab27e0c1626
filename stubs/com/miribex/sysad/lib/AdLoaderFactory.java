// Plain stand-in for the maker's ad loader factory com.miribex.sysad.lib.AdLoaderFactory.
package com.miribex.sysad.lib;

public class AdLoaderFactory {

    public static AdLoader getDefaultAdLoader() {
        return new AdLoader();
    }
}
