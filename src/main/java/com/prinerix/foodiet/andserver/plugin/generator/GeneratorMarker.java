/*
 * An empty final class with no members; it only provides a type in this package.
 */
package com.prinerix.foodiet.andserver.plugin.generator;

public final class GeneratorMarker {
}
