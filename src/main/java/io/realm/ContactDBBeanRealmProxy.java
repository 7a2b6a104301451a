/*
 * Maps the ContactDBBean model onto a 42-column Realm table keyed by user_id, and moves data
 * between plain beans and that table. Static methods define the schema (createRealmObjectSchema,
 * createTable) and check an existing file against it (validateTable, which returns the
 * column-index holder). On the way in, copyOrUpdate chooses between update and copy, and insert
 * and insertList write rows directly through Table native calls. On the way out,
 * createDetachedCopy copies a row into a plain ContactDBBean. Each proxy instance takes its column
 * indices and proxyState from the thread-local context in e_2.c, so that context must be set
 * before construction, as copyOrUpdate does.
 */
package io.realm;

import com.prideren.Beans.ContactDBBean;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Subclasses ContactDBBean and overrides each realmGet$ and realmSet$ accessor, so reads and
 * writes go to a table row through proxyState rather than to fields of the bean. It implements
 * io.realm.internal.i, whose a() here returns proxyState. It also implements p, the interface that
 * all copying code in this file casts to when calling accessors on proxies and plain beans alike.
 */
public class ContactDBBeanRealmProxy extends ContactDBBean
        implements io.realm.internal.i, p {

    /**
     * Names of all 42 persisted fields, in the same order as createRealmObjectSchema, createTable
     * and the ColumnInfo constructor. Adding or removing a field means editing this list, both
     * schema builders, the expected count of 42 in validateTable, and ContactDBBeanColumnInfo
     * together. If any one of these is missed, the places disagree on the column set.
     */
    private static final List<String> fieldNames;

    static {
        // Filled through a local mutable list first and frozen at the end of the block, because
        // Collections.unmodifiableList only wraps a list and does not copy it.
        List<String> tmp = new ArrayList<>();
        tmp.add("avatar");
        tmp.add("city");
        tmp.add("tip");
        tmp.add("nickname");
        tmp.add("name");
        tmp.add("lang");
        tmp.add("msg_token");
        tmp.add("province");
        tmp.add("latitude");
        tmp.add("status");
        tmp.add("business");
        tmp.add("call_token");
        tmp.add("country_code");
        tmp.add("updated");
        tmp.add("job");
        tmp.add("id");
        tmp.add("phone_type");
        tmp.add("phone");
        tmp.add("fullname");
        tmp.add("created");
        tmp.add("sex");
        tmp.add("longitude");
        tmp.add("company");
        tmp.add("country");
        tmp.add("isFriend");
        tmp.add("isBlacklist");
        tmp.add("tag_type");
        tmp.add("tag_num");
        tmp.add("user_id");
        tmp.add("email");
        tmp.add("address");
        tmp.add("detail");
        tmp.add("visit_num");
        tmp.add("fans");
        tmp.add("follows");
        tmp.add("can_lang");
        tmp.add("study_lang");
        tmp.add("purpose");
        tmp.add("is_open");
        tmp.add("visiters");
        tmp.add("distance");
        tmp.add("upvoteTime");
        // The wrapper is a read-only view, so add or remove on fieldNames throws
        // UnsupportedOperationException. tmp is local to this block, so no writable reference to
        // the backing list remains.
        fieldNames = Collections.unmodifiableList(tmp);
    }

    /**
     * Per-instance column positions, cast from the thread-local context in initProxyState. Every
     * accessor addresses the row with one of its index fields, so it must describe the table that
     * the row in proxyState belongs to.
     */
    private ContactDBBeanColumnInfo columnInfo;
    /**
     * Set up by initProxyState and handed out unchanged by a(). Accessors reach the row through
     * proxyState.e() and call proxyState.d().r() before reads and unmanaged writes.
     */
    private W proxyState;

    /**
     * If no accessor has set it up already, initProxyState runs here. It reads e_2.c.get(), so a
     * proxy must only be constructed while that context holds values for ContactDBBean, as
     * copyOrUpdate arranges just before calling this constructor.
     */
    ContactDBBeanRealmProxy() {
        if (proxyState == null) {
            initProxyState();
        }
        // Called last, after the four context values have been applied to proxyState.
        proxyState.j();
    }

    /**
     * Returns the schema entry for ContactDBBean. It creates the entry with all 42 properties only
     * when realmSchema.a reports it absent. When the entry already exists, the one from
     * realmSchema.c is returned untouched, so this method never merges newly added properties into
     * an existing entry.
     */
    @SuppressWarnings("cast")
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.a("ContactDBBean")) {
            // The new entry from realmSchema.b is filled in the same field order as fieldNames and
            // createTable.
            RealmObjectSchema realmObjectSchema = realmSchema.b("ContactDBBean");
            // Every STRING property passes false for all three boolean flags, while every INTEGER
            // and BOOLEAN property sets only the third flag. createTable mirrors this split with
            // its own flag, which is true for strings and false for the primitive types.
            realmObjectSchema.a(new io.realm.Property("avatar", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new io.realm.Property("city", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new io.realm.Property("tip", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new io.realm.Property("nickname", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new io.realm.Property("name", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new io.realm.Property("lang", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new io.realm.Property("msg_token", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new io.realm.Property("province", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new io.realm.Property("latitude", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new io.realm.Property("status", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new io.realm.Property("business", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new io.realm.Property("call_token", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new io.realm.Property("country_code", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new io.realm.Property("updated", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new io.realm.Property("job", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new io.realm.Property("id", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new io.realm.Property("phone_type", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new io.realm.Property("phone", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new io.realm.Property("fullname", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new io.realm.Property("created", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new io.realm.Property("sex", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new io.realm.Property("longitude", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new io.realm.Property("company", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new io.realm.Property("country", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new io.realm.Property("isFriend", RealmFieldType.BOOLEAN, false, false, true));
            realmObjectSchema.a(new io.realm.Property("isBlacklist", RealmFieldType.BOOLEAN, false, false, true));
            realmObjectSchema.a(new io.realm.Property("tag_type", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new io.realm.Property("tag_num", RealmFieldType.INTEGER, false, false, true));
            // user_id is the only property with its first two flags set. validateTable later
            // checks the same column against table.h() and table.j, and copyOrUpdate, copy, insert
            // and insertList all locate or create rows by this value.
            realmObjectSchema.a(new io.realm.Property("user_id", RealmFieldType.INTEGER, true, true, true));
            realmObjectSchema.a(new io.realm.Property("email", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new io.realm.Property("address", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new io.realm.Property("detail", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new io.realm.Property("visit_num", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new io.realm.Property("fans", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new io.realm.Property("follows", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new io.realm.Property("can_lang", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new io.realm.Property("study_lang", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new io.realm.Property("purpose", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new io.realm.Property("is_open", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new io.realm.Property("visiters", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new io.realm.Property("distance", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new io.realm.Property("upvoteTime", RealmFieldType.STRING, false, false, false));
            return realmObjectSchema;
        }
        // Reached when the class already exists. No properties are compared or added on this path.
        return realmSchema.c("ContactDBBean");
    }

    /**
     * Turns a ContactDBBean into an object managed by realm, and the order of checks matters. A
     * proxy belonging to another instance is rejected, a proxy already in this realm is returned
     * as is, and an object already handled in this operation comes back from cache. Only then is
     * the key looked up. With update true and a matching row, that row is wrapped and overwritten
     * by update; in every other case copy makes a new row. Example: update is true and user_id is
     * 7, but no row has 7. rowIndex is -1L, canUpdate becomes false, and copy runs.
     */
    @SuppressWarnings("cast")
    public static ContactDBBean copyOrUpdate(Realm realm, ContactDBBean object, boolean update, Map<ka, io.realm.internal.i> cache) {
        // Only proxies whose a().d() is non-null are checked, so a plain ContactDBBean skips this
        // test and the next one. Here the d field is compared with realm.d using !=. A mismatch
        // throws IllegalArgumentException with the thread message before anything is read or
        // written.
        if (object instanceof io.realm.internal.i && ((io.realm.internal.i) object).a().d() != null && ((io.realm.internal.i) object).a().d().d != realm.d) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Same-file test using equals on the two z() strings. On a match the argument itself is
        // returned, so no row is touched and nothing is added to cache.
        if (object instanceof io.realm.internal.i && ((io.realm.internal.i) object).a().d() != null && ((io.realm.internal.i) object).a().d().z().equals(realm.z())) {
            return object;
        }
        // Fetched early but used only when an existing row is found. Its a(...) call must come
        // before the proxy constructor, because initProxyState reads its values back from
        // e_2.c.get().
        final e_2.b_2 threadLocal = e_2.c.get();
        // The cache is keyed by source objects and is shared across one copy operation, so an
        // object reached twice is copied only once and both references end up at the same managed
        // object. Lookups use the key's equals and hashCode, which for proxies compare file, table
        // and row rather than field values.
        io.realm.internal.i cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ContactDBBean) cachedRealmObject;
        }
        ContactDBBean realmObject = null;
        // Starts as the caller's flag and is cleared when no row has the key, so the final branch
        // chooses update only when a row was really found.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.a(ContactDBBean.class);
            long pkColumnIndex = table.h();
            // The key is read through p, so this works for plain beans and proxies alike. The int
            // user_id is searched for in the column at pkColumnIndex, and -1L is the not-found
            // result tested just below.
            long rowIndex = table.b(pkColumnIndex, ((p) object).realmGet$user_id());
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // Puts realm, the row from table.h(rowIndex), the column info registered for
                    // ContactDBBean, false and an empty list into the thread-local context. The
                    // proxy built on the next line reads these values through initProxyState.
                    threadLocal.a(realm, table.h(rowIndex), realm.g_3.a(ContactDBBean.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.ContactDBBeanRealmProxy();
                    // Cached before update copies the fields, so any later lookup of the same
                    // source during this operation returns this proxy instead of searching again.
                    cache.put(object, (io.realm.internal.i) realmObject);
                } finally {
                    // Placed in finally so that threadLocal.a() runs after the construction
                    // attempt, whether construction succeeded or threw.
                    threadLocal.a();
                }
            }
        }
        // copy receives the caller's original update flag, not canUpdate. A key miss with update
        // true therefore still passes true into copy, which does not use it.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Builds proxyState from the thread-local context. columnInfo is cast from c() and must be a
     * ContactDBBeanColumnInfo, or a ClassCastException follows. proxyState becomes a new W for
     * ContactDBBean tied to this proxy, and it then receives the results of e(), f(), b() and d()
     * from the context, in that order. Every accessor calls this when proxyState is null, so the
     * context must be in place whenever that first call happens.
     */
    private void initProxyState() {
        final e_2.b_2 _realmObjectContext = e_2.c.get();
        this.columnInfo = (ContactDBBeanColumnInfo) _realmObjectContext.c();
        this.proxyState = new W<ContactDBBean>(ContactDBBean.class, this);
        // The four context values go through overloads of proxyState.a. The overload is chosen by
        // the type of each value, so the order of these calls matches the context getters rather
        // than any order inside W.
        this.proxyState.a(_realmObjectContext.e());
        this.proxyState.a(_realmObjectContext.f());
        this.proxyState.a(_realmObjectContext.b());
        this.proxyState.a(_realmObjectContext.d());
    }

    /**
     * Equality is based on a proxy's location, not its data. Two proxies are equal when they share
     * the string from proxyState.d().z(), the table name from getTable().f() and the row index.
     * Field values are never compared, so two rows with identical contents are unequal, while two
     * proxy instances over the same row are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a proxy is never equal to a plain ContactDBBean
        // or to any other subclass, even one holding the same values.
        if (o == null || getClass() != o.getClass()) return false;

        ContactDBBeanRealmProxy aContactDBBean = (ContactDBBeanRealmProxy)o;

        String path = proxyState.d().z();
        String otherPath = aContactDBBean.proxyState.d().z();
        // Null-safe comparison: two null paths count as equal, while a null and a non-null path
        // count as different.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.e().getTable().f();
        String otherTableName = aContactDBBean.proxyState.e().getTable().f();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row indices are compared last, as plain longs, once file and table already match.
        if (proxyState.e().getIndex() != aContactDBBean.proxyState.e().getIndex()) return false;

        return true;
    }

    /**
     * Combines the same three values as equals with the usual 17 and 31 multipliers, so equal
     * proxies always hash alike. Example: with a null path and a null table name, result goes 17,
     * then 31 * 17 = 527, then 31 * 527 = 16337. The final step gives 506447 plus the folded
     * index.
     */
    @Override
    public int hashCode() {
        String path = proxyState.d().z();
        String tableName = proxyState.e().getTable().f();
        long index = proxyState.e().getIndex();

        int result = 17;
        result = 31 * result + ((path != null) ? path.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the long row index into an int by XOR-ing its high and low halves. Example: index
        // 5 gives 5. Index 4294967297 (2^32 + 1) gives 4294967297 ^ 1 = 4294967296, whose int cast
        // is 0.
        result = 31 * result + (int) (index ^ (index >>> 32));
        return result;
    }

    /**
     * Every getter takes the same three steps. It initializes proxyState if it is still null,
     * calls proxyState.d().r() before touching the row, then reads the column whose index
     * columnInfo holds. String columns are read with e().m and cast to String. A stored null is
     * returned as null, which toString prints as the word null.
     */
    @SuppressWarnings("cast")
    @Override
    public java.lang.String realmGet$address() {
        if (proxyState == null) {
            initProxyState();
        }
        // Runs before the row is read, so any exception it raises stops the getter before e() is
        // used.
        proxyState.d().r();
        // The index comes from the columnInfo taken in initProxyState and is not looked up again
        // by name on each call.
        return (java.lang.String) proxyState.e().m(columnInfo.addressIndex);
    }

    /**
     * Reads avatar, the first column createTable adds. Like the other string getters, it returns
     * null when the row holds null, which insert writes with nativeSetNull.
     */
    @SuppressWarnings("cast")
    @Override
    public java.lang.String realmGet$avatar() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.d().r();
        return (java.lang.String) proxyState.e().m(columnInfo.avatarIndex);
    }

    /**
     * Returns business from the bound row. The getters are ordered alphabetically while the schema
     * lists business eleventh, so indices must be matched by field name, not by position in this
     * file.
     */
    @SuppressWarnings("cast")
    @Override
    public java.lang.String realmGet$business() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.d().r();
        return (java.lang.String) proxyState.e().m(columnInfo.businessIndex);
    }

    /**
     * Reads call_token as text. The value is not kept in the proxy, so each call reads the row
     * afresh after proxyState.d().r().
     */
    @SuppressWarnings("cast")
    @Override
    public java.lang.String realmGet$call_token() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.d().r();
        return (java.lang.String) proxyState.e().m(columnInfo.call_tokenIndex);
    }

    /**
     * Reads can_lang through columnInfo.can_langIndex. Null is a possible result, because both
     * insert and the string setters can write null into this column.
     */
    @SuppressWarnings("cast")
    @Override
    public java.lang.String realmGet$can_lang() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.d().r();
        return (java.lang.String) proxyState.e().m(columnInfo.can_langIndex);
    }

    /**
     * Returns city exactly as stored, with no trimming or default. The value is whatever the last
     * setter, copy, update or insert wrote.
     */
    @SuppressWarnings("cast")
    @Override
    public java.lang.String realmGet$city() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.d().r();
        return (java.lang.String) proxyState.e().m(columnInfo.cityIndex);
    }

    /**
     * Reads company. Any exception from proxyState.d().r() propagates before the row is read,
     * because that call comes first.
     */
    @SuppressWarnings("cast")
    @Override
    public java.lang.String realmGet$company() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.d().r();
        return (java.lang.String) proxyState.e().m(columnInfo.companyIndex);
    }

    /**
     * Reads country. It is a separate string column from country_code, and the proxy never checks
     * one against the other.
     */
    @SuppressWarnings("cast")
    @Override
    public java.lang.String realmGet$country() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.d().r();
        return (java.lang.String) proxyState.e().m(columnInfo.countryIndex);
    }

    /**
     * Reads country_code from a STRING column, so the value comes back exactly as text, including
     * any leading zeros or signs that were written.
     */
    @SuppressWarnings("cast")
    @Override
    public java.lang.String realmGet$country_code() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.d().r();
        return (java.lang.String) proxyState.e().m(columnInfo.country_codeIndex);
    }

    /**
     * Returns created from a STRING column. No date parsing happens in this proxy, so the format
     * is whatever was written.
     */
    @SuppressWarnings("cast")
    @Override
    public java.lang.String realmGet$created() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.d().r();
        return (java.lang.String) proxyState.e().m(columnInfo.createdIndex);
    }

    /**
     * Reads detail through columnInfo.detailIndex. That index is fixed when initProxyState runs
     * and is not looked up again per call.
     */
    @SuppressWarnings("cast")
    @Override
    public java.lang.String realmGet$detail() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.d().r();
        return (java.lang.String) proxyState.e().m(columnInfo.detailIndex);
    }

    /**
     * Reads distance as text, not as a number, so any arithmetic has to parse it first.
     */
    @SuppressWarnings("cast")
    @Override
    public java.lang.String realmGet$distance() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.d().r();
        return (java.lang.String) proxyState.e().m(columnInfo.distanceIndex);
    }

    /**
     * Returns email as stored. The key is user_id, and nothing in this class stops two rows from
     * holding the same email.
     */
    @SuppressWarnings("cast")
    @Override
    public java.lang.String realmGet$email() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.d().r();
        return (java.lang.String) proxyState.e().m(columnInfo.emailIndex);
    }

    /**
     * Reads fans from a STRING column, so whatever was stored comes back as text, without parsing.
     */
    @SuppressWarnings("cast")
    @Override
    public java.lang.String realmGet$fans() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.d().r();
        return (java.lang.String) proxyState.e().m(columnInfo.fansIndex);
    }

    /**
     * Reads follows through columnInfo.followsIndex after the proxyState.d().r() call, the same
     * pattern as fans.
     */
    @SuppressWarnings("cast")
    @Override
    public java.lang.String realmGet$follows() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.d().r();
        return (java.lang.String) proxyState.e().m(columnInfo.followsIndex);
    }

    /**
     * Returns fullname. It is a column separate from name and nickname, and each of the three is
     * read and written on its own.
     */
    @SuppressWarnings("cast")
    @Override
    public java.lang.String realmGet$fullname() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.d().r();
        return (java.lang.String) proxyState.e().m(columnInfo.fullnameIndex);
    }

    /**
     * Integer getters read with e().e and cast to int. id is an ordinary integer column with no
     * link to user_id, and nothing here keeps it unique. Values written by this class come from
     * ints. If e().e yields a long, a larger stored value such as 4294967297 would keep only its
     * low 32 bits, giving 1.
     */
    @SuppressWarnings("cast")
    @Override
    public int realmGet$id() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.d().r();
        return (int) proxyState.e().e(columnInfo.idIndex);
    }

    /**
     * Boolean getters read with e().j and return a primitive, so there is no null case.
     * validateTable refuses a file whose isBlacklist column passes table.k.
     */
    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$isBlacklist() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.d().r();
        return (boolean) proxyState.e().j(columnInfo.isBlacklistIndex);
    }

    /**
     * Reads isFriend the same way as isBlacklist. The two flags are separate columns, and nothing
     * here prevents both from being true at once.
     */
    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$isFriend() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.d().r();
        return (boolean) proxyState.e().j(columnInfo.isFriendIndex);
    }

    /**
     * Although its name starts with is_, this field is a STRING column. It is read with e().m, so
     * callers get text or null, not a boolean.
     */
    @SuppressWarnings("cast")
    @Override
    public java.lang.String realmGet$is_open() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.d().r();
        return (java.lang.String) proxyState.e().m(columnInfo.is_openIndex);
    }

    /**
     * Reads job as a string from the row at proxyState.e(). A stored null is returned unchanged.
     */
    @SuppressWarnings("cast")
    @Override
    public java.lang.String realmGet$job() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.d().r();
        return (java.lang.String) proxyState.e().m(columnInfo.jobIndex);
    }

    /**
     * Reads lang. can_lang and study_lang are separate string columns with their own getters and
     * setters.
     */
    @SuppressWarnings("cast")
    @Override
    public java.lang.String realmGet$lang() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.d().r();
        return (java.lang.String) proxyState.e().m(columnInfo.langIndex);
    }

    /**
     * Reads latitude as text. Coordinates are STRING columns in this schema, so the getter returns
     * exactly what was written, with no numeric conversion.
     */
    @SuppressWarnings("cast")
    @Override
    public java.lang.String realmGet$latitude() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.d().r();
        return (java.lang.String) proxyState.e().m(columnInfo.latitudeIndex);
    }

    /**
     * Reads longitude the same way as latitude. The pair lives in two independent columns, and
     * nothing here keeps them consistent.
     */
    @SuppressWarnings("cast")
    @Override
    public java.lang.String realmGet$longitude() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.d().r();
        return (java.lang.String) proxyState.e().m(columnInfo.longitudeIndex);
    }

    /**
     * Returns msg_token as text through columnInfo.msg_tokenIndex.
     */
    @SuppressWarnings("cast")
    @Override
    public java.lang.String realmGet$msg_token() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.d().r();
        return (java.lang.String) proxyState.e().m(columnInfo.msg_tokenIndex);
    }

    /**
     * Reads name through columnInfo.nameIndex, which the ColumnInfo constructor resolved by
     * calling a(path, table, "ContactDBBean", "name").
     */
    @SuppressWarnings("cast")
    @Override
    public java.lang.String realmGet$name() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.d().r();
        return (java.lang.String) proxyState.e().m(columnInfo.nameIndex);
    }

    /**
     * Reads nickname from its own STRING column. Null comes back as null, not as an empty string.
     */
    @SuppressWarnings("cast")
    @Override
    public java.lang.String realmGet$nickname() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.d().r();
        return (java.lang.String) proxyState.e().m(columnInfo.nicknameIndex);
    }

    /**
     * Reads phone as text. The numeric phone_type is a separate INTEGER column.
     */
    @SuppressWarnings("cast")
    @Override
    public java.lang.String realmGet$phone() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.d().r();
        return (java.lang.String) proxyState.e().m(columnInfo.phoneIndex);
    }

    /**
     * Integer read through e().e, cast to int. The setters accept any int and write it unchanged,
     * so phone_type has no range check anywhere in this class.
     */
    @SuppressWarnings("cast")
    @Override
    public int realmGet$phone_type() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.d().r();
        return (int) proxyState.e().e(columnInfo.phone_typeIndex);
    }

    /**
     * Reads province through columnInfo.provinceIndex. The result is a string or null.
     */
    @SuppressWarnings("cast")
    @Override
    public java.lang.String realmGet$province() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.d().r();
        return (java.lang.String) proxyState.e().m(columnInfo.provinceIndex);
    }

    /**
     * Reads purpose as a string. It is written by the same paths as every other string field: its
     * setter, copy, update, insert and insertList.
     */
    @SuppressWarnings("cast")
    @Override
    public java.lang.String realmGet$purpose() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.d().r();
        return (java.lang.String) proxyState.e().m(columnInfo.purposeIndex);
    }

    /**
     * Reads sex as an int. The proxy applies no mapping or range check and returns the stored
     * number as is.
     */
    @SuppressWarnings("cast")
    @Override
    public int realmGet$sex() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.d().r();
        return (int) proxyState.e().e(columnInfo.sexIndex);
    }

    /**
     * Reads status as an int. update and copy write it from the source bean every time, even when
     * the value has not changed.
     */
    @SuppressWarnings("cast")
    @Override
    public int realmGet$status() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.d().r();
        return (int) proxyState.e().e(columnInfo.statusIndex);
    }

    /**
     * Reads study_lang from its STRING column. It is independent of lang and can_lang.
     */
    @SuppressWarnings("cast")
    @Override
    public java.lang.String realmGet$study_lang() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.d().r();
        return (java.lang.String) proxyState.e().m(columnInfo.study_langIndex);
    }

    /**
     * Reads tag_num as an int with the same cast as the other integer getters.
     */
    @SuppressWarnings("cast")
    @Override
    public int realmGet$tag_num() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.d().r();
        return (int) proxyState.e().e(columnInfo.tag_numIndex);
    }

    /**
     * Reads tag_type as an int. It has no link to tag_num beyond both being integer columns.
     */
    @SuppressWarnings("cast")
    @Override
    public int realmGet$tag_type() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.d().r();
        return (int) proxyState.e().e(columnInfo.tag_typeIndex);
    }

    /**
     * Reads tip, the first INTEGER column in schema order, cast to int.
     */
    @SuppressWarnings("cast")
    @Override
    public int realmGet$tip() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.d().r();
        return (int) proxyState.e().e(columnInfo.tipIndex);
    }

    /**
     * Reads updated as a string. Like created, it has no time type here.
     */
    @SuppressWarnings("cast")
    @Override
    public java.lang.String realmGet$updated() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.d().r();
        return (java.lang.String) proxyState.e().m(columnInfo.updatedIndex);
    }

    /**
     * Reads upvoteTime, the last of the 42 columns, from a STRING column.
     */
    @SuppressWarnings("cast")
    @Override
    public java.lang.String realmGet$upvoteTime() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.d().r();
        return (java.lang.String) proxyState.e().m(columnInfo.upvoteTimeIndex);
    }

    /**
     * Reads the key value that copyOrUpdate, copy, insert and insertList use to find or create
     * rows. This getter reads the column like any other, but realmSet$user_id never writes it.
     */
    @SuppressWarnings("cast")
    @Override
    public int realmGet$user_id() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.d().r();
        return (int) proxyState.e().e(columnInfo.user_idIndex);
    }

    /**
     * Reads visit_num from a STRING column, so the result is text, not an int.
     */
    @SuppressWarnings("cast")
    @Override
    public java.lang.String realmGet$visit_num() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.d().r();
        return (java.lang.String) proxyState.e().m(columnInfo.visit_numIndex);
    }

    /**
     * Reads visiters as a string through columnInfo.visitersIndex.
     */
    @SuppressWarnings("cast")
    @Override
    public java.lang.String realmGet$visiters() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.d().r();
        return (java.lang.String) proxyState.e().m(columnInfo.visitersIndex);
    }

    /**
     * String setters branch on proxyState.g(). When it is true, nothing is written unless
     * proxyState.a() is also true, and the write then goes through the row's Table with the row
     * index and a final true. When it is false, proxyState.d().r() runs first and the write goes
     * straight to proxyState.e(). In both branches null is routed to its own call, so setString
     * and the value form of Table.a only ever receive non-null strings.
     */
    @Override
    public void realmSet$address(java.lang.String value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.g()) {
            // Returning here drops the value without an exception whenever proxyState.a() is
            // false.
            if (!proxyState.a()) return;
            // The row is read once into a local, so getTable() and getIndex() below come from the
            // same row object.
            final io.realm.internal.l row = proxyState.e();
            if (value == null) {
                // The three-argument Table.a form writes the null case, and the four-argument form
                // below writes the value. Both pass true as the last argument.
                row.getTable().a(columnInfo.addressIndex, row.getIndex(), true);
                return;
            }
            row.getTable().a(columnInfo.addressIndex, row.getIndex(), value, true);
        } else {
            // Runs before e() is touched, so if it throws, the row keeps its old value.
            proxyState.d().r();
            if (value == null) {
                // A null address is written with e().h; setString below is reached only with a
                // non-null value.
                proxyState.e().h(columnInfo.addressIndex);
                return;
            }
            proxyState.e().setString(columnInfo.addressIndex, value);
        }
    }

    /**
     * Same two-branch shape as realmSet$address, applied to columnInfo.avatarIndex. Null goes to
     * Table.a without a value or to e().h; anything else goes to Table.a with the value or to
     * setString.
     */
    @Override
    public void realmSet$avatar(java.lang.String value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.g()) {
            if (!proxyState.a()) return;
            final io.realm.internal.l row = proxyState.e();
            if (value == null) {
                row.getTable().a(columnInfo.avatarIndex, row.getIndex(), true);
                return;
            }
            row.getTable().a(columnInfo.avatarIndex, row.getIndex(), value, true);
        } else {
            proxyState.d().r();
            if (value == null) {
                proxyState.e().h(columnInfo.avatarIndex);
                return;
            }
            proxyState.e().setString(columnInfo.avatarIndex, value);
        }
    }

    /**
     * Writes business through columnInfo.businessIndex. On the g() path, one row object supplies
     * both the table and the index.
     */
    @Override
    public void realmSet$business(java.lang.String value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.g()) {
            if (!proxyState.a()) return;
            final io.realm.internal.l row = proxyState.e();
            if (value == null) {
                row.getTable().a(columnInfo.businessIndex, row.getIndex(), true);
                return;
            }
            row.getTable().a(columnInfo.businessIndex, row.getIndex(), value, true);
        } else {
            proxyState.d().r();
            if (value == null) {
                proxyState.e().h(columnInfo.businessIndex);
                return;
            }
            proxyState.e().setString(columnInfo.businessIndex, value);
        }
    }

    /**
     * Writes call_token. When proxyState.g() is true and proxyState.a() is false, the call does
     * nothing.
     */
    @Override
    public void realmSet$call_token(java.lang.String value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.g()) {
            if (!proxyState.a()) return;
            final io.realm.internal.l row = proxyState.e();
            if (value == null) {
                row.getTable().a(columnInfo.call_tokenIndex, row.getIndex(), true);
                return;
            }
            row.getTable().a(columnInfo.call_tokenIndex, row.getIndex(), value, true);
        } else {
            proxyState.d().r();
            if (value == null) {
                proxyState.e().h(columnInfo.call_tokenIndex);
                return;
            }
            proxyState.e().setString(columnInfo.call_tokenIndex, value);
        }
    }

    /**
     * Writes can_lang. The check order is fixed: g() first, then either a() or d().r(). So d().r()
     * is never called on the g() path.
     */
    @Override
    public void realmSet$can_lang(java.lang.String value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.g()) {
            if (!proxyState.a()) return;
            final io.realm.internal.l row = proxyState.e();
            if (value == null) {
                row.getTable().a(columnInfo.can_langIndex, row.getIndex(), true);
                return;
            }
            row.getTable().a(columnInfo.can_langIndex, row.getIndex(), value, true);
        } else {
            proxyState.d().r();
            if (value == null) {
                proxyState.e().h(columnInfo.can_langIndex);
                return;
            }
            proxyState.e().setString(columnInfo.can_langIndex, value);
        }
    }

    /**
     * Stores city. A null argument never reaches setString or the value form of Table.a; it stops
     * at the null-specific call and returns.
     */
    @Override
    public void realmSet$city(java.lang.String value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.g()) {
            if (!proxyState.a()) return;
            final io.realm.internal.l row = proxyState.e();
            if (value == null) {
                row.getTable().a(columnInfo.cityIndex, row.getIndex(), true);
                return;
            }
            row.getTable().a(columnInfo.cityIndex, row.getIndex(), value, true);
        } else {
            proxyState.d().r();
            if (value == null) {
                proxyState.e().h(columnInfo.cityIndex);
                return;
            }
            proxyState.e().setString(columnInfo.cityIndex, value);
        }
    }

    /**
     * Writes company with the shared string-setter pattern; only the column index differs from the
     * other string setters.
     */
    @Override
    public void realmSet$company(java.lang.String value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.g()) {
            if (!proxyState.a()) return;
            final io.realm.internal.l row = proxyState.e();
            if (value == null) {
                row.getTable().a(columnInfo.companyIndex, row.getIndex(), true);
                return;
            }
            row.getTable().a(columnInfo.companyIndex, row.getIndex(), value, true);
        } else {
            proxyState.d().r();
            if (value == null) {
                proxyState.e().h(columnInfo.companyIndex);
                return;
            }
            proxyState.e().setString(columnInfo.companyIndex, value);
        }
    }

    /**
     * Writes country. It is independent of country_code, which has its own setter and column.
     */
    @Override
    public void realmSet$country(java.lang.String value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.g()) {
            if (!proxyState.a()) return;
            final io.realm.internal.l row = proxyState.e();
            if (value == null) {
                row.getTable().a(columnInfo.countryIndex, row.getIndex(), true);
                return;
            }
            row.getTable().a(columnInfo.countryIndex, row.getIndex(), value, true);
        } else {
            proxyState.d().r();
            if (value == null) {
                proxyState.e().h(columnInfo.countryIndex);
                return;
            }
            proxyState.e().setString(columnInfo.countryIndex, value);
        }
    }

    /**
     * Writes country_code as text. Leading zeros are kept, because this is a STRING column.
     */
    @Override
    public void realmSet$country_code(java.lang.String value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.g()) {
            if (!proxyState.a()) return;
            final io.realm.internal.l row = proxyState.e();
            if (value == null) {
                row.getTable().a(columnInfo.country_codeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().a(columnInfo.country_codeIndex, row.getIndex(), value, true);
        } else {
            proxyState.d().r();
            if (value == null) {
                proxyState.e().h(columnInfo.country_codeIndex);
                return;
            }
            proxyState.e().setString(columnInfo.country_codeIndex, value);
        }
    }

    /**
     * Writes created as a string. No format is checked here, so any text is accepted.
     */
    @Override
    public void realmSet$created(java.lang.String value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.g()) {
            if (!proxyState.a()) return;
            final io.realm.internal.l row = proxyState.e();
            if (value == null) {
                row.getTable().a(columnInfo.createdIndex, row.getIndex(), true);
                return;
            }
            row.getTable().a(columnInfo.createdIndex, row.getIndex(), value, true);
        } else {
            proxyState.d().r();
            if (value == null) {
                proxyState.e().h(columnInfo.createdIndex);
                return;
            }
            proxyState.e().setString(columnInfo.createdIndex, value);
        }
    }

    /**
     * Writes detail through columnInfo.detailIndex using the null-aware two-branch pattern.
     */
    @Override
    public void realmSet$detail(java.lang.String value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.g()) {
            if (!proxyState.a()) return;
            final io.realm.internal.l row = proxyState.e();
            if (value == null) {
                row.getTable().a(columnInfo.detailIndex, row.getIndex(), true);
                return;
            }
            row.getTable().a(columnInfo.detailIndex, row.getIndex(), value, true);
        } else {
            proxyState.d().r();
            if (value == null) {
                proxyState.e().h(columnInfo.detailIndex);
                return;
            }
            proxyState.e().setString(columnInfo.detailIndex, value);
        }
    }

    /**
     * Writes distance as text. Callers that hold a number must convert it to a string first.
     */
    @Override
    public void realmSet$distance(java.lang.String value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.g()) {
            if (!proxyState.a()) return;
            final io.realm.internal.l row = proxyState.e();
            if (value == null) {
                row.getTable().a(columnInfo.distanceIndex, row.getIndex(), true);
                return;
            }
            row.getTable().a(columnInfo.distanceIndex, row.getIndex(), value, true);
        } else {
            proxyState.d().r();
            if (value == null) {
                proxyState.e().h(columnInfo.distanceIndex);
                return;
            }
            proxyState.e().setString(columnInfo.distanceIndex, value);
        }
    }

    /**
     * Writes email. There is no uniqueness or format check, and null clears the column through the
     * null-specific call.
     */
    @Override
    public void realmSet$email(java.lang.String value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.g()) {
            if (!proxyState.a()) return;
            final io.realm.internal.l row = proxyState.e();
            if (value == null) {
                row.getTable().a(columnInfo.emailIndex, row.getIndex(), true);
                return;
            }
            row.getTable().a(columnInfo.emailIndex, row.getIndex(), value, true);
        } else {
            proxyState.d().r();
            if (value == null) {
                proxyState.e().h(columnInfo.emailIndex);
                return;
            }
            proxyState.e().setString(columnInfo.emailIndex, value);
        }
    }

    /**
     * Writes fans to its STRING column. Null goes to the null-specific call for the active branch.
     */
    @Override
    public void realmSet$fans(java.lang.String value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.g()) {
            if (!proxyState.a()) return;
            final io.realm.internal.l row = proxyState.e();
            if (value == null) {
                row.getTable().a(columnInfo.fansIndex, row.getIndex(), true);
                return;
            }
            row.getTable().a(columnInfo.fansIndex, row.getIndex(), value, true);
        } else {
            proxyState.d().r();
            if (value == null) {
                proxyState.e().h(columnInfo.fansIndex);
                return;
            }
            proxyState.e().setString(columnInfo.fansIndex, value);
        }
    }

    /**
     * Writes follows with the same steps as fans, but on columnInfo.followsIndex.
     */
    @Override
    public void realmSet$follows(java.lang.String value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.g()) {
            if (!proxyState.a()) return;
            final io.realm.internal.l row = proxyState.e();
            if (value == null) {
                row.getTable().a(columnInfo.followsIndex, row.getIndex(), true);
                return;
            }
            row.getTable().a(columnInfo.followsIndex, row.getIndex(), value, true);
        } else {
            proxyState.d().r();
            if (value == null) {
                proxyState.e().h(columnInfo.followsIndex);
                return;
            }
            proxyState.e().setString(columnInfo.followsIndex, value);
        }
    }

    /**
     * Writes fullname. name and nickname are left unchanged by this call.
     */
    @Override
    public void realmSet$fullname(java.lang.String value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.g()) {
            if (!proxyState.a()) return;
            final io.realm.internal.l row = proxyState.e();
            if (value == null) {
                row.getTable().a(columnInfo.fullnameIndex, row.getIndex(), true);
                return;
            }
            row.getTable().a(columnInfo.fullnameIndex, row.getIndex(), value, true);
        } else {
            proxyState.d().r();
            if (value == null) {
                proxyState.e().h(columnInfo.fullnameIndex);
                return;
            }
            proxyState.e().setString(columnInfo.fullnameIndex, value);
        }
    }

    /**
     * Integer setters have no null case. The g() path passes the int to Table.a with the row index
     * and true; the other path passes it to e().a after d().r(). id is an ordinary column, so
     * unlike user_id it can be changed on a managed row.
     */
    @Override
    public void realmSet$id(int value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.g()) {
            if (!proxyState.a()) return;
            final io.realm.internal.l row = proxyState.e();
            row.getTable().a(columnInfo.idIndex, row.getIndex(), value, true);
        } else {
            proxyState.d().r();
            proxyState.e().a(columnInfo.idIndex, value);
        }
    }

    /**
     * Boolean form of the same pattern: Table.a with the flag on the g() path, and e().a
     * otherwise. The boolean argument type picks the overload in each case.
     */
    @Override
    public void realmSet$isBlacklist(boolean value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.g()) {
            if (!proxyState.a()) return;
            final io.realm.internal.l row = proxyState.e();
            row.getTable().a(columnInfo.isBlacklistIndex, row.getIndex(), value, true);
        } else {
            proxyState.d().r();
            proxyState.e().a(columnInfo.isBlacklistIndex, value);
        }
    }

    /**
     * Writes isFriend in the same way as isBlacklist. Each flag is set independently.
     */
    @Override
    public void realmSet$isFriend(boolean value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.g()) {
            if (!proxyState.a()) return;
            final io.realm.internal.l row = proxyState.e();
            row.getTable().a(columnInfo.isFriendIndex, row.getIndex(), value, true);
        } else {
            proxyState.d().r();
            proxyState.e().a(columnInfo.isFriendIndex, value);
        }
    }

    /**
     * Takes a String, not a boolean, so this setter has the null branch that the string setters
     * use.
     */
    @Override
    public void realmSet$is_open(java.lang.String value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.g()) {
            if (!proxyState.a()) return;
            final io.realm.internal.l row = proxyState.e();
            if (value == null) {
                row.getTable().a(columnInfo.is_openIndex, row.getIndex(), true);
                return;
            }
            row.getTable().a(columnInfo.is_openIndex, row.getIndex(), value, true);
        } else {
            proxyState.d().r();
            if (value == null) {
                proxyState.e().h(columnInfo.is_openIndex);
                return;
            }
            proxyState.e().setString(columnInfo.is_openIndex, value);
        }
    }

    /**
     * Writes job through the null-aware pattern on columnInfo.jobIndex.
     */
    @Override
    public void realmSet$job(java.lang.String value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.g()) {
            if (!proxyState.a()) return;
            final io.realm.internal.l row = proxyState.e();
            if (value == null) {
                row.getTable().a(columnInfo.jobIndex, row.getIndex(), true);
                return;
            }
            row.getTable().a(columnInfo.jobIndex, row.getIndex(), value, true);
        } else {
            proxyState.d().r();
            if (value == null) {
                proxyState.e().h(columnInfo.jobIndex);
                return;
            }
            proxyState.e().setString(columnInfo.jobIndex, value);
        }
    }

    /**
     * Writes lang only. can_lang and study_lang are unaffected.
     */
    @Override
    public void realmSet$lang(java.lang.String value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.g()) {
            if (!proxyState.a()) return;
            final io.realm.internal.l row = proxyState.e();
            if (value == null) {
                row.getTable().a(columnInfo.langIndex, row.getIndex(), true);
                return;
            }
            row.getTable().a(columnInfo.langIndex, row.getIndex(), value, true);
        } else {
            proxyState.d().r();
            if (value == null) {
                proxyState.e().h(columnInfo.langIndex);
                return;
            }
            proxyState.e().setString(columnInfo.langIndex, value);
        }
    }

    /**
     * Writes latitude as text. longitude has to be set separately through its own setter.
     */
    @Override
    public void realmSet$latitude(java.lang.String value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.g()) {
            if (!proxyState.a()) return;
            final io.realm.internal.l row = proxyState.e();
            if (value == null) {
                row.getTable().a(columnInfo.latitudeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().a(columnInfo.latitudeIndex, row.getIndex(), value, true);
        } else {
            proxyState.d().r();
            if (value == null) {
                proxyState.e().h(columnInfo.latitudeIndex);
                return;
            }
            proxyState.e().setString(columnInfo.latitudeIndex, value);
        }
    }

    /**
     * Writes longitude as text through columnInfo.longitudeIndex.
     */
    @Override
    public void realmSet$longitude(java.lang.String value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.g()) {
            if (!proxyState.a()) return;
            final io.realm.internal.l row = proxyState.e();
            if (value == null) {
                row.getTable().a(columnInfo.longitudeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().a(columnInfo.longitudeIndex, row.getIndex(), value, true);
        } else {
            proxyState.d().r();
            if (value == null) {
                proxyState.e().h(columnInfo.longitudeIndex);
                return;
            }
            proxyState.e().setString(columnInfo.longitudeIndex, value);
        }
    }

    /**
     * Writes msg_token. Null clears it through Table.a without a value or through e().h, depending
     * on the branch.
     */
    @Override
    public void realmSet$msg_token(java.lang.String value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.g()) {
            if (!proxyState.a()) return;
            final io.realm.internal.l row = proxyState.e();
            if (value == null) {
                row.getTable().a(columnInfo.msg_tokenIndex, row.getIndex(), true);
                return;
            }
            row.getTable().a(columnInfo.msg_tokenIndex, row.getIndex(), value, true);
        } else {
            proxyState.d().r();
            if (value == null) {
                proxyState.e().h(columnInfo.msg_tokenIndex);
                return;
            }
            proxyState.e().setString(columnInfo.msg_tokenIndex, value);
        }
    }

    /**
     * Writes name through columnInfo.nameIndex with the shared string-setter steps.
     */
    @Override
    public void realmSet$name(java.lang.String value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.g()) {
            if (!proxyState.a()) return;
            final io.realm.internal.l row = proxyState.e();
            if (value == null) {
                row.getTable().a(columnInfo.nameIndex, row.getIndex(), true);
                return;
            }
            row.getTable().a(columnInfo.nameIndex, row.getIndex(), value, true);
        } else {
            proxyState.d().r();
            if (value == null) {
                proxyState.e().h(columnInfo.nameIndex);
                return;
            }
            proxyState.e().setString(columnInfo.nameIndex, value);
        }
    }

    /**
     * Writes nickname. It does not touch name or fullname.
     */
    @Override
    public void realmSet$nickname(java.lang.String value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.g()) {
            if (!proxyState.a()) return;
            final io.realm.internal.l row = proxyState.e();
            if (value == null) {
                row.getTable().a(columnInfo.nicknameIndex, row.getIndex(), true);
                return;
            }
            row.getTable().a(columnInfo.nicknameIndex, row.getIndex(), value, true);
        } else {
            proxyState.d().r();
            if (value == null) {
                proxyState.e().h(columnInfo.nicknameIndex);
                return;
            }
            proxyState.e().setString(columnInfo.nicknameIndex, value);
        }
    }

    /**
     * Writes phone as text. phone_type has its own integer setter.
     */
    @Override
    public void realmSet$phone(java.lang.String value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.g()) {
            if (!proxyState.a()) return;
            final io.realm.internal.l row = proxyState.e();
            if (value == null) {
                row.getTable().a(columnInfo.phoneIndex, row.getIndex(), true);
                return;
            }
            row.getTable().a(columnInfo.phoneIndex, row.getIndex(), value, true);
        } else {
            proxyState.d().r();
            if (value == null) {
                proxyState.e().h(columnInfo.phoneIndex);
                return;
            }
            proxyState.e().setString(columnInfo.phoneIndex, value);
        }
    }

    /**
     * Writes phone_type as an int, with no range check on either branch.
     */
    @Override
    public void realmSet$phone_type(int value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.g()) {
            if (!proxyState.a()) return;
            final io.realm.internal.l row = proxyState.e();
            row.getTable().a(columnInfo.phone_typeIndex, row.getIndex(), value, true);
        } else {
            proxyState.d().r();
            proxyState.e().a(columnInfo.phone_typeIndex, value);
        }
    }

    /**
     * Writes province with the null-aware two-branch pattern.
     */
    @Override
    public void realmSet$province(java.lang.String value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.g()) {
            if (!proxyState.a()) return;
            final io.realm.internal.l row = proxyState.e();
            if (value == null) {
                row.getTable().a(columnInfo.provinceIndex, row.getIndex(), true);
                return;
            }
            row.getTable().a(columnInfo.provinceIndex, row.getIndex(), value, true);
        } else {
            proxyState.d().r();
            if (value == null) {
                proxyState.e().h(columnInfo.provinceIndex);
                return;
            }
            proxyState.e().setString(columnInfo.provinceIndex, value);
        }
    }

    /**
     * Writes purpose. The same silent return applies when g() is true and a() is false.
     */
    @Override
    public void realmSet$purpose(java.lang.String value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.g()) {
            if (!proxyState.a()) return;
            final io.realm.internal.l row = proxyState.e();
            if (value == null) {
                row.getTable().a(columnInfo.purposeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().a(columnInfo.purposeIndex, row.getIndex(), value, true);
        } else {
            proxyState.d().r();
            if (value == null) {
                proxyState.e().h(columnInfo.purposeIndex);
                return;
            }
            proxyState.e().setString(columnInfo.purposeIndex, value);
        }
    }

    /**
     * Writes sex as an int. Any value is accepted, and no mapping is applied.
     */
    @Override
    public void realmSet$sex(int value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.g()) {
            if (!proxyState.a()) return;
            final io.realm.internal.l row = proxyState.e();
            row.getTable().a(columnInfo.sexIndex, row.getIndex(), value, true);
        } else {
            proxyState.d().r();
            proxyState.e().a(columnInfo.sexIndex, value);
        }
    }

    /**
     * Writes status as an int through Table.a or e().a, depending on proxyState.g().
     */
    @Override
    public void realmSet$status(int value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.g()) {
            if (!proxyState.a()) return;
            final io.realm.internal.l row = proxyState.e();
            row.getTable().a(columnInfo.statusIndex, row.getIndex(), value, true);
        } else {
            proxyState.d().r();
            proxyState.e().a(columnInfo.statusIndex, value);
        }
    }

    /**
     * Writes study_lang through columnInfo.study_langIndex.
     */
    @Override
    public void realmSet$study_lang(java.lang.String value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.g()) {
            if (!proxyState.a()) return;
            final io.realm.internal.l row = proxyState.e();
            if (value == null) {
                row.getTable().a(columnInfo.study_langIndex, row.getIndex(), true);
                return;
            }
            row.getTable().a(columnInfo.study_langIndex, row.getIndex(), value, true);
        } else {
            proxyState.d().r();
            if (value == null) {
                proxyState.e().h(columnInfo.study_langIndex);
                return;
            }
            proxyState.e().setString(columnInfo.study_langIndex, value);
        }
    }

    /**
     * Writes tag_num as an int. It is independent of tag_type.
     */
    @Override
    public void realmSet$tag_num(int value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.g()) {
            if (!proxyState.a()) return;
            final io.realm.internal.l row = proxyState.e();
            row.getTable().a(columnInfo.tag_numIndex, row.getIndex(), value, true);
        } else {
            proxyState.d().r();
            proxyState.e().a(columnInfo.tag_numIndex, value);
        }
    }

    /**
     * Writes tag_type as an int on either branch.
     */
    @Override
    public void realmSet$tag_type(int value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.g()) {
            if (!proxyState.a()) return;
            final io.realm.internal.l row = proxyState.e();
            row.getTable().a(columnInfo.tag_typeIndex, row.getIndex(), value, true);
        } else {
            proxyState.d().r();
            proxyState.e().a(columnInfo.tag_typeIndex, value);
        }
    }

    /**
     * Writes tip as an int. Primitive input means there is no null branch.
     */
    @Override
    public void realmSet$tip(int value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.g()) {
            if (!proxyState.a()) return;
            final io.realm.internal.l row = proxyState.e();
            row.getTable().a(columnInfo.tipIndex, row.getIndex(), value, true);
        } else {
            proxyState.d().r();
            proxyState.e().a(columnInfo.tipIndex, value);
        }
    }

    /**
     * Writes updated as a string. No time format is enforced here.
     */
    @Override
    public void realmSet$updated(java.lang.String value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.g()) {
            if (!proxyState.a()) return;
            final io.realm.internal.l row = proxyState.e();
            if (value == null) {
                row.getTable().a(columnInfo.updatedIndex, row.getIndex(), true);
                return;
            }
            row.getTable().a(columnInfo.updatedIndex, row.getIndex(), value, true);
        } else {
            proxyState.d().r();
            if (value == null) {
                proxyState.e().h(columnInfo.updatedIndex);
                return;
            }
            proxyState.e().setString(columnInfo.updatedIndex, value);
        }
    }

    /**
     * Writes upvoteTime, the last column, as a string.
     */
    @Override
    public void realmSet$upvoteTime(java.lang.String value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.g()) {
            if (!proxyState.a()) return;
            final io.realm.internal.l row = proxyState.e();
            if (value == null) {
                row.getTable().a(columnInfo.upvoteTimeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().a(columnInfo.upvoteTimeIndex, row.getIndex(), value, true);
        } else {
            proxyState.d().r();
            if (value == null) {
                proxyState.e().h(columnInfo.upvoteTimeIndex);
                return;
            }
            proxyState.e().setString(columnInfo.upvoteTimeIndex, value);
        }
    }

    /**
     * Never writes the key column. On the g() path the value is ignored and the call returns;
     * otherwise d().r() runs and a RealmException always follows. copy and update leave this
     * setter out. createDetachedCopy does call it, but on a plain ContactDBBean, which uses the
     * bean's own method rather than this override.
     */
    @Override
    public void realmSet$user_id(int value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.g()) {
            // Primary Key
            return;
        } else {
            // d().r() runs before the throw, so any exception it raises replaces the
            // RealmException.
            proxyState.d().r();
            throw new io.realm.exceptions.RealmException("Primary key field 'user_id' cannot be changed after object was created.");
        }
    }

    /**
     * Writes visit_num as text using the shared string-setter pattern.
     */
    @Override
    public void realmSet$visit_num(java.lang.String value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.g()) {
            if (!proxyState.a()) return;
            final io.realm.internal.l row = proxyState.e();
            if (value == null) {
                row.getTable().a(columnInfo.visit_numIndex, row.getIndex(), true);
                return;
            }
            row.getTable().a(columnInfo.visit_numIndex, row.getIndex(), value, true);
        } else {
            proxyState.d().r();
            if (value == null) {
                proxyState.e().h(columnInfo.visit_numIndex);
                return;
            }
            proxyState.e().setString(columnInfo.visit_numIndex, value);
        }
    }

    /**
     * Writes visiters as a string through columnInfo.visitersIndex.
     */
    @Override
    public void realmSet$visiters(java.lang.String value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.g()) {
            if (!proxyState.a()) return;
            final io.realm.internal.l row = proxyState.e();
            if (value == null) {
                row.getTable().a(columnInfo.visitersIndex, row.getIndex(), true);
                return;
            }
            row.getTable().a(columnInfo.visitersIndex, row.getIndex(), value, true);
        } else {
            proxyState.d().r();
            if (value == null) {
                proxyState.e().h(columnInfo.visitersIndex);
                return;
            }
            proxyState.e().setString(columnInfo.visitersIndex, value);
        }
    }

    /**
     * Builds a flat description of all 42 fields in schema order. Each field appears as
     * {name:value}, separated by commas, inside "ContactDBBean = [" and "]". Example, with every
     * string null except city and every number and flag at zero or false: ContactDBBean =
     * [{avatar:null},{city:X},{tip:0},...,{upvoteTime:null}]. Each non-null string is fetched
     * twice, once for the test and once to append it.
     */
    @Override
    public String toString() {
        // Checked first, so no getter runs on an object that la.isValid rejects; the result is
        // then the fixed text Invalid object.
        if (!la.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ContactDBBean = [");
        stringBuilder.append("{avatar:");
        // Strings use a ternary so that null prints as the word null. Ints and booleans are
        // appended directly.
        stringBuilder.append(realmGet$avatar() != null ? realmGet$avatar() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{city:");
        stringBuilder.append(realmGet$city() != null ? realmGet$city() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tip:");
        stringBuilder.append(realmGet$tip());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nickname:");
        stringBuilder.append(realmGet$nickname() != null ? realmGet$nickname() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lang:");
        stringBuilder.append(realmGet$lang() != null ? realmGet$lang() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{msg_token:");
        stringBuilder.append(realmGet$msg_token() != null ? realmGet$msg_token() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{province:");
        stringBuilder.append(realmGet$province() != null ? realmGet$province() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{latitude:");
        stringBuilder.append(realmGet$latitude() != null ? realmGet$latitude() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{status:");
        stringBuilder.append(realmGet$status());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{business:");
        stringBuilder.append(realmGet$business() != null ? realmGet$business() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{call_token:");
        stringBuilder.append(realmGet$call_token() != null ? realmGet$call_token() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{country_code:");
        stringBuilder.append(realmGet$country_code() != null ? realmGet$country_code() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updated:");
        stringBuilder.append(realmGet$updated() != null ? realmGet$updated() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{job:");
        stringBuilder.append(realmGet$job() != null ? realmGet$job() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{phone_type:");
        stringBuilder.append(realmGet$phone_type());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{phone:");
        stringBuilder.append(realmGet$phone() != null ? realmGet$phone() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fullname:");
        stringBuilder.append(realmGet$fullname() != null ? realmGet$fullname() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{created:");
        stringBuilder.append(realmGet$created() != null ? realmGet$created() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sex:");
        stringBuilder.append(realmGet$sex());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{longitude:");
        stringBuilder.append(realmGet$longitude() != null ? realmGet$longitude() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{company:");
        stringBuilder.append(realmGet$company() != null ? realmGet$company() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{country:");
        stringBuilder.append(realmGet$country() != null ? realmGet$country() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isFriend:");
        stringBuilder.append(realmGet$isFriend());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isBlacklist:");
        stringBuilder.append(realmGet$isBlacklist());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tag_type:");
        stringBuilder.append(realmGet$tag_type());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tag_num:");
        stringBuilder.append(realmGet$tag_num());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{user_id:");
        stringBuilder.append(realmGet$user_id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{email:");
        stringBuilder.append(realmGet$email() != null ? realmGet$email() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{address:");
        stringBuilder.append(realmGet$address() != null ? realmGet$address() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{detail:");
        stringBuilder.append(realmGet$detail() != null ? realmGet$detail() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{visit_num:");
        stringBuilder.append(realmGet$visit_num() != null ? realmGet$visit_num() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fans:");
        stringBuilder.append(realmGet$fans() != null ? realmGet$fans() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{follows:");
        stringBuilder.append(realmGet$follows() != null ? realmGet$follows() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{can_lang:");
        stringBuilder.append(realmGet$can_lang() != null ? realmGet$can_lang() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{study_lang:");
        stringBuilder.append(realmGet$study_lang() != null ? realmGet$study_lang() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{purpose:");
        stringBuilder.append(realmGet$purpose() != null ? realmGet$purpose() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{is_open:");
        stringBuilder.append(realmGet$is_open() != null ? realmGet$is_open() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{visiters:");
        stringBuilder.append(realmGet$visiters() != null ? realmGet$visiters() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{distance:");
        stringBuilder.append(realmGet$distance() != null ? realmGet$distance() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{upvoteTime:");
        stringBuilder.append(realmGet$upvoteTime() != null ? realmGet$upvoteTime() : "null");
        stringBuilder.append("}");
        // There is no comma after upvoteTime; a separator is appended after every field except the
        // last.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns proxyState without the lazy initialization the accessors do. copyOrUpdate, insert
     * and insertList call it on incoming objects to reach d() and e().
     */
    @Override
    public W a() {
        return proxyState;
    }

    /**
     * Creates the class_ContactDBBean table with 42 columns when sharedRealm.c reports it missing.
     * Otherwise it returns the existing table without inspecting its columns, since validateTable
     * does that checking separately.
     */
    public static Table createTable(SharedRealm sharedRealm) {
        if (!sharedRealm.c("class_ContactDBBean")) {
            // Column order matches fieldNames and createRealmObjectSchema. The boolean is true for
            // every STRING column and false for every INTEGER and BOOLEAN one, which is the same
            // split that validateTable tests with table.k.
            Table table = sharedRealm.b("class_ContactDBBean");
            table.a(RealmFieldType.STRING, "avatar", true);
            table.a(RealmFieldType.STRING, "city", true);
            table.a(RealmFieldType.INTEGER, "tip", false);
            table.a(RealmFieldType.STRING, "nickname", true);
            table.a(RealmFieldType.STRING, "name", true);
            table.a(RealmFieldType.STRING, "lang", true);
            table.a(RealmFieldType.STRING, "msg_token", true);
            table.a(RealmFieldType.STRING, "province", true);
            table.a(RealmFieldType.STRING, "latitude", true);
            table.a(RealmFieldType.INTEGER, "status", false);
            table.a(RealmFieldType.STRING, "business", true);
            table.a(RealmFieldType.STRING, "call_token", true);
            table.a(RealmFieldType.STRING, "country_code", true);
            table.a(RealmFieldType.STRING, "updated", true);
            table.a(RealmFieldType.STRING, "job", true);
            table.a(RealmFieldType.INTEGER, "id", false);
            table.a(RealmFieldType.INTEGER, "phone_type", false);
            table.a(RealmFieldType.STRING, "phone", true);
            table.a(RealmFieldType.STRING, "fullname", true);
            table.a(RealmFieldType.STRING, "created", true);
            table.a(RealmFieldType.INTEGER, "sex", false);
            table.a(RealmFieldType.STRING, "longitude", true);
            table.a(RealmFieldType.STRING, "company", true);
            table.a(RealmFieldType.STRING, "country", true);
            table.a(RealmFieldType.BOOLEAN, "isFriend", false);
            table.a(RealmFieldType.BOOLEAN, "isBlacklist", false);
            table.a(RealmFieldType.INTEGER, "tag_type", false);
            table.a(RealmFieldType.INTEGER, "tag_num", false);
            // user_id is added like any other INTEGER column; its extra setup happens only after
            // all columns exist.
            table.a(RealmFieldType.INTEGER, "user_id", false);
            table.a(RealmFieldType.STRING, "email", true);
            table.a(RealmFieldType.STRING, "address", true);
            table.a(RealmFieldType.STRING, "detail", true);
            table.a(RealmFieldType.STRING, "visit_num", true);
            table.a(RealmFieldType.STRING, "fans", true);
            table.a(RealmFieldType.STRING, "follows", true);
            table.a(RealmFieldType.STRING, "can_lang", true);
            table.a(RealmFieldType.STRING, "study_lang", true);
            table.a(RealmFieldType.STRING, "purpose", true);
            table.a(RealmFieldType.STRING, "is_open", true);
            table.a(RealmFieldType.STRING, "visiters", true);
            table.a(RealmFieldType.STRING, "distance", true);
            table.a(RealmFieldType.STRING, "upvoteTime", true);
            // Both calls come after the 42 columns are added: first with the user_id column index
            // from table.a, then with its name. validateTable later requires table.h() to equal
            // that index and table.j to hold for it.
            table.b(table.a("user_id"));
            table.c("user_id");
            return table;
        }
        // The same sharedRealm.b call is made on both paths; which path runs depends only on
        // sharedRealm.c.
        return sharedRealm.b("class_ContactDBBean");
    }

    /**
     * Checks an existing table against the 42 expected fields and returns the resolved column
     * indices. At the first problem it throws RealmMigrationNeededException, carrying
     * sharedRealm.w(). Problems are a missing table, too few columns, or extra columns unless
     * allowExtraColumns. For each field they are a missing name, a wrong RealmFieldType, or a
     * table.k result that does not suit the field. Checks run in schema order, so only the first
     * mismatch is reported.
     */
    public static ContactDBBeanColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.c("class_ContactDBBean")) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "The 'ContactDBBean' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_ContactDBBean");
        final long columnCount = table.e();
        // The count is checked before anything else. Example: 41 columns throws the less-than
        // message; 43 with allowExtraColumns true only logs through RealmLog.a and continues; 43
        // with it false throws.
        if (columnCount != 42) {
            if (columnCount < 42) {
                throw new RealmMigrationNeededException(sharedRealm.w(), "Field count is less than expected - expected 42 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.a("Field count is more than expected - expected 42 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.w(), "Field count is more than expected - expected 42 but was " + columnCount);
            }
        }
        // Maps the key from table.e(i) to the RealmFieldType from table.f(i) for each i from 0 to
        // columnCount - 1. The presence and type checks below are therefore by name and do not
        // depend on column order. Extra columns also land in this map but are never queried.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.e(i), table.f(i));
        }
        // Built before any per-field check, from sharedRealm.w() and the table. Every index passed
        // to table.k below comes from this object, which is returned only if all checks pass.
        final ContactDBBeanColumnInfo columnInfo = new ContactDBBeanColumnInfo(sharedRealm.w(), table);
        // Each field gets up to three checks in a fixed order: it must be present in columnTypes,
        // have the expected RealmFieldType, and then pass the table.k test on its index.
        if (!columnTypes.containsKey("avatar")) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Missing field 'avatar' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("avatar") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Invalid type 'String' for field 'avatar' in existing Realm file.");
        }
        // For STRING fields this test throws when table.k is false. For INTEGER and BOOLEAN
        // fields, such as tip just below, the test is inverted and throws when table.k is true.
        if (!table.k(columnInfo.avatarIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Field 'avatar' is required. Either set @Required to field 'avatar' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("city")) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Missing field 'city' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("city") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Invalid type 'String' for field 'city' in existing Realm file.");
        }
        if (!table.k(columnInfo.cityIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Field 'city' is required. Either set @Required to field 'city' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("tip")) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Missing field 'tip' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("tip") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Invalid type 'int' for field 'tip' in existing Realm file.");
        }
        // The first primitive field. From here on, int and boolean fields fail when table.k
        // returns true for their index.
        if (table.k(columnInfo.tipIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Field 'tip' does support null values in the existing Realm file. Use corresponding boxed type for field 'tip' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("nickname")) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Missing field 'nickname' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("nickname") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Invalid type 'String' for field 'nickname' in existing Realm file.");
        }
        if (!table.k(columnInfo.nicknameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Field 'nickname' is required. Either set @Required to field 'nickname' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("name")) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Missing field 'name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Invalid type 'String' for field 'name' in existing Realm file.");
        }
        if (!table.k(columnInfo.nameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Field 'name' is required. Either set @Required to field 'name' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("lang")) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Missing field 'lang' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("lang") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Invalid type 'String' for field 'lang' in existing Realm file.");
        }
        if (!table.k(columnInfo.langIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Field 'lang' is required. Either set @Required to field 'lang' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("msg_token")) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Missing field 'msg_token' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("msg_token") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Invalid type 'String' for field 'msg_token' in existing Realm file.");
        }
        if (!table.k(columnInfo.msg_tokenIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Field 'msg_token' is required. Either set @Required to field 'msg_token' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("province")) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Missing field 'province' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("province") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Invalid type 'String' for field 'province' in existing Realm file.");
        }
        if (!table.k(columnInfo.provinceIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Field 'province' is required. Either set @Required to field 'province' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("latitude")) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Missing field 'latitude' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("latitude") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Invalid type 'String' for field 'latitude' in existing Realm file.");
        }
        if (!table.k(columnInfo.latitudeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Field 'latitude' is required. Either set @Required to field 'latitude' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("status")) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Missing field 'status' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("status") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Invalid type 'int' for field 'status' in existing Realm file.");
        }
        if (table.k(columnInfo.statusIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Field 'status' does support null values in the existing Realm file. Use corresponding boxed type for field 'status' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("business")) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Missing field 'business' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("business") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Invalid type 'String' for field 'business' in existing Realm file.");
        }
        if (!table.k(columnInfo.businessIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Field 'business' is required. Either set @Required to field 'business' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("call_token")) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Missing field 'call_token' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("call_token") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Invalid type 'String' for field 'call_token' in existing Realm file.");
        }
        if (!table.k(columnInfo.call_tokenIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Field 'call_token' is required. Either set @Required to field 'call_token' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("country_code")) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Missing field 'country_code' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("country_code") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Invalid type 'String' for field 'country_code' in existing Realm file.");
        }
        if (!table.k(columnInfo.country_codeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Field 'country_code' is required. Either set @Required to field 'country_code' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("updated")) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Missing field 'updated' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("updated") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Invalid type 'String' for field 'updated' in existing Realm file.");
        }
        if (!table.k(columnInfo.updatedIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Field 'updated' is required. Either set @Required to field 'updated' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("job")) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Missing field 'job' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("job") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Invalid type 'String' for field 'job' in existing Realm file.");
        }
        if (!table.k(columnInfo.jobIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Field 'job' is required. Either set @Required to field 'job' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Invalid type 'int' for field 'id' in existing Realm file.");
        }
        if (table.k(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Field 'id' does support null values in the existing Realm file. Use corresponding boxed type for field 'id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("phone_type")) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Missing field 'phone_type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("phone_type") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Invalid type 'int' for field 'phone_type' in existing Realm file.");
        }
        if (table.k(columnInfo.phone_typeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Field 'phone_type' does support null values in the existing Realm file. Use corresponding boxed type for field 'phone_type' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("phone")) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Missing field 'phone' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("phone") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Invalid type 'String' for field 'phone' in existing Realm file.");
        }
        if (!table.k(columnInfo.phoneIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Field 'phone' is required. Either set @Required to field 'phone' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("fullname")) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Missing field 'fullname' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fullname") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Invalid type 'String' for field 'fullname' in existing Realm file.");
        }
        if (!table.k(columnInfo.fullnameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Field 'fullname' is required. Either set @Required to field 'fullname' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("created")) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Missing field 'created' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("created") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Invalid type 'String' for field 'created' in existing Realm file.");
        }
        if (!table.k(columnInfo.createdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Field 'created' is required. Either set @Required to field 'created' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("sex")) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Missing field 'sex' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sex") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Invalid type 'int' for field 'sex' in existing Realm file.");
        }
        if (table.k(columnInfo.sexIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Field 'sex' does support null values in the existing Realm file. Use corresponding boxed type for field 'sex' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("longitude")) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Missing field 'longitude' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("longitude") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Invalid type 'String' for field 'longitude' in existing Realm file.");
        }
        if (!table.k(columnInfo.longitudeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Field 'longitude' is required. Either set @Required to field 'longitude' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("company")) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Missing field 'company' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("company") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Invalid type 'String' for field 'company' in existing Realm file.");
        }
        if (!table.k(columnInfo.companyIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Field 'company' is required. Either set @Required to field 'company' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("country")) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Missing field 'country' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("country") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Invalid type 'String' for field 'country' in existing Realm file.");
        }
        if (!table.k(columnInfo.countryIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Field 'country' is required. Either set @Required to field 'country' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isFriend")) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Missing field 'isFriend' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isFriend") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Invalid type 'boolean' for field 'isFriend' in existing Realm file.");
        }
        if (table.k(columnInfo.isFriendIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Field 'isFriend' does support null values in the existing Realm file. Use corresponding boxed type for field 'isFriend' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isBlacklist")) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Missing field 'isBlacklist' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isBlacklist") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Invalid type 'boolean' for field 'isBlacklist' in existing Realm file.");
        }
        if (table.k(columnInfo.isBlacklistIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Field 'isBlacklist' does support null values in the existing Realm file. Use corresponding boxed type for field 'isBlacklist' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("tag_type")) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Missing field 'tag_type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("tag_type") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Invalid type 'int' for field 'tag_type' in existing Realm file.");
        }
        if (table.k(columnInfo.tag_typeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Field 'tag_type' does support null values in the existing Realm file. Use corresponding boxed type for field 'tag_type' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("tag_num")) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Missing field 'tag_num' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("tag_num") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Invalid type 'int' for field 'tag_num' in existing Realm file.");
        }
        if (table.k(columnInfo.tag_numIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Field 'tag_num' does support null values in the existing Realm file. Use corresponding boxed type for field 'tag_num' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("user_id")) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Missing field 'user_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("user_id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Invalid type 'int' for field 'user_id' in existing Realm file.");
        }
        // user_id has its own check. It throws IllegalStateException rather than
        // RealmMigrationNeededException, and only when table.k is true for its column and table.c
        // on it returns something other than -1L. If table.k is true and table.c gives -1L,
        // validation continues.
        if (table.k(columnInfo.user_idIndex) && table.c(columnInfo.user_idIndex) != -1L) {
            throw new IllegalStateException("Cannot migrate an object with null value in field 'user_id'. Either maintain the same type for primary key field 'user_id', or remove the object with null value before migration.");
        }
        // Compares table.h(), which copyOrUpdate and insert use as pkColumnIndex, with the user_id
        // index from table.a. A mismatch throws.
        if (table.h() != table.a("user_id")) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Primary key not defined for field 'user_id' in existing Realm file. Add @PrimaryKey.");
        }
        // The column found by table.a("user_id") must also pass table.j, or the index message is
        // thrown.
        if (!table.j(table.a("user_id"))) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Index not defined for field 'user_id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("email")) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Missing field 'email' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("email") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Invalid type 'String' for field 'email' in existing Realm file.");
        }
        if (!table.k(columnInfo.emailIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Field 'email' is required. Either set @Required to field 'email' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("address")) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Missing field 'address' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("address") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Invalid type 'String' for field 'address' in existing Realm file.");
        }
        if (!table.k(columnInfo.addressIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Field 'address' is required. Either set @Required to field 'address' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("detail")) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Missing field 'detail' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("detail") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Invalid type 'String' for field 'detail' in existing Realm file.");
        }
        if (!table.k(columnInfo.detailIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Field 'detail' is required. Either set @Required to field 'detail' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("visit_num")) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Missing field 'visit_num' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("visit_num") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Invalid type 'String' for field 'visit_num' in existing Realm file.");
        }
        if (!table.k(columnInfo.visit_numIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Field 'visit_num' is required. Either set @Required to field 'visit_num' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("fans")) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Missing field 'fans' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fans") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Invalid type 'String' for field 'fans' in existing Realm file.");
        }
        if (!table.k(columnInfo.fansIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Field 'fans' is required. Either set @Required to field 'fans' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("follows")) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Missing field 'follows' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("follows") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Invalid type 'String' for field 'follows' in existing Realm file.");
        }
        if (!table.k(columnInfo.followsIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Field 'follows' is required. Either set @Required to field 'follows' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("can_lang")) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Missing field 'can_lang' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("can_lang") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Invalid type 'String' for field 'can_lang' in existing Realm file.");
        }
        if (!table.k(columnInfo.can_langIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Field 'can_lang' is required. Either set @Required to field 'can_lang' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("study_lang")) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Missing field 'study_lang' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("study_lang") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Invalid type 'String' for field 'study_lang' in existing Realm file.");
        }
        if (!table.k(columnInfo.study_langIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Field 'study_lang' is required. Either set @Required to field 'study_lang' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("purpose")) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Missing field 'purpose' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("purpose") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Invalid type 'String' for field 'purpose' in existing Realm file.");
        }
        if (!table.k(columnInfo.purposeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Field 'purpose' is required. Either set @Required to field 'purpose' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("is_open")) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Missing field 'is_open' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("is_open") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Invalid type 'String' for field 'is_open' in existing Realm file.");
        }
        if (!table.k(columnInfo.is_openIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Field 'is_open' is required. Either set @Required to field 'is_open' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("visiters")) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Missing field 'visiters' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("visiters") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Invalid type 'String' for field 'visiters' in existing Realm file.");
        }
        if (!table.k(columnInfo.visitersIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Field 'visiters' is required. Either set @Required to field 'visiters' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("distance")) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Missing field 'distance' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("distance") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Invalid type 'String' for field 'distance' in existing Realm file.");
        }
        if (!table.k(columnInfo.distanceIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Field 'distance' is required. Either set @Required to field 'distance' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("upvoteTime")) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Missing field 'upvoteTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("upvoteTime") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Invalid type 'String' for field 'upvoteTime' in existing Realm file.");
        }
        if (!table.k(columnInfo.upvoteTimeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.w(), "Field 'upvoteTime' is required. Either set @Required to field 'upvoteTime' or migrate using RealmObjectSchema.setNullable().");
        }
        // Reached only when every field has passed all of its checks.
        return columnInfo;
    }

    /**
     * Returns the same table name that createTable and validateTable pass to sharedRealm; all
     * three must change together.
     */
    public static String getTableName() {
        return "class_ContactDBBean";
    }

    /**
     * Creates a new managed row for newObject and copies every field except user_id into it
     * through the proxy setters. The cache is checked first, so an object already copied in this
     * operation does not get a second row.
     */
    public static ContactDBBean copy(Realm realm, ContactDBBean newObject, boolean update, Map<ka, io.realm.internal.i> cache) {
        io.realm.internal.i cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ContactDBBean) cachedRealmObject;
        } else {
            // The row is created by realm.a with user_id as its key, false and an empty list. The
            // update parameter is not read anywhere in this method.
            ContactDBBean realmObject = realm.a(ContactDBBean.class, ((p) newObject).realmGet$user_id(), false, Collections.<String>emptyList());
            // Cached before the field copies, so if a setter throws partway through, the cache
            // still maps newObject to the partly filled object.
            cache.put(newObject, (io.realm.internal.i) realmObject);
            ((p) realmObject).realmSet$avatar(((p) newObject).realmGet$avatar());
            ((p) realmObject).realmSet$city(((p) newObject).realmGet$city());
            ((p) realmObject).realmSet$tip(((p) newObject).realmGet$tip());
            ((p) realmObject).realmSet$nickname(((p) newObject).realmGet$nickname());
            ((p) realmObject).realmSet$name(((p) newObject).realmGet$name());
            ((p) realmObject).realmSet$lang(((p) newObject).realmGet$lang());
            ((p) realmObject).realmSet$msg_token(((p) newObject).realmGet$msg_token());
            ((p) realmObject).realmSet$province(((p) newObject).realmGet$province());
            ((p) realmObject).realmSet$latitude(((p) newObject).realmGet$latitude());
            ((p) realmObject).realmSet$status(((p) newObject).realmGet$status());
            ((p) realmObject).realmSet$business(((p) newObject).realmGet$business());
            ((p) realmObject).realmSet$call_token(((p) newObject).realmGet$call_token());
            ((p) realmObject).realmSet$country_code(((p) newObject).realmGet$country_code());
            ((p) realmObject).realmSet$updated(((p) newObject).realmGet$updated());
            ((p) realmObject).realmSet$job(((p) newObject).realmGet$job());
            ((p) realmObject).realmSet$id(((p) newObject).realmGet$id());
            ((p) realmObject).realmSet$phone_type(((p) newObject).realmGet$phone_type());
            ((p) realmObject).realmSet$phone(((p) newObject).realmGet$phone());
            ((p) realmObject).realmSet$fullname(((p) newObject).realmGet$fullname());
            ((p) realmObject).realmSet$created(((p) newObject).realmGet$created());
            ((p) realmObject).realmSet$sex(((p) newObject).realmGet$sex());
            ((p) realmObject).realmSet$longitude(((p) newObject).realmGet$longitude());
            ((p) realmObject).realmSet$company(((p) newObject).realmGet$company());
            ((p) realmObject).realmSet$country(((p) newObject).realmGet$country());
            ((p) realmObject).realmSet$isFriend(((p) newObject).realmGet$isFriend());
            ((p) realmObject).realmSet$isBlacklist(((p) newObject).realmGet$isBlacklist());
            ((p) realmObject).realmSet$tag_type(((p) newObject).realmGet$tag_type());
            ((p) realmObject).realmSet$tag_num(((p) newObject).realmGet$tag_num());
            ((p) realmObject).realmSet$email(((p) newObject).realmGet$email());
            ((p) realmObject).realmSet$address(((p) newObject).realmGet$address());
            ((p) realmObject).realmSet$detail(((p) newObject).realmGet$detail());
            ((p) realmObject).realmSet$visit_num(((p) newObject).realmGet$visit_num());
            ((p) realmObject).realmSet$fans(((p) newObject).realmGet$fans());
            ((p) realmObject).realmSet$follows(((p) newObject).realmGet$follows());
            ((p) realmObject).realmSet$can_lang(((p) newObject).realmGet$can_lang());
            ((p) realmObject).realmSet$study_lang(((p) newObject).realmGet$study_lang());
            ((p) realmObject).realmSet$purpose(((p) newObject).realmGet$purpose());
            ((p) realmObject).realmSet$is_open(((p) newObject).realmGet$is_open());
            ((p) realmObject).realmSet$visiters(((p) newObject).realmGet$visiters());
            ((p) realmObject).realmSet$distance(((p) newObject).realmGet$distance());
            ((p) realmObject).realmSet$upvoteTime(((p) newObject).realmGet$upvoteTime());
            // user_id is not among the copies above; the row was created with it, and
            // realmSet$user_id never writes that column.
            return realmObject;
        }
    }

    /**
     * Writes object into realm through Table native calls without creating a proxy, and returns
     * the row index. It finds the row with the same user_id, or creates one, records it in cache,
     * then writes the other 41 fields. Example: user_id 7 already at row 3 returns 3 after
     * overwriting row 3. Null strings in the bean become nulls in the row, so none of row 3's old
     * string values survive.
     */
    public static long insert(Realm realm, ContactDBBean object, Map<ka, Long> cache) {
        // A proxy already in this realm, judged by equals on z(), is not rewritten. Its own row
        // index is returned, and cache is not updated.
        if (object instanceof io.realm.internal.i && ((io.realm.internal.i) object).a().d() != null && ((io.realm.internal.i) object).a().d().z().equals(realm.z())) {
            return ((io.realm.internal.i) object).a().e().getIndex();
        }
        Table table = realm.a(ContactDBBean.class);
        // The native pointer, column info and pkColumnIndex are fetched once and reused for every
        // write below.
        long tableNativePtr = table.g();
        ContactDBBeanColumnInfo columnInfo = (ContactDBBeanColumnInfo) realm.g_3.a(ContactDBBean.class);
        long pkColumnIndex = table.h();
        // Integer.valueOf always returns an object, so this is never null and the search below
        // always runs.
        Number primaryKeyValue = Integer.valueOf(((p) object).realmGet$user_id());
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((p) object).realmGet$user_id());
        }
        // -1L means no row holds this user_id. table.a then creates one from the boxed key, with
        // false as the second argument.
        if (rowIndex == -1L) {
            rowIndex = table.a(Integer.valueOf(((p) object).realmGet$user_id()), false);
        }
        // Stored before the field writes, so the mapping exists even if a later write throws.
        cache.put(object, rowIndex);
        String realmGet$avatar = ((p) object).realmGet$avatar();
        if (realmGet$avatar != null) {
            // Every string follows one rule: nativeSetString for a value and nativeSetNull for
            // null. Each native call passes false as the last argument.
            Table.nativeSetString(tableNativePtr, columnInfo.avatarIndex, rowIndex, realmGet$avatar, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.avatarIndex, rowIndex, false);
        }
        String realmGet$city = ((p) object).realmGet$city();
        if (realmGet$city != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cityIndex, rowIndex, realmGet$city, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cityIndex, rowIndex, false);
        }
        // Int fields are widened to long for nativeSetLong; booleans use nativeSetBoolean further
        // down.
        Table.nativeSetLong(tableNativePtr, columnInfo.tipIndex, rowIndex, ((p) object).realmGet$tip(), false);
        String realmGet$nickname = ((p) object).realmGet$nickname();
        if (realmGet$nickname != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nicknameIndex, rowIndex, realmGet$nickname, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nicknameIndex, rowIndex, false);
        }
        String realmGet$name = ((p) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        String realmGet$lang = ((p) object).realmGet$lang();
        if (realmGet$lang != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.langIndex, rowIndex, realmGet$lang, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.langIndex, rowIndex, false);
        }
        String realmGet$msg_token = ((p) object).realmGet$msg_token();
        if (realmGet$msg_token != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.msg_tokenIndex, rowIndex, realmGet$msg_token, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.msg_tokenIndex, rowIndex, false);
        }
        String realmGet$province = ((p) object).realmGet$province();
        if (realmGet$province != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.provinceIndex, rowIndex, realmGet$province, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.provinceIndex, rowIndex, false);
        }
        String realmGet$latitude = ((p) object).realmGet$latitude();
        if (realmGet$latitude != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.latitudeIndex, rowIndex, realmGet$latitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.latitudeIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, ((p) object).realmGet$status(), false);
        String realmGet$business = ((p) object).realmGet$business();
        if (realmGet$business != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.businessIndex, rowIndex, realmGet$business, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.businessIndex, rowIndex, false);
        }
        String realmGet$call_token = ((p) object).realmGet$call_token();
        if (realmGet$call_token != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.call_tokenIndex, rowIndex, realmGet$call_token, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.call_tokenIndex, rowIndex, false);
        }
        String realmGet$country_code = ((p) object).realmGet$country_code();
        if (realmGet$country_code != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.country_codeIndex, rowIndex, realmGet$country_code, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.country_codeIndex, rowIndex, false);
        }
        String realmGet$updated = ((p) object).realmGet$updated();
        if (realmGet$updated != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.updatedIndex, rowIndex, realmGet$updated, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.updatedIndex, rowIndex, false);
        }
        String realmGet$job = ((p) object).realmGet$job();
        if (realmGet$job != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.jobIndex, rowIndex, realmGet$job, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.jobIndex, rowIndex, false);
        }
        // id is written like any other integer and has no link to the key column.
        Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, ((p) object).realmGet$id(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.phone_typeIndex, rowIndex, ((p) object).realmGet$phone_type(), false);
        String realmGet$phone = ((p) object).realmGet$phone();
        if (realmGet$phone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.phoneIndex, rowIndex, realmGet$phone, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.phoneIndex, rowIndex, false);
        }
        String realmGet$fullname = ((p) object).realmGet$fullname();
        if (realmGet$fullname != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fullnameIndex, rowIndex, realmGet$fullname, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fullnameIndex, rowIndex, false);
        }
        String realmGet$created = ((p) object).realmGet$created();
        if (realmGet$created != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.createdIndex, rowIndex, realmGet$created, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.createdIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.sexIndex, rowIndex, ((p) object).realmGet$sex(), false);
        String realmGet$longitude = ((p) object).realmGet$longitude();
        if (realmGet$longitude != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.longitudeIndex, rowIndex, realmGet$longitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.longitudeIndex, rowIndex, false);
        }
        String realmGet$company = ((p) object).realmGet$company();
        if (realmGet$company != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.companyIndex, rowIndex, realmGet$company, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.companyIndex, rowIndex, false);
        }
        String realmGet$country = ((p) object).realmGet$country();
        if (realmGet$country != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countryIndex, rowIndex, realmGet$country, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.countryIndex, rowIndex, false);
        }
        // Both boolean flags are written on every insert, so a bean with false overwrites a stored
        // true.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isFriendIndex, rowIndex, ((p) object).realmGet$isFriend(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isBlacklistIndex, rowIndex, ((p) object).realmGet$isBlacklist(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.tag_typeIndex, rowIndex, ((p) object).realmGet$tag_type(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.tag_numIndex, rowIndex, ((p) object).realmGet$tag_num(), false);
        String realmGet$email = ((p) object).realmGet$email();
        if (realmGet$email != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.emailIndex, rowIndex, realmGet$email, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.emailIndex, rowIndex, false);
        }
        String realmGet$address = ((p) object).realmGet$address();
        if (realmGet$address != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.addressIndex, rowIndex, realmGet$address, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.addressIndex, rowIndex, false);
        }
        String realmGet$detail = ((p) object).realmGet$detail();
        if (realmGet$detail != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.detailIndex, rowIndex, realmGet$detail, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.detailIndex, rowIndex, false);
        }
        String realmGet$visit_num = ((p) object).realmGet$visit_num();
        if (realmGet$visit_num != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.visit_numIndex, rowIndex, realmGet$visit_num, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.visit_numIndex, rowIndex, false);
        }
        String realmGet$fans = ((p) object).realmGet$fans();
        if (realmGet$fans != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fansIndex, rowIndex, realmGet$fans, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fansIndex, rowIndex, false);
        }
        String realmGet$follows = ((p) object).realmGet$follows();
        if (realmGet$follows != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.followsIndex, rowIndex, realmGet$follows, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.followsIndex, rowIndex, false);
        }
        String realmGet$can_lang = ((p) object).realmGet$can_lang();
        if (realmGet$can_lang != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.can_langIndex, rowIndex, realmGet$can_lang, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.can_langIndex, rowIndex, false);
        }
        String realmGet$study_lang = ((p) object).realmGet$study_lang();
        if (realmGet$study_lang != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.study_langIndex, rowIndex, realmGet$study_lang, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.study_langIndex, rowIndex, false);
        }
        String realmGet$purpose = ((p) object).realmGet$purpose();
        if (realmGet$purpose != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.purposeIndex, rowIndex, realmGet$purpose, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.purposeIndex, rowIndex, false);
        }
        String realmGet$is_open = ((p) object).realmGet$is_open();
        if (realmGet$is_open != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.is_openIndex, rowIndex, realmGet$is_open, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.is_openIndex, rowIndex, false);
        }
        String realmGet$visiters = ((p) object).realmGet$visiters();
        if (realmGet$visiters != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.visitersIndex, rowIndex, realmGet$visiters, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.visitersIndex, rowIndex, false);
        }
        String realmGet$distance = ((p) object).realmGet$distance();
        if (realmGet$distance != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.distanceIndex, rowIndex, realmGet$distance, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.distanceIndex, rowIndex, false);
        }
        String realmGet$upvoteTime = ((p) object).realmGet$upvoteTime();
        if (realmGet$upvoteTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.upvoteTimeIndex, rowIndex, realmGet$upvoteTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.upvoteTimeIndex, rowIndex, false);
        }
        // The returned index is either the row that already held this user_id or the one just
        // created.
        return rowIndex;
    }

    /**
     * Batch form of insert over an iterator. Table, native pointer, column info and pkColumnIndex
     * are fetched once before the loop. A cached object is skipped, a same-realm proxy only has
     * its row index cached, and every other object is found or created by user_id and fully
     * written. Two distinct beans with the same user_id map to one row, and the later one's values
     * win. Nothing is returned; callers read row indices from cache.
     */
    public static void insertList(Realm realm, Iterator<? extends ka> objects, Map<ka, Long> cache) {
        Table table = realm.a(ContactDBBean.class);
        long tableNativePtr = table.g();
        ContactDBBeanColumnInfo columnInfo = (ContactDBBeanColumnInfo) realm.g_3.a(ContactDBBean.class);
        long pkColumnIndex = table.h();
        // Declared outside the loop and reassigned per element. An element that is not a
        // ContactDBBean fails this cast with ClassCastException.
        ContactDBBean object = null;
        while (objects.hasNext()) {
            object = (ContactDBBean) objects.next();
            // The skip is keyed on the object, so a bean appearing twice in the iterator is
            // written only on its first occurrence.
            if(!cache.containsKey(object)) {
                if (object instanceof io.realm.internal.i && ((io.realm.internal.i) object).a().d() != null && ((io.realm.internal.i) object).a().d().z().equals(realm.z())) {
                    // The existing proxy's own index is cached, and continue skips all writes for
                    // it.
                    cache.put(object, ((io.realm.internal.i) object).a().e().getIndex());
                    continue;
                }
                long rowIndex = -1L;
                Number primaryKeyValue = Integer.valueOf(((p) object).realmGet$user_id());
                if (primaryKeyValue != null) {
                    // The search is repeated per element, so a row created for an earlier element
                    // with the same user_id is found and overwritten here.
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((p) object).realmGet$user_id());
                }
                if (rowIndex == -1L) {
                    rowIndex = table.a(Integer.valueOf(((p) object).realmGet$user_id()), false);
                }
                // Cached before the writes, as in insert.
                cache.put(object, rowIndex);
                String realmGet$avatar = ((p) object).realmGet$avatar();
                if (realmGet$avatar != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.avatarIndex, rowIndex, realmGet$avatar, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.avatarIndex, rowIndex, false);
                }
                String realmGet$city = ((p) object).realmGet$city();
                if (realmGet$city != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.cityIndex, rowIndex, realmGet$city, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.cityIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.tipIndex, rowIndex, ((p) object).realmGet$tip(), false);
                String realmGet$nickname = ((p) object).realmGet$nickname();
                if (realmGet$nickname != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nicknameIndex, rowIndex, realmGet$nickname, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nicknameIndex, rowIndex, false);
                }
                String realmGet$name = ((p) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
                }
                String realmGet$lang = ((p) object).realmGet$lang();
                if (realmGet$lang != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.langIndex, rowIndex, realmGet$lang, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.langIndex, rowIndex, false);
                }
                String realmGet$msg_token = ((p) object).realmGet$msg_token();
                if (realmGet$msg_token != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.msg_tokenIndex, rowIndex, realmGet$msg_token, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.msg_tokenIndex, rowIndex, false);
                }
                String realmGet$province = ((p) object).realmGet$province();
                if (realmGet$province != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.provinceIndex, rowIndex, realmGet$province, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.provinceIndex, rowIndex, false);
                }
                String realmGet$latitude = ((p) object).realmGet$latitude();
                if (realmGet$latitude != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.latitudeIndex, rowIndex, realmGet$latitude, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.latitudeIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, ((p) object).realmGet$status(), false);
                String realmGet$business = ((p) object).realmGet$business();
                if (realmGet$business != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.businessIndex, rowIndex, realmGet$business, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.businessIndex, rowIndex, false);
                }
                String realmGet$call_token = ((p) object).realmGet$call_token();
                if (realmGet$call_token != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.call_tokenIndex, rowIndex, realmGet$call_token, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.call_tokenIndex, rowIndex, false);
                }
                String realmGet$country_code = ((p) object).realmGet$country_code();
                if (realmGet$country_code != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.country_codeIndex, rowIndex, realmGet$country_code, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.country_codeIndex, rowIndex, false);
                }
                String realmGet$updated = ((p) object).realmGet$updated();
                if (realmGet$updated != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.updatedIndex, rowIndex, realmGet$updated, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.updatedIndex, rowIndex, false);
                }
                String realmGet$job = ((p) object).realmGet$job();
                if (realmGet$job != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.jobIndex, rowIndex, realmGet$job, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.jobIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, ((p) object).realmGet$id(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.phone_typeIndex, rowIndex, ((p) object).realmGet$phone_type(), false);
                String realmGet$phone = ((p) object).realmGet$phone();
                if (realmGet$phone != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.phoneIndex, rowIndex, realmGet$phone, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.phoneIndex, rowIndex, false);
                }
                String realmGet$fullname = ((p) object).realmGet$fullname();
                if (realmGet$fullname != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.fullnameIndex, rowIndex, realmGet$fullname, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.fullnameIndex, rowIndex, false);
                }
                String realmGet$created = ((p) object).realmGet$created();
                if (realmGet$created != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.createdIndex, rowIndex, realmGet$created, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.createdIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.sexIndex, rowIndex, ((p) object).realmGet$sex(), false);
                String realmGet$longitude = ((p) object).realmGet$longitude();
                if (realmGet$longitude != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.longitudeIndex, rowIndex, realmGet$longitude, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.longitudeIndex, rowIndex, false);
                }
                String realmGet$company = ((p) object).realmGet$company();
                if (realmGet$company != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.companyIndex, rowIndex, realmGet$company, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.companyIndex, rowIndex, false);
                }
                String realmGet$country = ((p) object).realmGet$country();
                if (realmGet$country != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.countryIndex, rowIndex, realmGet$country, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.countryIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isFriendIndex, rowIndex, ((p) object).realmGet$isFriend(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isBlacklistIndex, rowIndex, ((p) object).realmGet$isBlacklist(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.tag_typeIndex, rowIndex, ((p) object).realmGet$tag_type(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.tag_numIndex, rowIndex, ((p) object).realmGet$tag_num(), false);
                String realmGet$email = ((p) object).realmGet$email();
                if (realmGet$email != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.emailIndex, rowIndex, realmGet$email, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.emailIndex, rowIndex, false);
                }
                String realmGet$address = ((p) object).realmGet$address();
                if (realmGet$address != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.addressIndex, rowIndex, realmGet$address, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.addressIndex, rowIndex, false);
                }
                String realmGet$detail = ((p) object).realmGet$detail();
                if (realmGet$detail != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.detailIndex, rowIndex, realmGet$detail, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.detailIndex, rowIndex, false);
                }
                String realmGet$visit_num = ((p) object).realmGet$visit_num();
                if (realmGet$visit_num != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.visit_numIndex, rowIndex, realmGet$visit_num, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.visit_numIndex, rowIndex, false);
                }
                String realmGet$fans = ((p) object).realmGet$fans();
                if (realmGet$fans != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.fansIndex, rowIndex, realmGet$fans, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.fansIndex, rowIndex, false);
                }
                String realmGet$follows = ((p) object).realmGet$follows();
                if (realmGet$follows != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.followsIndex, rowIndex, realmGet$follows, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.followsIndex, rowIndex, false);
                }
                String realmGet$can_lang = ((p) object).realmGet$can_lang();
                if (realmGet$can_lang != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.can_langIndex, rowIndex, realmGet$can_lang, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.can_langIndex, rowIndex, false);
                }
                String realmGet$study_lang = ((p) object).realmGet$study_lang();
                if (realmGet$study_lang != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.study_langIndex, rowIndex, realmGet$study_lang, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.study_langIndex, rowIndex, false);
                }
                String realmGet$purpose = ((p) object).realmGet$purpose();
                if (realmGet$purpose != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.purposeIndex, rowIndex, realmGet$purpose, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.purposeIndex, rowIndex, false);
                }
                String realmGet$is_open = ((p) object).realmGet$is_open();
                if (realmGet$is_open != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.is_openIndex, rowIndex, realmGet$is_open, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.is_openIndex, rowIndex, false);
                }
                String realmGet$visiters = ((p) object).realmGet$visiters();
                if (realmGet$visiters != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.visitersIndex, rowIndex, realmGet$visiters, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.visitersIndex, rowIndex, false);
                }
                String realmGet$distance = ((p) object).realmGet$distance();
                if (realmGet$distance != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.distanceIndex, rowIndex, realmGet$distance, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.distanceIndex, rowIndex, false);
                }
                String realmGet$upvoteTime = ((p) object).realmGet$upvoteTime();
                if (realmGet$upvoteTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.upvoteTimeIndex, rowIndex, realmGet$upvoteTime, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.upvoteTimeIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Copies a managed ContactDBBean into a new plain ContactDBBean, limited by depth and
     * remembered per source object. It returns null when currentDepth exceeds maxDepth or when
     * realmObject is null. Example: with maxDepth 0, a call at depth 0 still copies, while a call
     * at depth 1 returns null. All 42 fields are copied, user_id included, because the target is a
     * plain bean.
     */
    public static ContactDBBean createDetachedCopy(ContactDBBean realmObject, int currentDepth, int maxDepth, Map<ka, io.realm.internal.i.a_2<ka>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache maps each source to an io.realm.internal.i.a_2 built from a depth and a
        // standalone copy. Its a field is compared with currentDepth and its b field is the object
        // handed back.
        io.realm.internal.i.a_2<ka> cachedObject = cache.get(realmObject);
        ContactDBBean standaloneObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                // Cached at the same or a shallower depth than now, for example cached at 1 and
                // reached at 3. The earlier copy is returned as is, without copying fields again.
                return (ContactDBBean) cachedObject.b;
            } else {
                standaloneObject = (ContactDBBean) cachedObject.b;
                // Cached deeper than now, for example cached at 3 and reached at 1. The same
                // object is reused, its recorded depth is lowered to 1, and all fields are copied
                // into it again below.
                cachedObject.a = currentDepth;
            }
        } else {
            // First encounter: a plain bean is created and cached with currentDepth before any
            // field is read.
            standaloneObject = new ContactDBBean();
            cache.put(realmObject, new io.realm.internal.i.a_2<ka>(currentDepth, standaloneObject));
        }
        ((p) standaloneObject).realmSet$avatar(((p) realmObject).realmGet$avatar());
        ((p) standaloneObject).realmSet$city(((p) realmObject).realmGet$city());
        ((p) standaloneObject).realmSet$tip(((p) realmObject).realmGet$tip());
        ((p) standaloneObject).realmSet$nickname(((p) realmObject).realmGet$nickname());
        ((p) standaloneObject).realmSet$name(((p) realmObject).realmGet$name());
        ((p) standaloneObject).realmSet$lang(((p) realmObject).realmGet$lang());
        ((p) standaloneObject).realmSet$msg_token(((p) realmObject).realmGet$msg_token());
        ((p) standaloneObject).realmSet$province(((p) realmObject).realmGet$province());
        ((p) standaloneObject).realmSet$latitude(((p) realmObject).realmGet$latitude());
        ((p) standaloneObject).realmSet$status(((p) realmObject).realmGet$status());
        ((p) standaloneObject).realmSet$business(((p) realmObject).realmGet$business());
        ((p) standaloneObject).realmSet$call_token(((p) realmObject).realmGet$call_token());
        ((p) standaloneObject).realmSet$country_code(((p) realmObject).realmGet$country_code());
        ((p) standaloneObject).realmSet$updated(((p) realmObject).realmGet$updated());
        ((p) standaloneObject).realmSet$job(((p) realmObject).realmGet$job());
        ((p) standaloneObject).realmSet$id(((p) realmObject).realmGet$id());
        ((p) standaloneObject).realmSet$phone_type(((p) realmObject).realmGet$phone_type());
        ((p) standaloneObject).realmSet$phone(((p) realmObject).realmGet$phone());
        ((p) standaloneObject).realmSet$fullname(((p) realmObject).realmGet$fullname());
        ((p) standaloneObject).realmSet$created(((p) realmObject).realmGet$created());
        ((p) standaloneObject).realmSet$sex(((p) realmObject).realmGet$sex());
        ((p) standaloneObject).realmSet$longitude(((p) realmObject).realmGet$longitude());
        ((p) standaloneObject).realmSet$company(((p) realmObject).realmGet$company());
        ((p) standaloneObject).realmSet$country(((p) realmObject).realmGet$country());
        ((p) standaloneObject).realmSet$isFriend(((p) realmObject).realmGet$isFriend());
        ((p) standaloneObject).realmSet$isBlacklist(((p) realmObject).realmGet$isBlacklist());
        ((p) standaloneObject).realmSet$tag_type(((p) realmObject).realmGet$tag_type());
        ((p) standaloneObject).realmSet$tag_num(((p) realmObject).realmGet$tag_num());
        ((p) standaloneObject).realmSet$user_id(((p) realmObject).realmGet$user_id());
        ((p) standaloneObject).realmSet$email(((p) realmObject).realmGet$email());
        ((p) standaloneObject).realmSet$address(((p) realmObject).realmGet$address());
        ((p) standaloneObject).realmSet$detail(((p) realmObject).realmGet$detail());
        ((p) standaloneObject).realmSet$visit_num(((p) realmObject).realmGet$visit_num());
        ((p) standaloneObject).realmSet$fans(((p) realmObject).realmGet$fans());
        ((p) standaloneObject).realmSet$follows(((p) realmObject).realmGet$follows());
        ((p) standaloneObject).realmSet$can_lang(((p) realmObject).realmGet$can_lang());
        ((p) standaloneObject).realmSet$study_lang(((p) realmObject).realmGet$study_lang());
        ((p) standaloneObject).realmSet$purpose(((p) realmObject).realmGet$purpose());
        ((p) standaloneObject).realmSet$is_open(((p) realmObject).realmGet$is_open());
        ((p) standaloneObject).realmSet$visiters(((p) realmObject).realmGet$visiters());
        ((p) standaloneObject).realmSet$distance(((p) realmObject).realmGet$distance());
        ((p) standaloneObject).realmSet$upvoteTime(((p) realmObject).realmGet$upvoteTime());
        // Returns either a brand-new bean or the cached one, refilled from realmObject.
        return standaloneObject;
    }

    /**
     * Overwrites realmObject with newObject's values for every field except user_id, then returns
     * realmObject. user_id is left out because realmSet$user_id never writes the key column.
     * copyOrUpdate has already cached realmObject before calling this. Every field is written even
     * when its value is unchanged.
     */
    static ContactDBBean update(Realm realm, ContactDBBean realmObject, ContactDBBean newObject, Map<ka, io.realm.internal.i> cache) {
        ((p) realmObject).realmSet$avatar(((p) newObject).realmGet$avatar());
        ((p) realmObject).realmSet$city(((p) newObject).realmGet$city());
        ((p) realmObject).realmSet$tip(((p) newObject).realmGet$tip());
        ((p) realmObject).realmSet$nickname(((p) newObject).realmGet$nickname());
        ((p) realmObject).realmSet$name(((p) newObject).realmGet$name());
        ((p) realmObject).realmSet$lang(((p) newObject).realmGet$lang());
        ((p) realmObject).realmSet$msg_token(((p) newObject).realmGet$msg_token());
        ((p) realmObject).realmSet$province(((p) newObject).realmGet$province());
        ((p) realmObject).realmSet$latitude(((p) newObject).realmGet$latitude());
        ((p) realmObject).realmSet$status(((p) newObject).realmGet$status());
        ((p) realmObject).realmSet$business(((p) newObject).realmGet$business());
        ((p) realmObject).realmSet$call_token(((p) newObject).realmGet$call_token());
        ((p) realmObject).realmSet$country_code(((p) newObject).realmGet$country_code());
        ((p) realmObject).realmSet$updated(((p) newObject).realmGet$updated());
        ((p) realmObject).realmSet$job(((p) newObject).realmGet$job());
        ((p) realmObject).realmSet$id(((p) newObject).realmGet$id());
        ((p) realmObject).realmSet$phone_type(((p) newObject).realmGet$phone_type());
        ((p) realmObject).realmSet$phone(((p) newObject).realmGet$phone());
        ((p) realmObject).realmSet$fullname(((p) newObject).realmGet$fullname());
        ((p) realmObject).realmSet$created(((p) newObject).realmGet$created());
        ((p) realmObject).realmSet$sex(((p) newObject).realmGet$sex());
        ((p) realmObject).realmSet$longitude(((p) newObject).realmGet$longitude());
        ((p) realmObject).realmSet$company(((p) newObject).realmGet$company());
        ((p) realmObject).realmSet$country(((p) newObject).realmGet$country());
        ((p) realmObject).realmSet$isFriend(((p) newObject).realmGet$isFriend());
        ((p) realmObject).realmSet$isBlacklist(((p) newObject).realmGet$isBlacklist());
        ((p) realmObject).realmSet$tag_type(((p) newObject).realmGet$tag_type());
        ((p) realmObject).realmSet$tag_num(((p) newObject).realmGet$tag_num());
        ((p) realmObject).realmSet$email(((p) newObject).realmGet$email());
        ((p) realmObject).realmSet$address(((p) newObject).realmGet$address());
        ((p) realmObject).realmSet$detail(((p) newObject).realmGet$detail());
        ((p) realmObject).realmSet$visit_num(((p) newObject).realmGet$visit_num());
        ((p) realmObject).realmSet$fans(((p) newObject).realmGet$fans());
        ((p) realmObject).realmSet$follows(((p) newObject).realmGet$follows());
        ((p) realmObject).realmSet$can_lang(((p) newObject).realmGet$can_lang());
        ((p) realmObject).realmSet$study_lang(((p) newObject).realmGet$study_lang());
        ((p) realmObject).realmSet$purpose(((p) newObject).realmGet$purpose());
        ((p) realmObject).realmSet$is_open(((p) newObject).realmGet$is_open());
        ((p) realmObject).realmSet$visiters(((p) newObject).realmGet$visiters());
        ((p) realmObject).realmSet$distance(((p) newObject).realmGet$distance());
        ((p) realmObject).realmSet$upvoteTime(((p) newObject).realmGet$upvoteTime());
        // Returns the same object it received, now holding newObject's data.
        return realmObject;
    }

    /**
     * Holds one column index per persisted field, resolved once per table. Accessors and insert
     * use these indices to address columns by number. The fields are public and mutable, and
     * a(src) overwrites all of them from another instance.
     */
    static final class ContactDBBeanColumnInfo extends io.realm.internal.b_2 implements Cloneable {
        /**
         * Each index field is assigned in the constructor and in a(src); nothing else in this
         * class writes them.
         */
        public long avatarIndex;
        public long cityIndex;
        public long tipIndex;
        public long nicknameIndex;
        public long nameIndex;
        public long langIndex;
        public long msg_tokenIndex;
        public long provinceIndex;
        public long latitudeIndex;
        public long statusIndex;
        public long businessIndex;
        public long call_tokenIndex;
        public long country_codeIndex;
        public long updatedIndex;
        public long jobIndex;
        public long idIndex;
        public long phone_typeIndex;
        public long phoneIndex;
        public long fullnameIndex;
        public long createdIndex;
        public long sexIndex;
        public long longitudeIndex;
        public long companyIndex;
        public long countryIndex;
        public long isFriendIndex;
        public long isBlacklistIndex;
        public long tag_typeIndex;
        public long tag_numIndex;
        public long user_idIndex;
        public long emailIndex;
        public long addressIndex;
        public long detailIndex;
        public long visit_numIndex;
        public long fansIndex;
        public long followsIndex;
        public long can_langIndex;
        public long study_langIndex;
        public long purposeIndex;
        public long is_openIndex;
        public long visitersIndex;
        public long distanceIndex;
        public long upvoteTimeIndex;

        ContactDBBeanColumnInfo(String path, Table table) {
            // Sized for 42 entries. Each put stores the index from a(path, table, "ContactDBBean",
            // name) both in its field and in this map, under the field name.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(42);
            // The assignment inside put sets the field and yields the same value for the map, so
            // after construction the field and the map entry always agree.
            indicesMap.put("avatar", this.avatarIndex = a(path, table, "ContactDBBean", "avatar"));
            indicesMap.put("city", this.cityIndex = a(path, table, "ContactDBBean", "city"));
            indicesMap.put("tip", this.tipIndex = a(path, table, "ContactDBBean", "tip"));
            indicesMap.put("nickname", this.nicknameIndex = a(path, table, "ContactDBBean", "nickname"));
            indicesMap.put("name", this.nameIndex = a(path, table, "ContactDBBean", "name"));
            indicesMap.put("lang", this.langIndex = a(path, table, "ContactDBBean", "lang"));
            indicesMap.put("msg_token", this.msg_tokenIndex = a(path, table, "ContactDBBean", "msg_token"));
            indicesMap.put("province", this.provinceIndex = a(path, table, "ContactDBBean", "province"));
            indicesMap.put("latitude", this.latitudeIndex = a(path, table, "ContactDBBean", "latitude"));
            indicesMap.put("status", this.statusIndex = a(path, table, "ContactDBBean", "status"));
            indicesMap.put("business", this.businessIndex = a(path, table, "ContactDBBean", "business"));
            indicesMap.put("call_token", this.call_tokenIndex = a(path, table, "ContactDBBean", "call_token"));
            indicesMap.put("country_code", this.country_codeIndex = a(path, table, "ContactDBBean", "country_code"));
            indicesMap.put("updated", this.updatedIndex = a(path, table, "ContactDBBean", "updated"));
            indicesMap.put("job", this.jobIndex = a(path, table, "ContactDBBean", "job"));
            indicesMap.put("id", this.idIndex = a(path, table, "ContactDBBean", "id"));
            indicesMap.put("phone_type", this.phone_typeIndex = a(path, table, "ContactDBBean", "phone_type"));
            indicesMap.put("phone", this.phoneIndex = a(path, table, "ContactDBBean", "phone"));
            indicesMap.put("fullname", this.fullnameIndex = a(path, table, "ContactDBBean", "fullname"));
            indicesMap.put("created", this.createdIndex = a(path, table, "ContactDBBean", "created"));
            indicesMap.put("sex", this.sexIndex = a(path, table, "ContactDBBean", "sex"));
            indicesMap.put("longitude", this.longitudeIndex = a(path, table, "ContactDBBean", "longitude"));
            indicesMap.put("company", this.companyIndex = a(path, table, "ContactDBBean", "company"));
            indicesMap.put("country", this.countryIndex = a(path, table, "ContactDBBean", "country"));
            indicesMap.put("isFriend", this.isFriendIndex = a(path, table, "ContactDBBean", "isFriend"));
            indicesMap.put("isBlacklist", this.isBlacklistIndex = a(path, table, "ContactDBBean", "isBlacklist"));
            indicesMap.put("tag_type", this.tag_typeIndex = a(path, table, "ContactDBBean", "tag_type"));
            indicesMap.put("tag_num", this.tag_numIndex = a(path, table, "ContactDBBean", "tag_num"));
            indicesMap.put("user_id", this.user_idIndex = a(path, table, "ContactDBBean", "user_id"));
            indicesMap.put("email", this.emailIndex = a(path, table, "ContactDBBean", "email"));
            indicesMap.put("address", this.addressIndex = a(path, table, "ContactDBBean", "address"));
            indicesMap.put("detail", this.detailIndex = a(path, table, "ContactDBBean", "detail"));
            indicesMap.put("visit_num", this.visit_numIndex = a(path, table, "ContactDBBean", "visit_num"));
            indicesMap.put("fans", this.fansIndex = a(path, table, "ContactDBBean", "fans"));
            indicesMap.put("follows", this.followsIndex = a(path, table, "ContactDBBean", "follows"));
            indicesMap.put("can_lang", this.can_langIndex = a(path, table, "ContactDBBean", "can_lang"));
            indicesMap.put("study_lang", this.study_langIndex = a(path, table, "ContactDBBean", "study_lang"));
            indicesMap.put("purpose", this.purposeIndex = a(path, table, "ContactDBBean", "purpose"));
            indicesMap.put("is_open", this.is_openIndex = a(path, table, "ContactDBBean", "is_open"));
            indicesMap.put("visiters", this.visitersIndex = a(path, table, "ContactDBBean", "visiters"));
            indicesMap.put("distance", this.distanceIndex = a(path, table, "ContactDBBean", "distance"));
            indicesMap.put("upvoteTime", this.upvoteTimeIndex = a(path, table, "ContactDBBean", "upvoteTime"));

            // The finished map is passed to the inherited a(Map) only after all 42 entries are in
            // it.
            a(indicesMap);
        }

        @Override
        public final void a(io.realm.internal.b_2 src) {
            final ContactDBBeanColumnInfo srcCasted = (ContactDBBeanColumnInfo) src;
            final ContactDBBeanColumnInfo dstCasted = (ContactDBBeanColumnInfo) this;
            dstCasted.avatarIndex = srcCasted.avatarIndex;
            dstCasted.cityIndex = srcCasted.cityIndex;
            dstCasted.tipIndex = srcCasted.tipIndex;
            dstCasted.nicknameIndex = srcCasted.nicknameIndex;
            dstCasted.nameIndex = srcCasted.nameIndex;
            dstCasted.langIndex = srcCasted.langIndex;
            dstCasted.msg_tokenIndex = srcCasted.msg_tokenIndex;
            dstCasted.provinceIndex = srcCasted.provinceIndex;
            dstCasted.latitudeIndex = srcCasted.latitudeIndex;
            dstCasted.statusIndex = srcCasted.statusIndex;
            dstCasted.businessIndex = srcCasted.businessIndex;
            dstCasted.call_tokenIndex = srcCasted.call_tokenIndex;
            dstCasted.country_codeIndex = srcCasted.country_codeIndex;
            dstCasted.updatedIndex = srcCasted.updatedIndex;
            dstCasted.jobIndex = srcCasted.jobIndex;
            dstCasted.idIndex = srcCasted.idIndex;
            dstCasted.phone_typeIndex = srcCasted.phone_typeIndex;
            dstCasted.phoneIndex = srcCasted.phoneIndex;
            dstCasted.fullnameIndex = srcCasted.fullnameIndex;
            dstCasted.createdIndex = srcCasted.createdIndex;
            dstCasted.sexIndex = srcCasted.sexIndex;
            dstCasted.longitudeIndex = srcCasted.longitudeIndex;
            dstCasted.companyIndex = srcCasted.companyIndex;
            dstCasted.countryIndex = srcCasted.countryIndex;
            dstCasted.isFriendIndex = srcCasted.isFriendIndex;
            dstCasted.isBlacklistIndex = srcCasted.isBlacklistIndex;
            dstCasted.tag_typeIndex = srcCasted.tag_typeIndex;
            dstCasted.tag_numIndex = srcCasted.tag_numIndex;
            dstCasted.user_idIndex = srcCasted.user_idIndex;
            dstCasted.emailIndex = srcCasted.emailIndex;
            dstCasted.addressIndex = srcCasted.addressIndex;
            dstCasted.detailIndex = srcCasted.detailIndex;
            dstCasted.visit_numIndex = srcCasted.visit_numIndex;
            dstCasted.fansIndex = srcCasted.fansIndex;
            dstCasted.followsIndex = srcCasted.followsIndex;
            dstCasted.can_langIndex = srcCasted.can_langIndex;
            dstCasted.study_langIndex = srcCasted.study_langIndex;
            dstCasted.purposeIndex = srcCasted.purposeIndex;
            dstCasted.is_openIndex = srcCasted.is_openIndex;
            dstCasted.visitersIndex = srcCasted.visitersIndex;
            dstCasted.distanceIndex = srcCasted.distanceIndex;
            dstCasted.upvoteTimeIndex = srcCasted.upvoteTimeIndex;

            // Runs after the field copies, so this instance's indices already match src when the
            // inherited a is called.
            a(srcCasted.a());
        }

        @Override
        public final ContactDBBeanColumnInfo clone() {
            return (ContactDBBeanColumnInfo) super.clone();
        }

    }
}
