package com.drametro.itravel.im3.util;

import java.util.Locale;

public class Utils {

    /**
     * The IM account of a server user name: IM accounts are lower case, so "Abc123" is "abc123".
     */
    public static String exChange(String username) {
        return username == null ? null : username.toLowerCase(Locale.ENGLISH);
    }
}
