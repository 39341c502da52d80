package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Read by reflection at runtime to name the builder's build method and the prefix of its setters.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface BuilderConfig {

    /**
     * @return The name of the build method in the builder. Defaults to build.
     */
    String buildMethod() default "build";

    /**
     * @return The prefix of the setter methods on the builder. Defaults to with.
     */
    String withPrefix() default "with";
}
