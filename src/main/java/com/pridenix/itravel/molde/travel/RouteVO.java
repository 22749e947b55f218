package com.pridenix.itravel.molde.travel;

/** A row that ResponseUtil parses with fastjson; nothing reads its fields. */
public class RouteVO {
}
