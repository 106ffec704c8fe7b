/*
 * Singleton that opens MMKV stores by id; MMKV.initialize must run first, as the application does.
 */
package com.syvetor.basis.utils;

import com.tencent.mmkv.MMKV;

public class MmkvUtils {
    private static final MmkvUtils instance = new MmkvUtils();

    public static MmkvUtils getInstance() {
        return instance;
    }

    public MMKV getMmkv(String id) {
        return MMKV.mmkvWithID(id);
    }
}
