/*
 * Entry point of the chat kit. init sets up the save folders and the IM client and publishes the
 * client through ChatManagerHolder. The app hands over what the kit needs of it: the service
 * provider for server calls, the class of its organisation list screen and the search providers
 * of the search screen.
 */
package cn.brimetec.chat.kit;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

import cn.brimetec.chat.kit.search.SearchProvider;
import cn.wildfirechat.remote.ChatManager;

public class WfcUIKit {

    /**
     * The app's organisation list screen, set by the app before init.
     */
    public static Class<?> partyOrganizationListActivityClass;

    private static final WfcUIKit wfcUIKit = new WfcUIKit();

    private static final Map<String, SearchProvider> searchProviders = new HashMap<>();

    private volatile AppServiceProvider appServiceProvider;

    private WfcUIKit() {
    }

    public static WfcUIKit getWfcUIKit() {
        return wfcUIKit;
    }

    public void init(Application application) {
        Config.init(application);
        ChatManager.init(application);
        ChatManagerHolder.gChatManager = ChatManager.Instance();
    }

    public void setAppServiceProvider(AppServiceProvider appServiceProvider) {
        this.appServiceProvider = appServiceProvider;
    }

    public AppServiceProvider getAppServiceProvider() {
        return appServiceProvider;
    }

    /**
     * Makes SearchPortalActivity search with this provider when it is started with extra "type" =
     * type.
     */
    public static void registerSearchProvider(String type, SearchProvider provider) {
        synchronized (searchProviders) {
            searchProviders.put(type, provider);
        }
    }

    /**
     * The provider registered for type, null when none is.
     */
    public static SearchProvider getSearchProvider(String type) {
        synchronized (searchProviders) {
            return searchProviders.get(type);
        }
    }

    /**
     * Whether an app with this package name is installed.
     */
    public static boolean isInstallPackage(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
