// Stands in for Realm Java's RealmConfiguration (in-memory Realm for the JVM build).
package io.realm;

/**
 * Names a Realm: every instance opened with the same file, a name in the app's files directory
 * (the one Realm.init was given), sees the same data.
 */
public class RealmConfiguration {
    static final String DEFAULT_NAME = "default.realm";

    private final String directory;
    private final String name;

    RealmConfiguration(String directory, String name) {
        this.directory = directory;
        this.name = name;
    }

    public String getRealmFileName() {
        return name;
    }

    String path() {
        return directory + "/" + name;
    }

    public static class Builder {
        /**
         * This is read when the builder is made and is not checked, while Realm throws if a
         * builder is made before Realm.init.
         */
        private final String directory = Realm.directory;
        private String name = DEFAULT_NAME;

        public Builder() {
        }

        public Builder name(String name) {
            if (name == null || name.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            this.name = name;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(directory, name);
        }
    }
}
