/*
 * Backend stand-in (stubs/), area "community": articles, posts, comments, likes, collections
 * (shared/catalog/E-community.md section 4). To be filled: add each endpoint in the constructor with
 * b.on("path/after/index.php", this::method), where method(Call c) returns the answer's data or
 * throws new ApiError(code, "说明"); c.user() answers "999" without a valid token. Keep this
 * area's state in fields of this class; see the header of Backend for accounts, points, seed,
 * pictures and the other areas (b.account, b.tabs, b.devices, b.help, b.community, b.mall).
 * Adverts are b.seed("adverts").
 */
package com.drametro.backend;

public class CommunityApi {
    private final Backend b;

    CommunityApi(Backend b) {
        this.b = b;
    }
}
