/*
 * Builds by hand the type ArrayList of CountryDefault, which a class literal can't carry because
 * generics are erased; the anonymous ParameterizedType supplies raw type, argument and owner.
 */
package app.shop.core.model;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The generic type ArrayList&lt;CountryDefault&gt;, for reading the country defaults with Gson.
 */
public class CountryDefaultListType {
    public final Type type = new ParameterizedType() {
        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{CountryDefault.class};
        }

        @Override
        public Type getRawType() {
            return ArrayList.class;
        }

        @Override
        public Type getOwnerType() {
            // Null because ArrayList is a top-level class.
            return null;
        }
    };
}
