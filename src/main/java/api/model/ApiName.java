/*
 * Annotation attaching a name string to a class; runtime retention keeps it readable through
 * reflection, and the target limits it to types.
 */
package api.model;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = {ElementType.TYPE})
public @interface ApiName {
    String name();
}
