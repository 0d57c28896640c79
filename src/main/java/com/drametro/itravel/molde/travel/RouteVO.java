package com.drametro.itravel.molde.travel;

/** A record of the legacy trip API, parsed by fastjson in ResponseUtil; no field of it is read. */
public class RouteVO {
}
