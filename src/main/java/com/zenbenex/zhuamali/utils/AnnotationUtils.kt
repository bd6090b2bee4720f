/*
 * Returns the first annotation on a nullable method whose class exactly matches the given one,
 * else null.
 */
package com.zenbenex.zhuamali.utils

import java.lang.reflect.Method

fun findAnnotationFromMethod(method: Method?, annotationClass: Class<out Annotation>): Annotation? {
    return method?.annotations?.firstOrNull { it.annotationClass.java == annotationClass }
}
