package com.dravanex.scale.model;

/**
 * The person measuring. The food scales measure for nobody in particular, so it carries nothing.
 */
public class BleUser {
}
