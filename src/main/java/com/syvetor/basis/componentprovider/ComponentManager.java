package com.syvetor.basis.componentprovider;

import android.app.Activity;

/**
 * Where the app hands the basis module what only the app knows.
 */
public class ComponentManager {
    public static final Companion instance = new Companion();

    public static class Companion {
        private Provider provider;

        public void register(Provider provider) {
            this.provider = provider;
        }

        public Provider getProvider() {
            return provider;
        }
    }

    public interface Provider {
        AdProvider getAdProvider();

        UserProvider getUserProvider();

        DebugProvider getDebugProvider();
    }

    public interface AdProvider {
        /**
         * Whether the app's config blocks this action.
         */
        boolean isBlocked(String action);
    }

    public interface UserProvider {
        /**
         * Whether the activity is the app's main page.
         */
        boolean check(Activity activity);
    }

    public interface DebugProvider {
        void openDebugPage();
    }
}
