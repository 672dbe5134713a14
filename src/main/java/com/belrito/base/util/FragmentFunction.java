package com.belrito.base.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a class as one of the app's content fragments.
 */
@Target(ElementType.TYPE)
public @interface FragmentFunction {
}
