// Stand-in for the vendor keep-alive SDK's parameter annotation (support.lint.annotation.NonNullArg).
package support.lint.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.PARAMETER)
public @interface NonNullArg {
}
