package com.seldario.log;

/**
 * 缺省类
 */

public final class R {

    private R() {
    }
}
