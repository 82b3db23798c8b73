// Stand-in for the Weex SDK, the host that loads this plug-in and is not served here: only what
// the project calls.
package com.taobao.weex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a module method that JS may call; uiThread says the host calls it on the UI thread. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSMethod {

    boolean uiThread() default true;
}
