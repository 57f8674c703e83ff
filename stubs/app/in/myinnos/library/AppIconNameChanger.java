package in.myinnos.library;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * Stand-in for the AppIconNameChanger library, which no registry here serves: only the members
 * that Login calls. setNow enables the active launcher alias and disables the others.
 */
public class AppIconNameChanger {

    private final Builder builder;

    private AppIconNameChanger(Builder builder) {
        this.builder = builder;
    }

    public void setNow() {
        PackageManager packageManager = builder.activity.getPackageManager();
        setEnabled(packageManager, builder.activeName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
        for (String name : builder.disableNames) {
            setEnabled(packageManager, name, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
        }
    }

    private void setEnabled(PackageManager packageManager, String name, int state) {
        packageManager.setComponentEnabledSetting(new ComponentName(builder.packageName, name), state, PackageManager.DONT_KILL_APP);
    }

    public static class Builder {

        private final Activity activity;
        private String activeName, packageName;
        private List<String> disableNames;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder activeName(String activeName) {
            this.activeName = activeName;
            return this;
        }

        public Builder disableNames(List<String> disableNames) {
            this.disableNames = disableNames;
            return this;
        }

        public Builder packageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public AppIconNameChanger build() {
            return new AppIconNameChanger(this);
        }
    }
}
