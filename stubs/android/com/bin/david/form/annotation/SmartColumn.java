// Stand-in for SmartTable's @SmartColumn annotation: makes a field a table column with its title and place.
package com.bin.david.form.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SmartColumn {

    /**
     * Columns are ordered by id, lowest first.
     */
    int id() default 0;

    /**
     * The column title; the field name when blank.
     */
    String name() default "";
}
