// Stands in for Realm Java's RealmQuery (in-memory Realm for the JVM build): the conditions the app calls,
// matched against the model's Java fields. Conditions are joined by AND, or() starts an alternative
// (AND binds tighter), and beginGroup()/endGroup() bracket a sub-query.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmModel> {

    interface Condition {
        boolean matches(Object object);
    }

    /** Alternatives joined by OR, each a list of conditions joined by AND. */
    private static final class Group implements Condition {
        final List<List<Condition>> alternatives = new ArrayList<>();

        Group() {
            alternatives.add(new ArrayList<Condition>());
        }

        @Override
        public boolean matches(Object object) {
            for (List<Condition> all : alternatives) {
                boolean matches = true;
                for (Condition condition : all) {
                    if (!condition.matches(object)) {
                        matches = false;
                        break;
                    }
                }
                if (matches) {
                    return true;
                }
            }
            return false;
        }
    }

    private final Realm realm;
    private final Class<E> clazz;
    /** The objects queried: null for every stored object of the class, else a RealmResults' own. */
    private final List<E> source;
    private final Deque<Group> groups = new ArrayDeque<>();
    private String sortField;
    private Sort sortOrder;

    RealmQuery(Realm realm, Class<E> clazz, List<E> source) {
        this.realm = realm;
        this.clazz = clazz;
        this.source = source;
        groups.push(new Group());
    }

    private RealmQuery<E> add(Condition condition) {
        List<List<Condition>> alternatives = groups.peek().alternatives;
        alternatives.get(alternatives.size() - 1).add(condition);
        return this;
    }

    /** The stored field of this name; its type must suit the value compared with it. */
    private Field field(String fieldName, Class<?> valueType) {
        Field field = ModelFields.named(clazz, fieldName);
        Class<?> type = boxed(field.getType());
        boolean suits = valueType == Number.class ? Number.class.isAssignableFrom(type) : valueType == type;
        if (!suits) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is of type " + field.getType().getSimpleName()
                    + ", not " + valueType.getSimpleName());
        }
        return field;
    }

    private static Class<?> boxed(Class<?> type) {
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == boolean.class) return Boolean.class;
        return type;
    }

    static int compareNumbers(Number a, Number b) {
        if (a instanceof Float || a instanceof Double || b instanceof Float || b instanceof Double) {
            return Double.compare(a.doubleValue(), b.doubleValue());
        }
        return Long.compare(a.longValue(), b.longValue());
    }

    private static boolean numberEquals(Object stored, Number value) {
        if (stored == null || value == null) {
            return stored == value;
        }
        return compareNumbers((Number) stored, value) == 0;
    }

    /** The sign of stored - value, or null when either is null (a null never compares). */
    private Condition numberCompare(String fieldName, final long value, final int lowest, final int highest) {
        final Field field = field(fieldName, Number.class);
        return new Condition() {
            @Override
            public boolean matches(Object object) {
                Number stored = (Number) ModelFields.get(field, object);
                if (stored == null) {
                    return false;
                }
                int sign = Integer.signum(compareNumbers(stored, value));
                return sign >= lowest && sign <= highest;
            }
        };
    }

    // ---- conditions

    public RealmQuery<E> equalTo(String fieldName, final String value) {
        final Field field = field(fieldName, String.class);
        return add(new Condition() {
            @Override
            public boolean matches(Object object) {
                return Objects.equals(ModelFields.get(field, object), value);
            }
        });
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return numberEqualTo(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return numberEqualTo(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Float value) {
        return numberEqualTo(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, final Boolean value) {
        final Field field = field(fieldName, Boolean.class);
        return add(new Condition() {
            @Override
            public boolean matches(Object object) {
                return Objects.equals(ModelFields.get(field, object), value);
            }
        });
    }

    public RealmQuery<E> notEqualTo(String fieldName, final String value) {
        final Field field = field(fieldName, String.class);
        return add(new Condition() {
            @Override
            public boolean matches(Object object) {
                return !Objects.equals(ModelFields.get(field, object), value);
            }
        });
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return numberEqualTo(fieldName, value, false);
    }

    private RealmQuery<E> numberEqualTo(String fieldName, final Number value, final boolean equal) {
        final Field field = field(fieldName, Number.class);
        return add(new Condition() {
            @Override
            public boolean matches(Object object) {
                return numberEquals(ModelFields.get(field, object), value) == equal;
            }
        });
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return add(numberCompare(fieldName, value, 1, 1));
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, long value) {
        return add(numberCompare(fieldName, value, 0, 1));
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        return add(numberCompare(fieldName, value, -1, -1));
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, long value) {
        return add(numberCompare(fieldName, value, -1, 0));
    }

    /** Both ends included. */
    public RealmQuery<E> between(String fieldName, long from, long to) {
        beginGroup();
        greaterThanOrEqualTo(fieldName, from);
        lessThanOrEqualTo(fieldName, to);
        return endGroup();
    }

    /** Case-sensitive substring match. */
    public RealmQuery<E> contains(String fieldName, final String value) {
        final Field field = field(fieldName, String.class);
        if (value == null) {
            throw new IllegalArgumentException("Cannot search for a null substring");
        }
        return add(new Condition() {
            @Override
            public boolean matches(Object object) {
                Object stored = ModelFields.get(field, object);
                return stored != null && ((String) stored).contains(value);
            }
        });
    }

    public RealmQuery<E> beginGroup() {
        groups.push(new Group());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new IllegalStateException("endGroup() without a matching beginGroup()");
        }
        return add(groups.pop());
    }

    public RealmQuery<E> or() {
        // An `or()` with no condition on one side leaves an empty alternative in this stub, and
        // that alternative matches every object, unlike Realm, which rejects a query with a
        // missing side of OR.
        groups.peek().alternatives.add(new ArrayList<Condition>());
        return this;
    }

    /** Orders what findAll returns. */
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        ModelFields.named(clazz, fieldName);
        this.sortField = fieldName;
        this.sortOrder = sortOrder;
        return this;
    }

    // ---- results

    public RealmResults<E> findAll() {
        realm.checkOpen();
        if (groups.size() > 1) {
            throw new IllegalStateException("beginGroup() without a matching endGroup()");
        }
        // The matches are collected once, here, so the set of objects in the results is fixed when
        // `findAll` runs, unlike Realm, whose `RealmResults` from `findAll` update as the Realm's
        // data changes.
        List<E> found = new ArrayList<>();
        Group all = groups.peek();
        for (E object : source != null ? source : realm.objects(clazz)) {
            if (all.matches(object)) {
                found.add(object);
            }
        }
        RealmResults<E> results = new RealmResults<>(realm, clazz, found);
        return sortField == null ? results : results.sort(sortField, sortOrder);
    }

    /** The first match in insertion order, or null. */
    public E findFirst() {
        RealmResults<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }

    public long count() {
        return findAll().size();
    }
}
