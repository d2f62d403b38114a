/*
 * Lazily builds one KeyValueStore on AppContext and hands it out through the Companion instance;
 * getStore is synchronized, so concurrent first calls share one store.
 */
package config.store;

import com.melnetec.superclean.application.AppContext;

/**
 * Hands out the one app-wide KeyValueStore.
 */
public class ConfigStore {
    public static final Companion Companion = new Companion();

    private static KeyValueStore store;

    public static final class Companion {
        private Companion() {
        }

        public synchronized KeyValueStore getStore() {
            if (store == null) {
                store = new KeyValueStore(AppContext.getInstance());
            }
            return store;
        }
    }
}
