/*
 * Builds a ParameterizedType at runtime from a raw type and type arguments, for code that needs a
 * generic type not written in source. get is the entry point. The constructor folds any extra
 * arguments into a nested chain, so each instance holds at most one argument. toString renders the
 * result as Raw<Arg>.
 */
package com.zenbelor.utils.sp;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public  class ParameterizedTypeImpl implements ParameterizedType {
    private final Type rawType;
    private final Type[] typeArguments;

    public static ParameterizedTypeImpl get(Type raw, Type... typeArguments) {
        return new ParameterizedTypeImpl(raw, typeArguments);
    }

    private ParameterizedTypeImpl(Type rawType, Type... typeArguments) {
        this.rawType = rawType;
        // The arguments are cloned before folding, so later changes to the caller's array do not
        // reach this type.
        this.typeArguments = canonicalize(typeArguments.clone());
    }

    // Folds several arguments into one nested type: the first argument parameterized by the rest.
    private Type[] canonicalize(Type[] typeArguments) {
        // Recursive, because each nested constructor folds again: get(List.class, Map.class,
        // String.class, Integer.class) gives List<Map<String<Integer>>>.
        if (typeArguments != null && typeArguments.length > 1) {
            Type[] ref = new Type[typeArguments.length - 1];
            for (int i = 0; i < typeArguments.length; ++i) {
                if (i > 0) {
                    ref[i - 1] = typeArguments[i];
                }
            }
            return new Type[]{new ParameterizedTypeImpl(typeArguments[0], ref)};
        }
        return typeArguments;
    }

    @Override
    public Type[] getActualTypeArguments() {
        // Returns a copy so callers cannot alter the stored arguments.
        return typeArguments.clone();
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public Type getOwnerType() {
        // A null owner marks this as a top-level type.
        return null;
    }

    public String typeToString(Type type) {
        // Classes render by getName, for example java.lang.String; nested parameterized types
        // render through their own toString.
        return type instanceof Class ? ((Class) type).getName() : type.toString();
    }

    @Override
    public String toString() {
        // Capacity guesses about 30 characters per type, raw type included.
        StringBuilder stringBuilder = new StringBuilder(30 * (typeArguments.length + 1));
        stringBuilder.append(typeToString(rawType));

        if (typeArguments.length == 0) {
            return stringBuilder.toString();
        }

        stringBuilder.append("<").append(typeToString(typeArguments[0]));
        for (int i = 1; i < typeArguments.length; ++i) {
            stringBuilder.append(", ").append(typeToString(typeArguments[i]));
        }
        return stringBuilder.append(">").toString();
    }
}
