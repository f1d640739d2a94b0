package com.caldatec.dianlin.utils;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TUtil {

    /**
     * A new instance of the i-th type argument the object's class (or the nearest superclass that
     * names concrete types) gives its generic superclass; null when there is none or it cannot be
     * instantiated (an interface, an abstract class, no public no-argument constructor).
     */
    @SuppressWarnings("unchecked")
    public static <T> T getT(Object o, int i) {
        Class<?> c = o.getClass();
        while (c != null && c != Object.class) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (i < args.length && args[i] instanceof Class) {
                    Class<?> arg = (Class<?>) args[i];
                    if (arg.isInterface() || Modifier.isAbstract(arg.getModifiers())) {
                        return null;
                    }
                    try {
                        return (T) arg.newInstance();
                    } catch (Exception e) {
                        return null;
                    }
                }
            }
            c = c.getSuperclass();
        }
        return null;
    }
}
