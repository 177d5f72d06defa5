/**
 * Under JSpecify, types in this package are non-null unless annotated nullable.
 */
@NullMarked
package io.eventdriven.strictland;

import org.jspecify.annotations.NullMarked;
