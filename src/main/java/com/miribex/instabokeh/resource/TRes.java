package com.miribex.instabokeh.resource;

/**
 * The resource type that OnResourceChangedListener reports.
 */
public class TRes {
}
