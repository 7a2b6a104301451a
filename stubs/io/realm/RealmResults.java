// Stands in for Realm Java's RealmResults (in-memory Realm for the JVM build): the stored objects a query
// found, as a read-only list taken when the query ran.
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    /**
     * Fixed when the query ran: unlike Realm's live results, it doesn't follow later writes, and
     * only deleteAllFromRealm empties it.
     */
    private final List<E> objects;

    RealmResults(Realm realm, Class<E> clazz, List<E> objects) {
        this.realm = realm;
        this.clazz = clazz;
        this.objects = objects;
    }

    @Override
    public E get(int location) {
        return objects.get(location);
    }

    @Override
    public int size() {
        return objects.size();
    }

    public E first() {
        if (objects.isEmpty()) {
            throw new IndexOutOfBoundsException("The results are empty");
        }
        return objects.get(0);
    }

    /** A query over these objects only. */
    public RealmQuery<E> where() {
        realm.checkOpen();
        return new RealmQuery<>(realm, clazz, new ArrayList<>(objects));
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    /** The same objects ordered by one field; nulls come first in ascending order. */
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        final Field field = ModelFields.named(clazz, fieldName);
        final int direction = sortOrder == Sort.DESCENDING ? -1 : 1;
        List<E> sorted = new ArrayList<>(objects);
        Collections.sort(sorted, new Comparator<E>() {
            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            public int compare(E a, E b) {
                Object x = ModelFields.get(field, a);
                Object y = ModelFields.get(field, b);
                int order;
                if (x == null || y == null) {
                    order = x == y ? 0 : (x == null ? -1 : 1);
                } else if (x instanceof Number) {
                    order = RealmQuery.compareNumbers((Number) x, (Number) y);
                } else {
                    order = ((Comparable) x).compareTo(y);
                }
                return direction * order;
            }
        });
        return new RealmResults<>(realm, clazz, sorted);
    }

    /** Deletes every object in these results from the Realm; true if there were any. */
    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        boolean any = !objects.isEmpty();
        for (E object : objects) {
            // One deleted since the query ran is already gone.
            if (Realm.isManaged(object)) {
                Realm.deleteManaged(object);
            }
        }
        objects.clear();
        return any;
    }
}
