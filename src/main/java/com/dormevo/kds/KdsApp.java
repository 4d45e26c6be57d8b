package com.dormevo.kds;

import com.dormevo.pos.product.BaseApp;

/**
 * The application named in the manifest.
 */
public class KdsApp extends BaseApp {

    @Override
    protected String getAppKey() {
        return getPackageName();
    }
}
