// Stand-in for QMUI arch's @LatestVisitRecord (com.qmuiteam.qmui.arch.annotation), written from this app's calls; not the library's code.
package com.qmuiteam.qmui.arch.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an activity whose last visit would be recorded; nothing reads it here.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LatestVisitRecord {
}
