package com.drametro.qddx.molde;

/** A comment of a post, parsed by fastjson in ResponseUtil; no field of it is read. */
public class UserComment {
}
