/*
 * Declares an empty package-private final class with no fields or methods.
 */
package com.zenlator.adapter.adapter.impl;

final class StructureNode {
}
