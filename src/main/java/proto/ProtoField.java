/*
 * Kept at run time and allowed only on methods, so reflection can read each getter's tag.
 */
package proto;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a getter whose value is written as the protobuf field numbered tag.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ProtoField {
    int tag();
}
