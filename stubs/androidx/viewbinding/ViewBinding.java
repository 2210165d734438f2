/*
 * Stand-in for androidx.viewbinding.ViewBinding (the view-binding runtime of the Android Gradle
 * plugin, not served by Maven Central): what the generated *Binding classes implement.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
  View getRoot();
}
