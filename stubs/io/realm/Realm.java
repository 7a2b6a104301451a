// Stands in for Realm Java: an in-memory Realm, so the app's data layer runs on the JVM and under Robolectric.
// Only the members the app calls are here. Data lives as long as the process; instances opened with the same
// configuration (one file of the app's files directory) share it. Query fields are the models' Java fields.
package io.realm;

import android.content.Context;

import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

public class Realm implements Closeable {

    /** The code that Realm.executeTransaction runs inside one write transaction. */
    public interface Transaction {
        void execute(Realm realm);
    }

    /** The data of one configuration: the stored objects of each class, in insertion order. */
    static final class Store {
        final Map<Class<?>, List<Object>> tables = new HashMap<>();
        /** Held by the thread in a write transaction; one writer at a time, as in Realm. */
        final ReentrantLock writeLock = new ReentrantLock();
        /** Tables and field values at beginTransaction, put back by cancelTransaction. */
        Map<Class<?>, List<Object>> savedTables;
        Map<Object, Object[]> savedValues;
        /** Deleted objects, with the thread that deleted them. */
        final Map<Object, Thread> deletedBy = new IdentityHashMap<>();

        synchronized List<Object> table(Class<?> type) {
            List<Object> table = tables.get(type);
            if (table == null) {
                table = new ArrayList<>();
                tables.put(type, table);
            }
            return table;
        }
    }

    private static final Map<String, Store> STORES = new HashMap<>();
    /** The store of every managed object (identity, not equals). */
    private static final Map<Object, Store> MANAGED = Collections.synchronizedMap(new IdentityHashMap<Object, Store>());
    private static RealmConfiguration defaultConfiguration;

    final Store store;
    private final RealmConfiguration configuration;
    private boolean closed;

    private Realm(RealmConfiguration configuration, Store store) {
        this.configuration = configuration;
        this.store = store;
    }

    /** The app's files directory, where the Realms' files are. */
    static String directory = "";

