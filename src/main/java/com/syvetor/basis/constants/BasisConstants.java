package com.syvetor.basis.constants;

public class BasisConstants {
    /**
     * Prefix of notification tags; numeric, it also offsets notification ids.
     */
    public static final String NOTIFICATION_PREFIX = "1000";
}
