/*
 * Backend stand-in (stubs/), area "devices": binding watches, their settings, routes, fences, tracks
 * (shared/catalog/C-devices.md section 4). To be filled: add each endpoint in the constructor with
 * b.on("path/after/index.php", this::method), where method(Call c) returns the answer's data or
 * throws new ApiError(code, "说明"); c.user() answers "999" without a valid token. Keep this
 * area's state in fields of this class; see the header of Backend for accounts, points, seed,
 * pictures and the other areas (b.account, b.tabs, b.devices, b.help, b.community, b.mall).
 * The watches that can be bound, with the positions they report, are b.seed("watches").
 */
package com.drametro.backend;

public class DeviceApi {
    private final Backend b;

    DeviceApi(Backend b) {
        this.b = b;
    }
}