    /** Once per app start: Realms live in the app's files directory; the default is "default.realm". */
    public static synchronized void init(Context context) {
        directory = context.getFilesDir().getAbsolutePath();
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call Realm.init(Context) before opening a Realm");
        }
        return getInstance(configuration);
    }

    /**
     * Makes a new instance on every call, even on the same thread; Realm hands a thread its cached
     * instance for that configuration and counts how often it was opened.
     */
    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        Store store = STORES.get(configuration.path());
        if (store == null) {
            store = new Store();
            STORES.put(configuration.path(), store);
        }
        return new Realm(configuration, store);
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        // Marks only this instance closed and never checks the thread; Realm counts closes against
        // opens on a thread, releases the instance only when they match, and throws if it is
        // closed from another thread.
        closed = true;
    }

    /**
     * No instance here is tied to the thread that opened it, so using one from another thread
     * passes; Realm throws IllegalStateException for access from the wrong thread.
     */
    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
    }

    void checkInTransaction() {
        checkOpen();
        if (!store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction");
        }
    }

    // ---- transactions

    public boolean isInTransaction() {
        return !closed && store.writeLock.isHeldByCurrentThread();
    }

    public void beginTransaction() {
        checkOpen();
        if (store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        store.writeLock.lock();
        synchronized (store) {
            store.savedTables = new HashMap<>();
            store.savedValues = new IdentityHashMap<>();
            for (Map.Entry<Class<?>, List<Object>> entry : store.tables.entrySet()) {
                store.savedTables.put(entry.getKey(), new ArrayList<>(entry.getValue()));
                for (Object object : entry.getValue()) {
                    store.savedValues.put(object, ModelFields.values(object));
                }
            }
        }
    }

    public void commitTransaction() {
        checkInTransaction();
        synchronized (store) {
            store.savedTables = null;
            store.savedValues = null;
        }
        store.writeLock.unlock();
    }

    /** Puts back the objects and values stored at beginTransaction. */
    public void cancelTransaction() {
        checkInTransaction();
        synchronized (store) {
            for (List<Object> table : store.tables.values()) {
                for (Object object : table) {
                    MANAGED.remove(object);
                }
            }
            store.tables.clear();
            store.tables.putAll(store.savedTables);
            for (Map.Entry<Object, Object[]> entry : store.savedValues.entrySet()) {
                ModelFields.setValues(entry.getKey(), entry.getValue());
                MANAGED.put(entry.getKey(), store);
            }
            store.savedTables = null;
            store.savedValues = null;
        }
        store.writeLock.unlock();
    }

    /** Runs the transaction and commits it; if it throws, the changes are cancelled and the exception passed on. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    // ---- reading

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz, null);
    }

    @SuppressWarnings("unchecked")
    <E extends RealmModel> List<E> objects(Class<E> clazz) {
        synchronized (store) {
            return new ArrayList<>((List<E>) (List<?>) store.table(clazz));
        }
    }

    /** An unmanaged copy of a stored object. */
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkOpen();
        if (realmObject == null || (MANAGED.get(realmObject) != store && !deletedByAnotherThread(realmObject))) {
            throw new IllegalArgumentException("Only objects stored in this Realm can be copied from it");
        }
        return ModelFields.copy(realmObject);
    }

    /** A Realm on another thread reads its own version, in which an object deleted since is still there. */
    private boolean deletedByAnotherThread(Object object) {
        synchronized (store) {
            Thread deleter = store.deletedBy.get(object);
            return deleter != null && deleter != Thread.currentThread();
        }
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> copies = new ArrayList<>();
        for (E object : realmObjects) {
            copies.add(copyFromRealm(object));
        }
        return copies;
    }

    // ---- writing

    /** Stores a copy of the object and returns the stored one; a primary key already stored is an error. */
    public <E extends RealmModel> E copyToRealm(E object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm");
        }
        if (MANAGED.get(object) == store) {
            return object;
        }
        synchronized (store) {
            if (find(object) != null) {
                Field key = ModelFields.primaryKey(object.getClass());
                throw new RealmPrimaryKeyConstraintException("An object of " + object.getClass().getSimpleName()
                        + " with primary key " + key.getName() + " = " + ModelFields.get(key, object) + " is already stored");
            }
            return add(object);
        }
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(copyToRealm(object));
        }
        return stored;
    }

    /** Stores a copy, or updates the stored object with the same primary key; the class needs a @PrimaryKey. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm");
        }
        if (ModelFields.primaryKey(object.getClass()) == null) {
            throw new IllegalArgumentException("A class without a @PrimaryKey cannot be updated: "
                    + object.getClass().getSimpleName());
        }
        if (MANAGED.get(object) == store) {
            return object;
        }
        synchronized (store) {
            E existing = find(object);
            if (existing == null) {
                return add(object);
            }
            ModelFields.setValues(existing, ModelFields.values(object));
            return existing;
        }
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(copyToRealmOrUpdate(object));
        }
        return stored;
    }

    /** Stores the object, replacing the stored one with the same primary key if the class has a key. */
    public void insertOrUpdate(RealmModel object) {
        if (object != null && ModelFields.primaryKey(object.getClass()) == null) {
            copyToRealm(object);
        } else {
            copyToRealmOrUpdate(object);
        }
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) {
            insertOrUpdate(object);
        }
    }

    /** The stored object with the same primary key value, or null (also when the class has no key). */
    @SuppressWarnings("unchecked")
    private <E> E find(E object) {
        Field key = ModelFields.primaryKey(object.getClass());
        if (key == null) {
            return null;
        }
        Object value = ModelFields.get(key, object);
        for (Object stored : store.table(object.getClass())) {
            if (Objects.equals(ModelFields.get(key, stored), value)) {
                return (E) stored;
            }
        }
        return null;
    }

    /**
     * The stored object is the copy held in the table itself, so writing its fields changes the
     * stored data at once with no transaction check; Realm's managed objects are generated proxies
     * that throw IllegalStateException when written outside a transaction.
     */
    private <E> E add(E object) {
        E copy = ModelFields.copy(object);
        store.table(copy.getClass()).add(copy);
        MANAGED.put(copy, store);
        return copy;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        synchronized (store) {
            List<Object> table = store.table(clazz);
            for (Object object : table) {
                MANAGED.remove(object);
                store.deletedBy.put(object, Thread.currentThread());
            }
            table.clear();
        }
    }

    public void deleteAll() {
        checkInTransaction();
        synchronized (store) {
            for (List<Object> table : store.tables.values()) {
                for (Object object : table) {
                    MANAGED.remove(object);
                    store.deletedBy.put(object, Thread.currentThread());
                }
                table.clear();
            }
        }
    }

    static boolean isManaged(Object object) {
        return MANAGED.containsKey(object);
    }

    /** Removes one managed object from its Realm; used by RealmObject and RealmResults. */
    static void deleteManaged(Object object) {
        Store store = object == null ? null : MANAGED.get(object);
        if (store == null) {
            throw new IllegalArgumentException("Object is not stored in a Realm, so it cannot be removed");
        }
        if (!store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction");
        }
        synchronized (store) {
            List<Object> table = store.table(object.getClass());
            for (int i = 0; i < table.size(); i++) {
                if (table.get(i) == object) {
                    table.remove(i);
                    break;
                }
            }
            MANAGED.remove(object);
            store.deletedBy.put(object, Thread.currentThread());
        }
    }
}
