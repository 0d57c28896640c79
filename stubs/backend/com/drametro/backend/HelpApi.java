/*
 * Backend stand-in (stubs/), area "help": one-key help, helpers, danger places, location-sharing groups
 * (shared/catalog/D-help.md section 4). To be filled: add each endpoint in the constructor with
 * b.on("path/after/index.php", this::method), where method(Call c) returns the answer's data or
 * throws new ApiError(code, "说明"); c.user() answers "999" without a valid token. Keep this
 * area's state in fields of this class; see the header of Backend for accounts, points, seed,
 * pictures and the other areas (b.account, b.tabs, b.devices, b.help, b.community, b.mall).
 * Danger types are b.seed("danger_types").
 */
package com.drametro.backend;

public class HelpApi {
    private final Backend b;

    HelpApi(Backend b) {
        this.b = b;
    }
}
