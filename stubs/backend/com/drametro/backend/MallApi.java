/*
 * Backend stand-in (stubs/), area "mall": goods, cart, orders, payment, addresses, device renewal, points
 * (shared/catalog/F-mall.md section 4). To be filled: add each endpoint in the constructor with
 * b.on("path/after/index.php", this::method), where method(Call c) returns the answer's data or
 * throws new ApiError(code, "说明"); c.user() answers "999" without a valid token. Keep this
 * area's state in fields of this class; see the header of Backend for accounts, points, seed,
 * pictures and the other areas (b.account, b.tabs, b.devices, b.help, b.community, b.mall).
 * Goods are b.seed("goods"), renewal plans b.seed("charges"); points via b.addPoints(..).
 */
package com.drametro.backend;

public class MallApi {
    private final Backend b;

    MallApi(Backend b) {
        this.b = b;
    }
}
