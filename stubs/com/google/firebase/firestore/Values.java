// Stand-in internals (no Firebase counterpart) for the Firestore stand-in: turns the app's
// objects into stored values and back, the way Firestore maps Java beans.
// Stored values are null, Boolean, Long (every integral number), Double, String, Timestamp,
// List and Map<String, Object>; an enum is stored as its name, a bean as a map of its getters.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Values {
    private Values() {
    }

    /** A stored copy of a value given to set/update/where; beans become maps. */
    static Object encode(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Timestamp) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Date) {
            return new Timestamp((Date) value);
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (!(e.getKey() instanceof String)) {
                    throw new IllegalArgumentException("Maps with non-string keys are not supported");
                }
                map.put((String) e.getKey(), encode(e.getValue()));
            }
            return map;
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object o : (Collection<?>) value) {
                list.add(encode(o));
            }
            return list;
        }
        if (value.getClass().isArray() || value instanceof CharSequence || value instanceof Character) {
            throw new IllegalArgumentException("Unsupported type: " + value.getClass().getName());
        }
        // Any type not handled above is flattened to a map of its public getters and fields, so a
        // DocumentReference becomes {id: …} and a FieldValue an empty map; Firestore stores a
        // reference as its own kind of value and applies sentinels.
        return encodeBean(value);
    }

    /** A document's data from the object given to set(): a map or a bean. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> encodeDocument(Object value) {
        Object encoded = value instanceof Map ? encode(value) : encodeBean(value);
        return (Map<String, Object>) encoded;
    }

    private static Map<String, Object> encodeBean(Object bean) {
        if (bean == null) {
            throw new IllegalArgumentException("Provided data must not be null.");
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (Method m : bean.getClass().getMethods()) {
            String name = getterProperty(m);
            if (name == null || map.containsKey(name)) continue;
            try {
                map.put(name, encode(m.invoke(bean)));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not read property " + name, e);
            }
        }
        for (Field f : bean.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers()) || map.containsKey(f.getName())) continue;
            try {
                map.put(f.getName(), encode(f.get(bean)));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    private static String getterProperty(Method m) {
        if (Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 0
                || m.getDeclaringClass() == Object.class || m.getReturnType() == void.class) {
            return null;
        }
        String n = m.getName();
        if (n.startsWith("get") && n.length() > 3) return propertyName(n.substring(3));
        if (n.startsWith("is") && n.length() > 2
                && (m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class)) {
            return propertyName(n.substring(2));
        }
        return null;
    }

    /** "FooBar" -> "fooBar", "URL" -> "url", as Firestore names bean properties. */
    private static String propertyName(String rest) {
        char[] c = rest.toCharArray();
        for (int i = 0; i < c.length && Character.isUpperCase(c[i]); i++) {
            c[i] = Character.toLowerCase(c[i]);
        }
        return new String(c);
    }

    /** A fresh object of the given type from a stored value (toObject and friends). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object decode(Object value, Type type) {
        Class<?> raw = rawClass(type);
        if (value == null) {
            return null;
        }
        if (raw == Object.class) {
            return copy(value);
        }
        if (raw == String.class) {
            // A number or boolean is turned into its text here; Firestore instead fails to convert
            // any non-string value to String.
            return value instanceof String ? value : String.valueOf(value);
        }
        // intValue() wraps a number outside the 32-bit range without error, where Firestore throws
        // for an out-of-range value.
        if (raw == Integer.class || raw == int.class) return number(value, type).intValue();
        if (raw == Long.class || raw == long.class) return number(value, type).longValue();
        if (raw == Double.class || raw == double.class) return number(value, type).doubleValue();
        if (raw == Float.class || raw == float.class) return number(value, type).floatValue();
        if (raw == Short.class || raw == short.class) return number(value, type).shortValue();
        if (raw == Boolean.class || raw == boolean.class) {
            if (value instanceof Boolean) return value;
            throw mismatch(value, type);
        }
        if (raw.isEnum()) {
            return Enum.valueOf((Class<Enum>) raw, String.valueOf(value));
        }
        if (raw == Timestamp.class) {
            if (value instanceof Timestamp) return value;
            throw mismatch(value, type);
        }
        if (raw == Date.class) {
            if (value instanceof Timestamp) return ((Timestamp) value).toDate();
            throw mismatch(value, type);
        }
        if (raw.isAssignableFrom(ArrayList.class)) {
            if (!(value instanceof List)) throw mismatch(value, type);
            Type element = typeArgument(type, 0);
            List<Object> list = new ArrayList<>();
            for (Object o : (List<?>) value) {
                list.add(decode(o, element));
            }
            return list;
        }
        if (raw.isAssignableFrom(HashMap.class)) {
            if (!(value instanceof Map)) throw mismatch(value, type);
            Type element = typeArgument(type, 1);
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                map.put(e.getKey(), decode(e.getValue(), element));
            }
            return map;
        }
        if (!(value instanceof Map)) {
            throw mismatch(value, type);
        }
        return decodeBean((Map<String, Object>) value, raw);
    }

    private static <T> T decodeBean(Map<String, Object> data, Class<T> cls) {
        T bean;
        try {
            Constructor<T> c = cls.getDeclaredConstructor();
            c.setAccessible(true);
            bean = c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object. Class " + cls.getName()
                    + " does not define a no-argument constructor.", e);
        }
        Map<String, Method> setters = new HashMap<>();
        for (Method m : cls.getMethods()) {
            String n = m.getName();
            if (!Modifier.isStatic(m.getModifiers()) && n.startsWith("set") && n.length() > 3
                    && m.getParameterCount() == 1) {
                setters.putIfAbsent(propertyName(n.substring(3)), m);
            }
        }
        for (Map.Entry<String, Object> e : data.entrySet()) {
            try {
                Method setter = setters.get(e.getKey());
                if (setter != null) {
                    Type t = setter.getGenericParameterTypes()[0];
                    Object v = decode(e.getValue(), t);
                    if (v != null || !rawClass(t).isPrimitive()) setter.invoke(bean, v);
                    continue;
                }
                Field f = cls.getField(e.getKey());
                if (Modifier.isStatic(f.getModifiers())) continue;
                Object v = decode(e.getValue(), f.getGenericType());
                if (v != null || !f.getType().isPrimitive()) f.set(bean, v);
            } catch (NoSuchFieldException ignored) {
                // Firestore only logs a property the class has no setter or field for.
            } catch (ReflectiveOperationException ex) {
                throw new RuntimeException("Could not set property " + e.getKey() + " on " + cls.getName(), ex);
            } catch (RuntimeException ex) {
                throw new RuntimeException("Could not deserialize object. " + ex.getMessage()
                        + " (found in field '" + e.getKey() + "')", ex);
            }
        }
        return bean;
    }

    private static Number number(Object value, Type type) {
        if (value instanceof Number) return (Number) value;
        throw mismatch(value, type);
    }

    private static RuntimeException mismatch(Object value, Type type) {
        return new RuntimeException("Failed to convert value of type " + value.getClass().getName()
                + " to " + type.getTypeName());
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) return (Class<?>) type;
        if (type instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) type).getRawType();
        if (type instanceof WildcardType) return rawClass(((WildcardType) type).getUpperBounds()[0]);
        return Object.class;
    }

    private static Type typeArgument(Type type, int index) {
        if (type instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            if (args.length > index) return args[index];
        }
        return Object.class;
    }

    /** Deep copy of a stored value. */
    @SuppressWarnings("unchecked")
    static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                map.put(e.getKey(), copy(e.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object o : (List<?>) value) list.add(copy(o));
            return list;
        }
        return value;
    }

    /** Firestore equality: numbers compare by value, whatever their class. */
    static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            // NaN never equals NaN here, though Firestore's equality matches NaN to NaN.
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        if (a instanceof List && b instanceof List) {
            List<?> x = (List<?>) a, y = (List<?>) b;
            if (x.size() != y.size()) return false;
            for (int i = 0; i < x.size(); i++) if (!same(x.get(i), y.get(i))) return false;
            return true;
        }
        // Maps fall through to equals(), so {a: 1} and {a: 1.0} differ here, though Firestore
        // compares nested numbers by value.
        return a == null ? b == null : a.equals(b);
    }

    /** Firestore's order of values: null, booleans, numbers, timestamps, strings, then the rest. */
    static int compare(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (a instanceof Long && b instanceof Long) return Long.compare((Long) a, (Long) b);
        // Double.compare puts NaN after every number, whereas Firestore orders NaN before all
        // other numbers.
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        if (a instanceof Timestamp) return ((Timestamp) a).compareTo((Timestamp) b);
        if (a instanceof String) return ((String) a).compareTo((String) b);
        // Two lists or two maps always compare as equal here, whereas Firestore orders lists
        // element by element and maps key by key.
        return 0;
    }

    static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof Timestamp) return 3;
        if (v instanceof String) return 4;
        if (v instanceof List) return 5;
        return 6;
    }
}
